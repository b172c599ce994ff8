/*
 * Reads and writes the mood-deletion request body, an object with "theme_id" and "token" strings.
 * parse returns null unless the input is an object, and leaves a field null when its key is
 * missing or its value is JSON null. serialize writes each key only when its field is set.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MoodDelete$Body$$JsonObjectMapper extends JsonMapper<MoodDelete.Body> {

  @Override
  public MoodDelete.Body parse(JsonParser jsonParser) throws IOException {
    MoodDelete.Body instance = new MoodDelete.Body();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MoodDelete.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("theme_id".equals(fieldName)) {
      // A number or boolean value comes back as its text.
      instance.themeId = jsonParser.getValueAsString((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(MoodDelete.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false, only the fields are written, so a caller can place them
    // inside an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.themeId != null) {
      jsonGenerator.writeStringField("theme_id", object.themeId);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
