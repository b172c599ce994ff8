/*
 * Converts OfflineLocalConnect responses to and from JSON as a LoganSquare mapper over Jackson's
 * streaming API. parse steps through one object's fields and routes each to parseField, which sets
 * success and delegates message to the shared Message mapper; serialize emits the same two keys.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class OfflineLocalConnect$$JsonObjectMapper extends JsonMapper<OfflineLocalConnect> {
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public OfflineLocalConnect parse(JsonParser jsonParser) throws IOException {
    OfflineLocalConnect instance = new OfflineLocalConnect();
    // A fresh parser has no current token yet, so it is advanced once before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the loop aligned on field names by skipping any nested value that parseField did not
      // consume.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OfflineLocalConnect instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // A value that Jackson cannot coerce to a boolean leaves success false.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(OfflineLocalConnect object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    // Written every time, unlike message, which is omitted when null.
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
