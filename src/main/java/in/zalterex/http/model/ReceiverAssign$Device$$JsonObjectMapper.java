/*
 * Maps one ReceiverAssign.Device to and from JSON. parse enters the object and hands each key to
 * parseField, which reads strings, the int number and a nested settings object through the
 * DeviceSettings mapper. serialize writes the same underscore keys and omits null strings or null
 * settings. number is written in every case, including 0.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ReceiverAssign$Device$$JsonObjectMapper extends JsonMapper<ReceiverAssign.Device> {
  private static final JsonMapper<DeviceSettings> DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public ReceiverAssign.Device parse(JsonParser jsonParser) throws IOException {
    ReceiverAssign.Device instance;
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null here returns null, so a list being filled by the caller keeps a null at this
    // position.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new ReceiverAssign.Device();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array left under an unrecognized key, so the loop resumes on the
      // next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ReceiverAssign.Device instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device_id".equals(fieldName)) {
      // getValueAsString(null) yields null for JSON null or for a nested object or array, and
      // yields the text of numbers and booleans, so 7 becomes "7".
      instance.deviceId = jsonParser.getValueAsString(null);
    }
    else if ("factory_type".equals(fieldName)) {
      instance.factoryType = jsonParser.getValueAsString(null);
    }
    else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    }
    else if ("mac_id".equals(fieldName)) {
      instance.macId = jsonParser.getValueAsString(null);
    }
    else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("number".equals(fieldName)) {
      // A value that cannot be read as an int, such as JSON null, gives 0, which cannot be told
      // apart from a real 0.
      instance.number = jsonParser.getValueAsInt();
    }
    else if ("settings".equals(fieldName)) {
      // A JSON null makes the nested mapper return null, which replaces the default
      // DeviceSettings; an absent key keeps that default.
      instance.settings = DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ReceiverAssign.Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.deviceId != null) {
      jsonGenerator.writeStringField("device_id", object.deviceId);
    }
    if (object.factoryType != null) {
      jsonGenerator.writeStringField("factory_type", object.factoryType);
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    if (object.macId != null) {
      jsonGenerator.writeStringField("mac_id", object.macId);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    // number is a primitive with no absent state, so it is written even when it was never set.
    jsonGenerator.writeNumberField("number", object.number);
    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
