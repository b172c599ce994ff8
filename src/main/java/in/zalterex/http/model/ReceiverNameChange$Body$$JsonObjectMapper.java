/*
 * Converts a ReceiverNameChange.Body of three optional strings, name, receiver_id and token, to
 * and from JSON. parse loops over the keys through parseField, and serialize writes each string
 * that is not null, in the order name, receiver_id, token.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ReceiverNameChange$Body$$JsonObjectMapper extends JsonMapper<ReceiverNameChange.Body> {
  @Override
  public ReceiverNameChange.Body parse(JsonParser jsonParser) throws IOException {
    ReceiverNameChange.Body instance;
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new ReceiverNameChange.Body();
    // The loop stops on the object's closing brace, and skipChildren after each field jumps over
    // objects or arrays under unmatched keys.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ReceiverNameChange.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      // Returns null for JSON null, an object or an array; numbers and booleans arrive as their
      // text.
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("receiver_id".equals(fieldName)) {
      instance.receiverId = jsonParser.getValueAsString(null);
    }
    else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ReceiverNameChange.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the three fields, for a caller that writes the braces itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.receiverId != null) {
      jsonGenerator.writeStringField("receiver_id", object.receiverId);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
