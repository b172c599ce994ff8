/*
 * Converts between JSON and ScheduleDevice, a device identifier paired with its schedule settings.
 * parse walks the object's keys and sends "settings" to the shared DeviceScheduleSettings mapper.
 * serialize writes device_id and a nested settings object and leaves out whichever is null. The
 * ScheduleCreate.Body mapper calls this mapper for each element of "devices".
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ScheduleDevice$$JsonObjectMapper extends JsonMapper<ScheduleDevice> {
  /**
   * Resolved once at class load and reused by both parse and serialize.
   */
  private static final JsonMapper<DeviceScheduleSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceScheduleSettings.class);

  @Override
  public ScheduleDevice parse(JsonParser jsonParser) throws IOException {
    ScheduleDevice instance = new ScheduleDevice();
    // When called for an array element, the parser is already on the element, so no token is
    // consumed here.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object element such as null returns null, which the calling mapper adds to its list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value left unconsumed, such as an unknown key's object.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleDevice instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device_id".equals(fieldName)) {
      instance.deviceId = jsonParser.getValueAsString(null);
    } else if ("settings".equals(fieldName)) {
      // When "settings" is JSON null, the nested mapper returns null, and that null replaces the
      // default settings object.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(ScheduleDevice object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.deviceId != null) {
      jsonGenerator.writeStringField("device_id", object.deviceId);
    }

    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      // Passing true lets the nested mapper open and close its own object after the field name.
      IN_ZALTEREX_HTTP_MODEL_DEVICESCHEDULESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
