/*
 * Maps one device entry, an id string and a nested DeviceSettings object, to and from JSON. parse
 * reads one object key by key through parseField and hands settings to the DeviceSettings mapper,
 * and serialize writes each field only when it is non-null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceOnOff$Device$$JsonObjectMapper extends JsonMapper<DeviceOnOff.Device> {
  /**
   * Looked up once at class load and shared by every parse and serialize call.
   */
  private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public DeviceOnOff.Device parse(JsonParser jsonParser) throws IOException {
    DeviceOnOff.Device instance = new DeviceOnOff.Device();
    // A parser with no current token is moved onto its first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A null or non-object value gives null, which the Body mapper stores as a null list entry.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value that parseField did not read, keeping the loop on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceOnOff.Device instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.getValueAsString(null);
    } else if ("settings".equals(fieldName)) {
      // Replaces the default DeviceSettings the entry starts with; a JSON null leaves the field
      // null.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(DeviceOnOff.Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With no id set, device_id is absent from the output rather than written as null.
    if (object.deviceId != null) {
      jsonGenerator.writeStringField("device_id", object.deviceId);
    }
    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
