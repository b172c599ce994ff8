/*
 * Converts a RemoteButtonAction.Body, made of token, remote_id and an int button_number, to and
 * from JSON. parse walks the object's keys through parseField, and serialize writes the strings
 * that are not null plus button_number.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RemoteButtonAction$Body$$JsonObjectMapper extends JsonMapper<RemoteButtonAction.Body> {
  @Override
  public RemoteButtonAction.Body parse(JsonParser jsonParser) throws IOException {
    RemoteButtonAction.Body instance;
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new RemoteButtonAction.Body();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array under an unknown key so the loop stays on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(RemoteButtonAction.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("button_number".equals(fieldName)) {
      // Values that cannot be converted, such as JSON null or a nested object, yield 0; a text
      // value like "3" becomes 3.
      instance.buttonNumber = jsonParser.getValueAsInt();
    }
    else if ("remote_id".equals(fieldName)) {
      instance.remoteId = jsonParser.getValueAsString(null);
    }
    else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(RemoteButtonAction.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // button_number is written in every case, so an unset value goes out as 0.
    jsonGenerator.writeNumberField("button_number", object.buttonNumber);
    if (object.remoteId != null) {
      jsonGenerator.writeStringField("remote_id", object.remoteId);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
