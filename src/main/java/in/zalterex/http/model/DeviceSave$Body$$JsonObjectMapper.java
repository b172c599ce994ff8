/*
 * Reads and writes the request body, which holds a devices array and a token string. parse loops
 * over the object's keys and passes each one to parseField; array elements go one at a time to the
 * cached Device mapper. serialize mirrors this and writes the array and the token only when they
 * are non-null.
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

public final class DeviceSave$Body$$JsonObjectMapper extends JsonMapper<DeviceSave.Body> {
  private static final JsonMapper<DeviceSave.Device> IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_DEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSave.Device.class);

  @Override
  public DeviceSave.Body parse(JsonParser jsonParser) throws IOException {
    DeviceSave.Body instance = new DeviceSave.Body();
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
  public void parseField(DeviceSave.Body instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    if ("devices".equals(fieldName)) {
      // A JSON null or any other non-array value for devices sets the list to null, replacing the
      // empty list the Body constructor provides; an absent key keeps that empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DeviceSave.Device> collection1 = new ArrayList<DeviceSave.Device>();
        // Each element is positioned on its first token before the Device mapper runs. A null
        // element makes that mapper return null, and the null is still added, so [null,{...}]
        // gives a two-item list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DeviceSave.Device collection1Item = IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_DEVICE__JSONOBJECTMAPPER.parse(jsonParser);

          collection1.add(collection1Item);
        }
        instance.devices = collection1;
      } else {
        instance.devices = null;
      }
    } else if ("token".equals(fieldName)) {
      // Scalars are turned into text, so 42 is stored as "42"; JSON null, an object or an array
      // gives the null default.
      instance.token = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(DeviceSave.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DeviceSave.Device> lstDevice = object.devices;
    if (lstDevice != null) {
      jsonGenerator.writeFieldName("devices");
      jsonGenerator.writeStartArray();
      for (DeviceSave.Device element : lstDevice) {
        // Null entries are dropped on output, so a three-item list with one null writes a
        // two-element array.
        if (element != null) {
          IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_DEVICE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
