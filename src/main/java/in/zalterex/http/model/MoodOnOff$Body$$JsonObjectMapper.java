/*
 * Reads and writes the request body with a boolean "status" and the "theme_id" and "token"
 * strings. parse returns null for anything other than an object. serialize always writes status,
 * and writes each string only when it is non-null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MoodOnOff$Body$$JsonObjectMapper extends JsonMapper<MoodOnOff.Body> {

  @Override
  public MoodOnOff.Body parse(JsonParser jsonParser) throws IOException {
    MoodOnOff.Body instance = new MoodOnOff.Body();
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
      // skipChildren acts only when the value is an object or array; after a string or boolean it
      // does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MoodOnOff.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("status".equals(fieldName)) {
      // "status": true, "true" or 1 sets true. false, 0, null or "yes" gives false.
      instance.status = jsonParser.getValueAsBoolean();
    } else if ("theme_id".equals(fieldName)) {
      instance.themeId = jsonParser.getValueAsString((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(MoodOnOff.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // status is a primitive, so a body built without setting it sends "status": false rather than
    // leaving the key out.
    jsonGenerator.writeBooleanField("status", object.status);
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
