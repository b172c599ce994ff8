/*
 * Converts the OfflineDeviceOnOff request body, a list of devices, to and from JSON as a
 * LoganSquare mapper. parse loops over the object's fields, and parseField reads only devices,
 * building the list element by element through the shared Device mapper; serialize writes the list
 * back through the same mapper. Other fields are skipped.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OfflineDeviceOnOff$Body$$JsonObjectMapper extends JsonMapper<OfflineDeviceOnOff.Body> {
  private static final JsonMapper<OfflineDeviceOnOff.Device> IN_ZALTEREX_HTTP_MODEL_OFFLINEDEVICEONOFF_DEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(OfflineDeviceOnOff.Device.class);

  @Override
  public OfflineDeviceOnOff.Body parse(JsonParser jsonParser) throws IOException {
    OfflineDeviceOnOff.Body instance = new OfflineDeviceOnOff.Body();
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
  public void parseField(OfflineDeviceOnOff.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("devices".equals(fieldName)) {
      // If devices is absent, the list created by Body's field initializer stays empty, but a
      // present non-array value such as null replaces it with null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OfflineDeviceOnOff.Device> deviceList = new ArrayList<OfflineDeviceOnOff.Device>();
        // Each iteration leaves the parser on the next element's first token; an element that is
        // not an object is added as null, because the Device mapper returns null for it.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          deviceList.add(IN_ZALTEREX_HTTP_MODEL_OFFLINEDEVICEONOFF_DEVICE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.devices = deviceList;
      } else {
        instance.devices = null;
      }
    }
  }

  @Override
  public void serialize(OfflineDeviceOnOff.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<OfflineDeviceOnOff.Device> devices = object.devices;
    if (devices != null) {
      jsonGenerator.writeFieldName("devices");
      jsonGenerator.writeStartArray();
      for (OfflineDeviceOnOff.Device device : devices) {
        // Null entries are dropped, so a list holding a device, null and another device is written
        // as a two-element array.
        if (device != null) {
          IN_ZALTEREX_HTTP_MODEL_OFFLINEDEVICEONOFF_DEVICE__JSONOBJECTMAPPER.serialize(device, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
