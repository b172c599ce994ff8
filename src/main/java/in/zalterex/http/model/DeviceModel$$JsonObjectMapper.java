/*
 * Converts a device record between JSON and DeviceModel: several strings, an int, two nested
 * settings objects handled by the DeviceSettings mapper, and a list of schedules handled element
 * by element by the Schedule mapper. parse reads one object key by key through parseField, which
 * either stores a value or leaves the key to be skipped. serialize writes the fields back in
 * alphabetical key order. Both nested mappers are looked up once at class load and reused on every
 * call.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DeviceModel$$JsonObjectMapper extends JsonMapper<DeviceModel> {
  /**
   * Shared by desired_settings and settings, which both use the DeviceSettings shape.
   */
  private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);
  private static final JsonMapper<DeviceModel.Schedule> IN_ZALTEREX_HTTP_MODEL_DEVICEMODEL_SCHEDULE__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceModel.Schedule.class);

  @Override
  public DeviceModel parse(JsonParser jsonParser) throws IOException {
    DeviceModel instance = new DeviceModel();
    // A parser that has not read anything yet is moved onto its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or any non-object value returns null, and an array value is skipped whole.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array an unknown key carried; after values parseField consumed, it has
      // no effect.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ack_status".equals(fieldName)) {
      instance.ackStatus = jsonParser.getValueAsString(null);
    } else if ("desired_settings".equals(fieldName)) {
      // Replaces the default DeviceSettings the model creates; a JSON null here makes the nested
      // parse return null, so the field ends up null rather than keeping its default.
      instance.desiredSettings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.getValueAsString(null);
    } else if ("factory_type".equals(fieldName)) {
      instance.factoryType = jsonParser.getValueAsString(null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("mac_id".equals(fieldName)) {
      instance.macId = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("number".equals(fieldName)) {
      // Non-numeric values become 0 by Jackson's default, while a numeric string such as 3 is
      // converted to the int 3.
      instance.number = jsonParser.getValueAsInt();
    } else if ("schedules".equals(fieldName)) {
      // Only an array is read; any other value, JSON null included, sets schedules to null in
      // place of the empty list the model starts with, and an object value is then skipped by
      // parse.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<DeviceModel.Schedule> schedules = new ArrayList<DeviceModel.Schedule>();
        // Each nextToken puts the parser on an element's first token and the Schedule mapper
        // consumes that element through its end, so the loop stops at the closing bracket; a null
        // element becomes a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          schedules.add(IN_ZALTEREX_HTTP_MODEL_DEVICEMODEL_SCHEDULE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.schedules = schedules;
      } else {
        instance.schedules = null;
      }
    } else if ("settings".equals(fieldName)) {
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(DeviceModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.ackStatus != null) {
      jsonGenerator.writeStringField("ack_status", object.ackStatus);
    }
    if (object.desiredSettings != null) {
      jsonGenerator.writeFieldName("desired_settings");
      IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.desiredSettings, jsonGenerator, true);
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
    // number is a primitive, so it is always written, as 0 when never set.
    jsonGenerator.writeNumberField("number", object.number);
    List<DeviceModel.Schedule> schedules = object.schedules;
    // An empty list still writes schedules as an empty array; null entries are dropped, so a list
    // holding one schedule and one null writes a one-element array.
    if (schedules != null) {
      jsonGenerator.writeFieldName("schedules");
      jsonGenerator.writeStartArray();
      for (DeviceModel.Schedule schedule : schedules) {
        if (schedule != null) {
          IN_ZALTEREX_HTTP_MODEL_DEVICEMODEL_SCHEDULE__JSONOBJECTMAPPER.serialize(schedule, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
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
