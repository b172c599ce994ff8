package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class SyncResponse$$JsonObjectMapper extends JsonMapper<SyncResponse> {
  private static final JsonMapper<SyncResponse.Response> RESPONSE_MAPPER = LoganSquare.mapperFor(SyncResponse.Response.class);
  private static final JsonMapper<Message> MESSAGE_MAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public SyncResponse parse(g jsonParser) throws IOException {
    SyncResponse instance = new SyncResponse();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Input that is not an object gives null, not an empty SyncResponse.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // Each pass handles one key. Keys without a branch in parseField leave the instance unchanged.
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(SyncResponse instance, String fieldName, g jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = RESPONSE_MAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = MESSAGE_MAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      instance.success = jsonParser.p();
    } else if ("timestamp".equals(fieldName)) {
      instance.timestamp = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(SyncResponse object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.data != null) {
      jsonGenerator.a("data");
      // Nested mappers are always passed true, so data and message are written as complete
      // objects.
      RESPONSE_MAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.message != null) {
      jsonGenerator.a("message");
      MESSAGE_MAPPER.serialize(object.message, jsonGenerator, true);
    }
    // success is written even when false. timestamp and the objects are left out when null.
    jsonGenerator.a("success", object.success);
    if (object.timestamp != null) {
      jsonGenerator.a("timestamp", object.timestamp);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
