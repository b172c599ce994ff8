/*
 * Converts between JSON and ScheduleDelete.Body, the request that names a schedule to delete and
 * carries a token. parse reads "schedule_id" and "token" as strings in any order and skips any
 * other key with its value. serialize writes each key only when its field is non-null, so a body
 * with neither field set is written as {}.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ScheduleDelete$Body$$JsonObjectMapper extends JsonMapper<ScheduleDelete.Body> {
 
  @Override
  public ScheduleDelete.Body parse(JsonParser jsonParser) throws IOException {
    ScheduleDelete.Body instance = new ScheduleDelete.Body();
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
  public void parseField(ScheduleDelete.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("schedule_id".equals(fieldName)) {
      // JSON null or an object or array value leaves the field null; a number is stored as its
      // text.
      instance.scheduleId = jsonParser.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ScheduleDelete.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.scheduleId != null) {
      jsonGenerator.writeStringField("schedule_id", object.scheduleId);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    // Skipped when the caller writes these keys into its own object.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
