/*
 * Reads and writes the request body for creating a mood: token, name, icon, order, status,
 * theme_id and a devices list. parse fills a new Body from an object, handling each known key in
 * parseField and skipping unknown ones. Each element of the devices array goes through the
 * MoodDevice mapper. serialize writes strings only when they are non-null, writes the int and
 * boolean always, and writes the device list as a JSON array.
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

public final class MoodCreate$Body$$JsonObjectMapper extends JsonMapper<MoodCreate.Body> {
  private static final JsonMapper<MoodDevice> IN_ZALTEREX_HTTP_MODEL_MOODDEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(MoodDevice.class);

  @Override
  public MoodCreate.Body parse(JsonParser jsonParser) throws IOException {
    MoodCreate.Body instance = new MoodCreate.Body();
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
  public void parseField(MoodCreate.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("devices".equals(fieldName)) {
      // A "devices" value that is not an array, such as null or an object, sets the list to null
      // and replaces the empty list Body starts with. When the key is absent, the empty list
      // stays.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<MoodDevice> deviceList = new ArrayList<MoodDevice>();
        // Each element parse leaves the parser on that element's last token, so nextToken reaches
        // the next element or the closing bracket. A null element yields a null device that is
        // still added, so [null, {...}] gives a two-entry list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          MoodDevice device = IN_ZALTEREX_HTTP_MODEL_MOODDEVICE__JSONOBJECTMAPPER.parse(jsonParser);
          deviceList.add(device);
        }
        instance.devices = deviceList;
      } else {
        instance.devices = null;
      }
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString((String) null);
    } else if ("order".equals(fieldName)) {
      // Stays 0 when the key is missing or its text is not numeric. A fraction is cut down, so 2.7
      // becomes 2.
      instance.order = jsonParser.getValueAsInt();
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("theme_id".equals(fieldName)) {
      instance.themeId = jsonParser.getValueAsString((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(MoodCreate.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<MoodDevice> devices = object.devices;
    if (devices != null) {
      jsonGenerator.writeFieldName("devices");
      jsonGenerator.writeStartArray();
      // Null entries are dropped from the output. A parsed list [null, device] is therefore
      // written back as a one-element array.
      for (MoodDevice device : devices) {
        if (device != null) {
          IN_ZALTEREX_HTTP_MODEL_MOODDEVICE__JSONOBJECTMAPPER.serialize(device, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    // Both primitives are always written, as 0 and false when never set.
    jsonGenerator.writeNumberField("order", object.order);
    jsonGenerator.writeBooleanField("status", object.status);
    if (object.themeId != null) {
      jsonGenerator.writeStringField("theme_id", object.themeId);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
