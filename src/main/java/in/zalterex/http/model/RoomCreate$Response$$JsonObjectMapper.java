/*
 * Maps RoomCreate.Response, whose only recognised key is room_id, to and from JSON. parse fills
 * roomId through parseField and skips every other key. serialize writes room_id only when it is
 * non-null, so a Response with no id is written as {}.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RoomCreate$Response$$JsonObjectMapper extends JsonMapper<RoomCreate.Response> {
  @Override
  public RoomCreate.Response parse(JsonParser jsonParser) throws IOException {
    RoomCreate.Response instance = new RoomCreate.Response();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null data value returns null, and RoomCreate then holds that null in its data field.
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
  public void parseField(RoomCreate.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("room_id".equals(fieldName)) {
      // A number or boolean in room_id comes back as its text, so 42 becomes "42". A nested object
      // or null gives null.
      instance.roomId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(RoomCreate.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.roomId != null) {
      jsonGenerator.writeStringField("room_id", object.roomId);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
