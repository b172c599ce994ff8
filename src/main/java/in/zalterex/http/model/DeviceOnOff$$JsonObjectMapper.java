/*
 * Converts a reply made of a success flag and an optional nested message to and from JSON. parse
 * reads one object key by key through parseField, handing message to the Message mapper, and
 * serialize writes message only when it is set but always writes success.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceOnOff$$JsonObjectMapper extends JsonMapper<DeviceOnOff> {
  /**
   * Fetched once at class load and reused for every nested message.
   */
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public DeviceOnOff parse(JsonParser jsonParser) throws IOException {
    DeviceOnOff instance = new DeviceOnOff();
    // A parser that has not started yet is moved onto its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A null or non-object value returns null rather than a default reply.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an unread nested value so the next token read is a field name or the end of the
      // object.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceOnOff instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // Numbers convert as non-zero true and zero false; values that cannot be converted give
      // false.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(DeviceOnOff object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Without a message the key is absent, not written as null.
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
