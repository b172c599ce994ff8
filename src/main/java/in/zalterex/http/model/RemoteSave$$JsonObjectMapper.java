/*
 * Converts JSON objects to RemoteSave instances and back using Jackson's streaming parser and
 * generator. The nested data and message objects are handed to mappers obtained from LoganSquare.
 * parse walks the object's keys and passes each value to parseField, which assigns only data,
 * message and success; serialize writes those fields back under the same keys.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RemoteSave$$JsonObjectMapper extends JsonMapper<RemoteSave> {
  /**
   * Both nested mappers are looked up once, when this class initialises, and are shared by every
   * parse and serialize call.
   */
  private static final JsonMapper<RemoteSave.Response> RESPONSE_MAPPER = LoganSquare.mapperFor(RemoteSave.Response.class);
  private static final JsonMapper<Message> MESSAGE_MAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public RemoteSave parse(JsonParser jp) throws IOException {
    RemoteSave instance = new RemoteSave();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips an object or array value that was not consumed, e.g. an unknown key "x":{"a":1}.
      // After a nested mapper returns, the parser already sits on END_OBJECT, so this does
      // nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(RemoteSave instance, String fieldName, JsonParser jp) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = RESPONSE_MAPPER.parse(jp);
    } else if ("message".equals(fieldName)) {
      instance.message = MESSAGE_MAPPER.parse(jp);
    } else if ("success".equals(fieldName)) {
      instance.success = jp.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(RemoteSave object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    if (object.data != null) {
      generator.writeFieldName("data");
      RESPONSE_MAPPER.serialize(object.data, generator, true);
    }
    if (object.message != null) {
      generator.writeFieldName("message");
      MESSAGE_MAPPER.serialize(object.message, generator, true);
    }
    // success is primitive and is always written, so a success that was absent or null when parsed
    // comes back out as false.
    generator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
