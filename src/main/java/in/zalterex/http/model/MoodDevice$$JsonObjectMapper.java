/*
 * Maps one device entry of a mood, made of a "device_id" string and a nested "settings" object,
 * between JSON and MoodDevice. parse starts from the MoodDevice constructor, so settings already
 * holds a default object, which is kept when the key is absent. The DeviceSettings mapper handles
 * a value that is present. serialize writes each key only when its field is non-null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MoodDevice$$JsonObjectMapper extends JsonMapper<MoodDevice> {
  /**
   * Looked up once when the class loads and shared by parse and serialize.
   */
  private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public MoodDevice parse(JsonParser jsonParser) throws IOException {
    MoodDevice instance = new MoodDevice();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Inside a devices array, a null or scalar element takes this path and leaves a null entry
      // in the list.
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
  public void parseField(MoodDevice instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.getValueAsString((String) null);
    } else if ("settings".equals(fieldName)) {
      // "settings": null replaces the default object with null, and serialize then leaves the key
      // out.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(MoodDevice object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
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
