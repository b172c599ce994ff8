/*
 * Converts the sync request body to and from JSON. parse reads lastSyncedAt as a long and
 * productId and token as strings, ignoring other keys; serialize writes them back under snake_case
 * names. The number is always emitted, while the string fields appear only when non-null.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class SyncResponse$Body$$JsonObjectMapper extends JsonMapper<SyncResponse.Body> {
  @Override
  public SyncResponse.Body parse(JsonParser jsonParser) throws IOException {
    SyncResponse.Body instance = new SyncResponse.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Non-object input gives a null Body.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SyncResponse.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("last_synced_at".equals(fieldName)) {
      // getValueAsLong converts a numeric string such as "1700" to 1700, and gives 0 for null,
      // booleans or text that is not a number.
      instance.lastSyncedAt = jsonParser.getValueAsLong();
    } else if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(SyncResponse.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A Body whose lastSyncedAt was never set writes "last_synced_at":0.
    jsonGenerator.writeNumberField("last_synced_at", object.lastSyncedAt);
    if (object.productId != null) {
      jsonGenerator.writeStringField("product_id", object.productId);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
