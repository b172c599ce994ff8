/*
 * Maps one schedule entry to and from JSON: an active flag, an hour, a minute, an am_pm string, an
 * id and nested settings. parse steps through one object and passes each key to parseField, which
 * hands the settings object to the DeviceScheduleSettings mapper looked up once at class load.
 * serialize always writes active, hour and minute and omits null strings and null settings.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceModel$Schedule$$JsonObjectMapper extends JsonMapper<DeviceModel.Schedule> {
  private static final JsonMapper<DeviceScheduleSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceScheduleSettings.class);

  @Override
  public DeviceModel.Schedule parse(JsonParser jsonParser) throws IOException {
    DeviceModel.Schedule instance = new DeviceModel.Schedule();
    // A fresh parser is advanced once so the object check sees a real token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returning null here is how a null or non-object array element becomes a null entry in
    // DeviceModel's schedule list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an unread object or array under an unknown key, keeping the loop on field
      // names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceModel.Schedule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("active".equals(fieldName)) {
      instance.active = jsonParser.getValueAsBoolean();
    } else if ("am_pm".equals(fieldName)) {
      instance.amPm = jsonParser.getValueAsString(null);
    } else if ("device_schedule_id".equals(fieldName)) {
      instance.deviceScheduleId = jsonParser.getValueAsString(null);
    } else if ("hour".equals(fieldName)) {
      // hour and minute are stored as read; a missing key leaves 0, and a non-numeric value also
      // gives 0.
      instance.hour = jsonParser.getValueAsInt();
    } else if ("minute".equals(fieldName)) {
      instance.minute = jsonParser.getValueAsInt();
    } else if ("settings".equals(fieldName)) {
      // Overwrites the DeviceScheduleSettings the model creates by default; a JSON null leaves the
      // field null.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(DeviceModel.Schedule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // active, hour and minute are primitives and are always written, so a new Schedule writes
    // false, 0 and 0.
    jsonGenerator.writeBooleanField("active", object.active);
    if (object.amPm != null) {
      jsonGenerator.writeStringField("am_pm", object.amPm);
    }
    if (object.deviceScheduleId != null) {
      jsonGenerator.writeStringField("device_schedule_id", object.deviceScheduleId);
    }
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
