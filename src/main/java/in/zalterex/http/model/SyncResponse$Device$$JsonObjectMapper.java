/*
 * Converts one device entry of a sync reply to and from JSON. parseField copies the string fields,
 * reads number as an int, and hands settings and desired_settings to the DeviceSettings mapper;
 * serialize writes the fields back in alphabetical key order. Only one settings mapper exists, and
 * it is shared by both nested fields.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class SyncResponse$Device$$JsonObjectMapper extends JsonMapper<SyncResponse.Device> {
  private static final JsonMapper<DeviceSettings> DEVICE_SETTINGS_MAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public SyncResponse.Device parse(JsonParser jsonParser) throws IOException {
    SyncResponse.Device instance = new SyncResponse.Device();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null element in a devices array reaches this path and becomes a null Device.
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
  public void parseField(SyncResponse.Device instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ack_status".equals(fieldName)) {
      instance.ackStatus = jsonParser.getValueAsString((String) null);
    } else if ("desired_settings".equals(fieldName)) {
      // The parsed result replaces the DeviceSettings instance that Device creates by default, so
      // the field holds whatever the settings mapper returns.
      instance.desiredSettings = DEVICE_SETTINGS_MAPPER.parse(jsonParser);
    } else if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.getValueAsString((String) null);
    } else if ("factory_type".equals(fieldName)) {
      instance.factoryType = jsonParser.getValueAsString((String) null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString((String) null);
    } else if ("mac_id".equals(fieldName)) {
      instance.macId = jsonParser.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString((String) null);
    } else if ("number".equals(fieldName)) {
      // getValueAsInt truncates fractions, so 2.7 becomes 2, converts a numeric string such as "3"
      // to 3, and gives 0 for null or non-numeric text.
      instance.number = jsonParser.getValueAsInt();
    } else if ("receiver_id".equals(fieldName)) {
      instance.receiverId = jsonParser.getValueAsString((String) null);
    } else if ("settings".equals(fieldName)) {
      instance.settings = DEVICE_SETTINGS_MAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(SyncResponse.Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.ackStatus != null) {
      jsonGenerator.writeStringField("ack_status", object.ackStatus);
    }
    // Device starts with non-null settings objects, so a Device built in code writes both settings
    // keys unless they are set to null.
    if (object.desiredSettings != null) {
      jsonGenerator.writeFieldName("desired_settings");
      DEVICE_SETTINGS_MAPPER.serialize(object.desiredSettings, jsonGenerator, true);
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
    // number is a primitive and is always written, as 0 when it was never set.
    jsonGenerator.writeNumberField("number", object.number);
    if (object.receiverId != null) {
      jsonGenerator.writeStringField("receiver_id", object.receiverId);
    }
    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      DEVICE_SETTINGS_MAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
