package in.zalterex.http.model;

import com.a.a.a.d_2;
import com.a.a.a.g;
import com.a.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class SyncResponse$Body$$JsonObjectMapper extends JsonMapper<SyncResponse.Body> {
  @Override
  public SyncResponse.Body parse(g jsonParser) throws IOException {
    SyncResponse.Body instance = new SyncResponse.Body();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Input that is not an object gives null, not an empty Body.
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
  public void parseField(SyncResponse.Body instance, String fieldName, g jsonParser) throws IOException {
    // Only these three keys are read. Any other key leaves the instance as constructed.
    if ("last_synced_at".equals(fieldName)) {
      instance.lastSyncedAt = jsonParser.n();
    } else if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.a((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(SyncResponse.Body object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // A missing lastSyncedAt parses as 0 and is then always written back as 0, since a long has no
    // null.
    jsonGenerator.a("last_synced_at", object.lastSyncedAt);
    if (object.productId != null) {
      jsonGenerator.a("product_id", object.productId);
    }
    if (object.token != null) {
      jsonGenerator.a("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
