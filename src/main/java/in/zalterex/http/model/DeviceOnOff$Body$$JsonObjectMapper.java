/*
 * Converts a request body made of a token string and a list of device entries to and from JSON,
 * each entry going through the Device mapper. parse loops over the object's keys through
 * parseField, and serialize writes devices first, then token, skipping nulls.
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

public final class DeviceOnOff$Body$$JsonObjectMapper extends JsonMapper<DeviceOnOff.Body> {
  /**
   * Resolved once at class load and reused for every element of the devices array.
   */
  private static final JsonMapper<DeviceOnOff.Device> IN_ZALTEREX_HTTP_MODEL_DEVICEONOFF_DEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceOnOff.Device.class);

  @Override
  public DeviceOnOff.Body parse(JsonParser jsonParser) throws IOException {
    DeviceOnOff.Body instance = new DeviceOnOff.Body();
    // A fresh parser is advanced once before checking for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, JSON null included, yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps past an unread object or array, such as one under an unknown key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceOnOff.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("devices".equals(fieldName)) {
      // Any non-array value, JSON null included, sets devices to null instead of the empty list
      // Body starts with.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<DeviceOnOff.Device> devices = new ArrayList<DeviceOnOff.Device>();
        // The Device mapper consumes each element through its closing brace, so the next token is
        // either another element or the array's closing bracket; a null element becomes a null
        // entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          devices.add(IN_ZALTEREX_HTTP_MODEL_DEVICEONOFF_DEVICE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.devices = devices;
      } else {
        instance.devices = null;
      }
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(DeviceOnOff.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DeviceOnOff.Device> devices = object.devices;
    if (devices != null) {
      jsonGenerator.writeFieldName("devices");
      jsonGenerator.writeStartArray();
      // Null entries are dropped, so a list of three holding one null writes two device objects;
      // an empty list writes an empty array.
      for (DeviceOnOff.Device device : devices) {
        if (device != null) {
          IN_ZALTEREX_HTTP_MODEL_DEVICEONOFF_DEVICE__JSONOBJECTMAPPER.serialize(device, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // A null token is left out of the output.
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
