/*
 * Maps RoomDelete.Body to and from a JSON object with the string keys room_id and token. parse
 * walks the object through parseField and ignores any other keys. serialize writes each key only
 * when its field is non-null, so a Body with neither field set is written as {}.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RoomDelete$Body$$JsonObjectMapper extends JsonMapper<RoomDelete.Body> {
  @Override
  public RoomDelete.Body parse(JsonParser jsonParser) throws IOException {
    RoomDelete.Body instance = new RoomDelete.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as null yields null rather than an empty Body.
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
  public void parseField(RoomDelete.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("room_id".equals(fieldName)) {
      // Scalars become their text, and null or nested values give null. If a key appears twice,
      // the later value is kept.
      instance.roomId = jsonParser.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(RoomDelete.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.roomId != null) {
      jsonGenerator.writeStringField("room_id", object.roomId);
    }

    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
