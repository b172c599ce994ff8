/*
 * Maps one device entry, made of string attributes plus nested schedules and settings objects, to
 * and from JSON with snake_case keys. parse loops over the object's keys and lets parseField pick
 * the target field, handing schedules and settings to the Schedule and DeviceSettings mappers
 * cached in static fields. serialize writes the keys back in a fixed alphabetical order and leaves
 * out each field that is null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceSave$Device$$JsonObjectMapper extends JsonMapper<DeviceSave.Device> {
  private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  private static final JsonMapper<DeviceSave.Schedule> IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULE__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSave.Schedule.class);

  @Override
  public DeviceSave.Device parse(JsonParser jsonParser) throws IOException {
    DeviceSave.Device instance = new DeviceSave.Device();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returning null here is how a null entry in the devices array becomes a null list element.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // The skip moves the parser only when it stands on an unread object or array; nested mappers
      // already end on their closing token, where skipChildren does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceSave.Device instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    if ("device_id".equals(fieldName)) {
      // Numbers and booleans are turned into their text, so an id sent as 42 is stored as "42";
      // null, objects and arrays give null.
      instance.deviceId = jsonParser.getValueAsString((String) null);
    } else if ("factory_type".equals(fieldName)) {
      instance.factoryType = jsonParser.getValueAsString((String) null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString((String) null);
    } else if ("schedules".equals(fieldName)) {
      // A JSON null here makes the Schedule mapper return null, which overwrites the empty
      // Schedule the Device constructor creates; an absent key keeps that default.
      instance.schedules = IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("settings".equals(fieldName)) {
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(DeviceSave.Device object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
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
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    // The nested objects are written with their own braces (writeStartAndEnd true), right after
    // their field name.
    if (object.schedules != null) {
      jsonGenerator.writeFieldName("schedules");
      IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_SCHEDULE__JSONOBJECTMAPPER.serialize(object.schedules, jsonGenerator, true);
    }
    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
