/*
 * Maps one schedule entry: an active flag, an am/pm marker, device and schedule ids, hour and
 * minute numbers, and a nested settings object. parse uses the common key loop, and parseField
 * converts each value to the field's type and passes settings to the cached DeviceScheduleSettings
 * mapper. serialize writes the keys in alphabetical order; it always includes the primitives
 * active, hour and minute, and includes the string and settings fields only when they are
 * non-null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceSave$ScheduleSaveResponse$$JsonObjectMapper extends JsonMapper<DeviceSave.ScheduleSaveResponse> {
  private static final JsonMapper<DeviceScheduleSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceScheduleSettings.class);

  @Override
  public DeviceSave.ScheduleSaveResponse parse(JsonParser jsonParser) throws IOException {
    DeviceSave.ScheduleSaveResponse instance = new DeviceSave.ScheduleSaveResponse();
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
  public void parseField(DeviceSave.ScheduleSaveResponse instance, String fieldName,
      JsonParser jsonParser) throws IOException {
    if ("active".equals(fieldName)) {
      // getValueAsBoolean gives true for JSON true and false for JSON false, null, objects and
      // arrays, so a null active ends up false, as does an absent one through the field default.
      instance.active = jsonParser.getValueAsBoolean();
    } else if ("am_pm".equals(fieldName)) {
      instance.amPm = jsonParser.getValueAsString((String) null);
    } else if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.getValueAsString((String) null);
    } else if ("device_schedule_id".equals(fieldName)) {
      instance.deviceScheduleId = jsonParser.getValueAsString((String) null);
    } else if ("hour".equals(fieldName)) {
      // getValueAsInt converts numbers and numeric text and gives 0 for anything it cannot
      // convert, so "hour":"7" gives 7 and "hour":null gives 0; an absent key also leaves 0.
      instance.hour = jsonParser.getValueAsInt();
    } else if ("minute".equals(fieldName)) {
      instance.minute = jsonParser.getValueAsInt();
    } else if ("settings".equals(fieldName)) {
      // A JSON null replaces the default settings object with null, and serialize then leaves out
      // the settings key.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(DeviceSave.ScheduleSaveResponse object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeBooleanField("active", object.active);
    if (object.amPm != null) {
      jsonGenerator.writeStringField("am_pm", object.amPm);
    }
    if (object.deviceId != null) {
      jsonGenerator.writeStringField("device_id", object.deviceId);
    }
    if (object.deviceScheduleId != null) {
      jsonGenerator.writeStringField("device_schedule_id", object.deviceScheduleId);
    }
    // hour and minute are always written, so an entry that never had them set writes them as 0.
    jsonGenerator.writeNumberField("hour", object.hour);
    jsonGenerator.writeNumberField("minute", object.minute);
    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
