/*
 * Reads and writes a ReceiverNameChange, a success flag with an optional nested message, as JSON.
 * parse steps into the object and sends each key to parseField, which passes message to the
 * Message mapper. serialize writes message only when it is present and writes success every time.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ReceiverNameChange$$JsonObjectMapper extends JsonMapper<ReceiverNameChange> {
  private static final JsonMapper<Message> MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public ReceiverNameChange parse(JsonParser jsonParser) throws IOException {
    ReceiverNameChange instance;
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, JSON null included, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new ReceiverNameChange();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Jumps over nested values under unrecognized keys so the next turn reads a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ReceiverNameChange instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("message".equals(fieldName)) {
      instance.message = MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("success".equals(fieldName)) {
      // A value that cannot be read as a boolean, including JSON null, gives false.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ReceiverNameChange object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    // success is a primitive, so it is written as false even when no success key was ever parsed.
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
