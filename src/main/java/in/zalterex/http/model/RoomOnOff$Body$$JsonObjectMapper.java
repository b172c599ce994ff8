/*
 * Maps RoomOnOff.Body to and from a JSON object with the keys room_id, status and token. parse
 * loops over the keys through parseField. serialize writes the keys in alphabetical order: room_id
 * and token only when non-null, and status always.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RoomOnOff$Body$$JsonObjectMapper extends JsonMapper<RoomOnOff.Body> {
  @Override
  public RoomOnOff.Body parse(JsonParser jsonParser) throws IOException {
    RoomOnOff.Body instance = new RoomOnOff.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null rather than an empty Body for non-object input.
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
  public void parseField(RoomOnOff.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("room_id".equals(fieldName)) {
      instance.roomId = jsonParser.getValueAsString(null);
    } else if ("status".equals(fieldName)) {
      // Read leniently: true, a nonzero whole number or "true" gives true, while null, 0 or
      // "false" give false. A missing key leaves the default false.
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(RoomOnOff.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.roomId != null) {
      jsonGenerator.writeStringField("room_id", object.roomId);
    }

    // status is a primitive, so false is written when it was never set. That output cannot be told
    // apart from an explicit false.
    jsonGenerator.writeBooleanField("status", object.status);
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
