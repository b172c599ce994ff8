/*
 * Maps Message objects to and from JSON objects with "id" and "description" keys. The response
 * mappers in this package share it for their nested "message" value. parse fills a new instance
 * from an object and returns null for any other value. serialize writes description only when it
 * is non-null and always writes id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Message$$JsonObjectMapper extends JsonMapper<Message> {

  @Override
  public Message parse(JsonParser jsonParser) throws IOException {
    Message instance = new Message();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // For a nested "message": null, the current token is the null value, so skipChildren does
      // nothing and the caller's field becomes null.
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
  public void parseField(Message instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString((String) null);
    } else if ("id".equals(fieldName)) {
      // getValueAsInt parses numeric text, so "12" gives 12. It falls back to 0 for other text, so
      // {"id":"x"} parses as id 0.
      instance.id = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(Message object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    jsonGenerator.writeNumberField("id", object.id);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
