package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

/**
 * Both fields are plain strings, so this mapper needs no nested mappers.
 */
public final class OfflineLocalConnect$Body$$JsonObjectMapper extends JsonMapper<OfflineLocalConnect.Body> {
  @Override
  public OfflineLocalConnect.Body parse(g jsonParser) throws IOException {
    OfflineLocalConnect.Body instance = new OfflineLocalConnect.Body();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Any value other than START_OBJECT yields null instead of an empty Body.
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
  public void parseField(OfflineLocalConnect.Body instance, String fieldName, g jsonParser) throws IOException {
    // Other keys are ignored, and an absent key leaves its field null.
    if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.a((String) null);
    } else if ("username".equals(fieldName)) {
      instance.username = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(OfflineLocalConnect.Body object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Null fields are left out, so a Body with both fields null writes no keys.
    if (object.productId != null) {
      jsonGenerator.a("product_id", object.productId);
    }
    if (object.username != null) {
      jsonGenerator.a("username", object.username);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
