/*
 * Converts the OfflineLocalConnect request body, a product_id and username pair, to and from JSON
 * as a LoganSquare mapper. parse walks one object's fields, parseField copies the two string keys,
 * and serialize writes them back.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class OfflineLocalConnect$Body$$JsonObjectMapper extends JsonMapper<OfflineLocalConnect.Body> {
  @Override
  public OfflineLocalConnect.Body parse(JsonParser jsonParser) throws IOException {
    OfflineLocalConnect.Body instance = new OfflineLocalConnect.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Input that is not a JSON object yields null rather than a Body.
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
  public void parseField(OfflineLocalConnect.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("product_id".equals(fieldName)) {
      // Numbers and booleans arrive as their text, while JSON null or a nested value gives null.
      instance.productId = jsonParser.getValueAsString((String) null);
    } else if ("username".equals(fieldName)) {
      instance.username = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(OfflineLocalConnect.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Each key is written only when its field is non-null, so a Body with neither set serializes
    // to an empty object.
    if (object.productId != null) {
      jsonGenerator.writeStringField("product_id", object.productId);
    }
    if (object.username != null) {
      jsonGenerator.writeStringField("username", object.username);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
