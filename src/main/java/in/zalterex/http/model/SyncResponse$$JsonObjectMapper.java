/*
 * Converts a sync reply between JSON and SyncResponse. parse reads one object and sends each key
 * to parseField: data goes through the nested Response mapper, message through the Message mapper,
 * success is read as a boolean and timestamp as text. serialize writes those keys back, skipping
 * null references.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class SyncResponse$$JsonObjectMapper extends JsonMapper<SyncResponse> {
  private static final JsonMapper<SyncResponse.Response> RESPONSE_MAPPER = LoganSquare.mapperFor(SyncResponse.Response.class);
  private static final JsonMapper<Message> MESSAGE_MAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public SyncResponse parse(JsonParser jsonParser) throws IOException {
    SyncResponse instance = new SyncResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Any value other than an object gives null rather than an empty SyncResponse.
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
  public void parseField(SyncResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = RESPONSE_MAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = MESSAGE_MAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // getValueAsBoolean maps true to true, a non-zero integer such as 1 to true, and the string
      // "true" to true; anything else, including null, gives false.
      instance.success = jsonParser.getValueAsBoolean();
    } else if ("timestamp".equals(fieldName)) {
      // The timestamp is stored as text even if the JSON holds a number, e.g. 1700 becomes "1700".
      instance.timestamp = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(SyncResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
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
    // Always written, as false when unset, because success is a primitive.
    jsonGenerator.writeBooleanField("success", object.success);
    if (object.timestamp != null) {
      jsonGenerator.writeStringField("timestamp", object.timestamp);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
