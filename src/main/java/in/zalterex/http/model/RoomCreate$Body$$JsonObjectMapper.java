/*
 * Reads and writes RoomCreate.Body, mapping snake_case keys such as device_ids and room_id to its
 * fields. parse walks the object key by key through parseField, which fills the strings, the int
 * order, the boolean status and the device id list. serialize writes the keys in alphabetical
 * order. It leaves out null strings and a null list but always writes order and status.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RoomCreate$Body$$JsonObjectMapper extends JsonMapper<RoomCreate.Body> {
  @Override
  public RoomCreate.Body parse(JsonParser jsonParser) throws IOException {
    RoomCreate.Body instance = new RoomCreate.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // JSON null or any other non-object returns null instead of a Body.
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
  public void parseField(RoomCreate.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device_ids".equals(fieldName)) {
      // A device_ids value that is not an array, such as null, sets deviceIds to null and replaces
      // the empty list the field starts with. If the key is missing, that empty list is kept.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is stored as a Java null, so ["a", null] parses to a list of two
          // elements.
          collection1.add(jsonParser.getValueAsString(null));
        }
        instance.deviceIds = collection1;
      } else {
        instance.deviceIds = null;
      }
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("order".equals(fieldName)) {
      // Strings holding numbers are converted, so "3" gives 3. Values that cannot be converted
      // give 0.
      instance.order = jsonParser.getValueAsInt();
    } else if ("room_id".equals(fieldName)) {
      instance.roomId = jsonParser.getValueAsString(null);
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(RoomCreate.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<String> lslist = object.deviceIds;
    if (lslist != null) {
      jsonGenerator.writeFieldName("device_ids");
      jsonGenerator.writeStartArray();

      // Null elements are dropped, so a list of "a", null, "b" is written as ["a","b"] and shrinks
      // on a round trip. An empty list is written as [].
      for (String lslistElement : lslist) {
        if (lslistElement != null) {
          jsonGenerator.writeString(lslistElement);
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

    // order and status are primitives, so they are always written, as 0 and false when never set.
    jsonGenerator.writeNumberField("order", object.order);
    if (object.roomId != null) {
      jsonGenerator.writeStringField("room_id", object.roomId);
    }

    jsonGenerator.writeBooleanField("status", object.status);
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
