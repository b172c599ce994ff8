/*
 * Reads and writes the JSON for a reply made of a boolean success flag and an optional nested
 * message object, which is handed to the Message mapper. parse walks the keys of one object and
 * passes each value to parseField, and serialize writes the fields back in a fixed order. Unknown
 * keys are read past rather than rejected.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ChangePassword$$JsonObjectMapper extends JsonMapper<ChangePassword> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call for the
   * nested message object.
   */
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public ChangePassword parse(JsonParser jsonParser) throws IOException {
    ChangePassword instance = new ChangePassword();
    // A parser that has not read anything yet reports a null current token, so it is moved onto
    // the first token before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, JSON null included, yields null; skipChildren moves past an
    // array value so the caller's stream stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array that parseField did not read, such as the value of an
      // unknown key, so the next nextToken lands on a field name; after a scalar or a fully parsed
      // nested object it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ChangePassword instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // Jackson converts non-boolean values where it can, so a number 1 gives true and 0 gives
      // false; values it cannot convert give false.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ChangePassword object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null message is left out entirely, while success is a primitive and is always written.
    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
