/*
 * Converts between JSON and SensorDevice, a device identifier paired with its DeviceSettings.
 * parse walks the object's keys, reads "device_id" as a string and passes "settings" to the shared
 * DeviceSettings mapper. serialize writes device_id and a nested settings object and leaves out
 * whichever is null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SensorDevice$$JsonObjectMapper extends JsonMapper<SensorDevice> {
  /**
   * Resolved once at class load and reused by both parse and serialize.
   */
  private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public SensorDevice parse(JsonParser jsonParser) throws IOException {
    SensorDevice instance = new SensorDevice();
    // A parser already on the value is left in place; only an unstarted parser is advanced.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including null, returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any unconsumed nested value so the next nextToken reaches the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SensorDevice instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.getValueAsString(null);
    } else if ("settings".equals(fieldName)) {
      // JSON null here makes the nested mapper return null, which replaces the default settings
      // object.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(SensorDevice object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.deviceId != null) {
      jsonGenerator.writeStringField("device_id", object.deviceId);
    }

    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      // Passing true makes the nested mapper write its own braces after the field name.
      IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
