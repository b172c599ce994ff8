/*
 * Converts one OfflineDeviceOnOff.Device entry to and from JSON as a LoganSquare mapper. parse
 * walks the object's fields, and parseField maps mac_id, number and settings onto the instance,
 * with settings delegated to the shared DeviceSettings mapper; serialize writes the same three
 * keys, skipping mac_id and settings when null.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class OfflineDeviceOnOff$Device$$JsonObjectMapper extends JsonMapper<OfflineDeviceOnOff.Device> {
  private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

  @Override
  public OfflineDeviceOnOff.Device parse(JsonParser jsonParser) throws IOException {
    OfflineDeviceOnOff.Device instance = new OfflineDeviceOnOff.Device();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // The Body mapper relies on this null return for array elements that are not objects.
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
  public void parseField(OfflineDeviceOnOff.Device instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("mac_id".equals(fieldName)) {
      // Returns null instead of failing when the value is JSON null or not a scalar.
      instance.macId = jsonParser.getValueAsString((String) null);
    } else if ("number".equals(fieldName)) {
      // A value that cannot be converted to an int gives 0, the same as a missing field.
      instance.number = jsonParser.getValueAsInt();
    } else if ("settings".equals(fieldName)) {
      // A non-object value here, including JSON null, replaces the default DeviceSettings from the
      // field initializer with null.
      instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(OfflineDeviceOnOff.Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.macId != null) {
      jsonGenerator.writeStringField("mac_id", object.macId);
    }
    jsonGenerator.writeNumberField("number", object.number);
    if (object.settings != null) {
      jsonGenerator.writeFieldName("settings");
      IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
