package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class SignUp$$JsonObjectMapper extends JsonMapper<SignUp> {
  private static final JsonMapper<SignUp.Response> RESPONSE_MAPPER = LoganSquare.mapperFor(SignUp.Response.class);
  private static final JsonMapper<Message> MESSAGE_MAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public SignUp parse(g jsonParser) throws IOException {
    SignUp instance = new SignUp();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Input that is not an object gives null, not an empty SignUp, so callers must check for null.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // Each pass handles one key. A key with no branch in parseField leaves the instance unchanged.
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(SignUp instance, String fieldName, g jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = RESPONSE_MAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = MESSAGE_MAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      instance.success = jsonParser.p();
    }
  }

  @Override
  public void serialize(SignUp object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.data != null) {
      jsonGenerator.a("data");
      // Nested mappers are always passed true, so the nested value is written as a complete
      // object.
      RESPONSE_MAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.message != null) {
      jsonGenerator.a("message");
      MESSAGE_MAPPER.serialize(object.message, jsonGenerator, true);
    }
    // success is written even when false, so every serialized SignUp carries the key.
    jsonGenerator.a("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
