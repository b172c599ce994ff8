/*
 * Converts a sign-up reply between JSON and a SignUp object. parse walks one JSON object key by
 * key and hands each value to parseField, which fills data and message through the nested mappers
 * and reads success as a boolean; serialize writes the same keys back. The two nested mappers are
 * looked up once and shared by every call.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class SignUp$$JsonObjectMapper extends JsonMapper<SignUp> {
  private static final JsonMapper<SignUp.Response> RESPONSE_MAPPER = LoganSquare.mapperFor(SignUp.Response.class);
  private static final JsonMapper<Message> MESSAGE_MAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public SignUp parse(JsonParser jsonParser) throws IOException {
    SignUp instance = new SignUp();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any top-level value other than an object, such as a JSON null or an array, is skipped whole
    // and yields null rather than an empty SignUp.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This moves past a nested object or array that parseField did not consume, e.g. an unknown
      // key with an {...} value, so the next nextToken lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SignUp instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = RESPONSE_MAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = MESSAGE_MAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(SignUp object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      RESPONSE_MAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      MESSAGE_MAPPER.serialize(object.message, jsonGenerator, true);
    }
    // success is a primitive, so it is always written, as false when it was never set.
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
