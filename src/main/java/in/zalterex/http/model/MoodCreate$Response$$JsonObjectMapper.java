/*
 * Converts the "data" part of a mood-creation response, an object whose only recognised key is
 * "theme_id", between JSON and MoodCreate.Response. parse returns null for anything other than an
 * object and ignores unknown keys. serialize leaves "theme_id" out when it is null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MoodCreate$Response$$JsonObjectMapper extends JsonMapper<MoodCreate.Response> {

  @Override
  public MoodCreate.Response parse(JsonParser jsonParser) throws IOException {
    MoodCreate.Response instance = new MoodCreate.Response();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or scalar "data" value reaches here, so the caller's data field becomes null.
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
  public void parseField(MoodCreate.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("theme_id".equals(fieldName)) {
      // The JSON key uses underscores while the field is themeId, matching the
      // lower-case-with-underscores naming declared on the class.
      instance.themeId = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(MoodCreate.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.themeId != null) {
      jsonGenerator.writeStringField("theme_id", object.themeId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
