/*
 * Converts between JSON and ScheduleCreate.Response, the payload of a create reply, which holds
 * only a schedule identifier. parse walks the object's keys, keeps "schedule_id" and ignores the
 * rest. serialize writes that key only when the identifier is set, so an empty Response becomes
 * {}.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ScheduleCreate$Response$$JsonObjectMapper extends JsonMapper<ScheduleCreate.Response> {
 
  @Override
  public ScheduleCreate.Response parse(JsonParser jsonParser) throws IOException {
    ScheduleCreate.Response instance = new ScheduleCreate.Response();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including null, makes this return null, and the ScheduleCreate mapper
    // stores that null as its data field.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested value of any key that parseField ignores.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleCreate.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("schedule_id".equals(fieldName)) {
      // JSON null or an object or array value leaves the identifier null.
      instance.scheduleId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ScheduleCreate.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.scheduleId != null) {
      jsonGenerator.writeStringField("schedule_id", object.scheduleId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
