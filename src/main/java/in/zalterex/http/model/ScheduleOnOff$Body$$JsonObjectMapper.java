/*
 * Converts between JSON and ScheduleOnOff.Body, the request that sets a schedule's status. parse
 * reads "schedule_id", "status" and "token" in any order and skips every other key with its value.
 * serialize leaves out null strings but always writes the boolean status, so an empty body is
 * written as {"status": false}.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ScheduleOnOff$Body$$JsonObjectMapper extends JsonMapper<ScheduleOnOff.Body> {
 
  @Override
  public ScheduleOnOff.Body parse(JsonParser jsonParser) throws IOException {
    ScheduleOnOff.Body instance = new ScheduleOnOff.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including null, yields null rather than an empty body.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an ignored key's object or array value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleOnOff.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("schedule_id".equals(fieldName)) {
      instance.scheduleId = jsonParser.getValueAsString(null);
    } else if ("status".equals(fieldName)) {
      // Values that cannot be read as a boolean, such as null, set status to false.
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("token".equals(fieldName)) {
      // JSON null or an object or array value leaves the token null.
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ScheduleOnOff.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.scheduleId != null) {
      jsonGenerator.writeStringField("schedule_id", object.scheduleId);
    }
    jsonGenerator.writeBooleanField("status", object.status);
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    // Skipped when the caller writes these keys into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
