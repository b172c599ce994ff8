/*
 * Reads and writes the settings of one schedule entry, a speed number and a status flag. parse
 * runs the usual loop over keys and ignores unknown ones, and parseField converts values with
 * Jackson's lenient getters. serialize always writes both keys, since both are primitives.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceScheduleSettings$$JsonObjectMapper extends JsonMapper<DeviceScheduleSettings> {
  @Override
  public DeviceScheduleSettings parse(JsonParser jsonParser) throws IOException {
    DeviceScheduleSettings instance = new DeviceScheduleSettings();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceScheduleSettings instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    if ("speed".equals(fieldName)) {
      // Values that are not numbers, such as null or "fast", become 0, and 2.9 is truncated to 2.
      instance.speed = jsonParser.getValueAsInt();
    } else if ("status".equals(fieldName)) {
      // Only values Jackson reads as true set status; null or a non-boolean string gives false.
      instance.status = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(DeviceScheduleSettings object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A settings object whose keys were absent from the input is written back as
    // {"speed":0,"status":false}.
    jsonGenerator.writeNumberField("speed", object.speed);
    jsonGenerator.writeBooleanField("status", object.status);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
