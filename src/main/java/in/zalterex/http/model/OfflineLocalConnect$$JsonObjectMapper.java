package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class OfflineLocalConnect$$JsonObjectMapper extends JsonMapper<OfflineLocalConnect> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call.
   */
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public OfflineLocalConnect parse(g jsonParser) throws IOException {
    OfflineLocalConnect instance = new OfflineLocalConnect();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Any value other than START_OBJECT, JSON null included, yields null instead of a partly
    // filled instance.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(OfflineLocalConnect instance, String fieldName, g jsonParser) throws IOException {
    // Keys other than message and success are ignored. If success is missing, it stays false.
    if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      instance.success = jsonParser.p();
    }
  }

  @Override
  public void serialize(OfflineLocalConnect object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, only the field entries are emitted, for a caller that already
    // opened the object.
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    if (object.message != null) {
      jsonGenerator.a("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    // success is always written, even when false, while a null message leaves its key out.
    jsonGenerator.a("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
