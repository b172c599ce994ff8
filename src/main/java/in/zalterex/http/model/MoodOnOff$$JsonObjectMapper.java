/*
 * Maps the MoodOnOff response, a success flag with an optional nested message, between JSON and
 * MoodOnOff. parse reads the keys of one object and passes "message" to the shared Message mapper.
 * serialize writes message only when non-null and always writes success.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MoodOnOff$$JsonObjectMapper extends JsonMapper<MoodOnOff> {
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public MoodOnOff parse(JsonParser jsonParser) throws IOException {
    MoodOnOff instance = new MoodOnOff();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For input such as [1,2], skipChildren moves past the whole array before null is returned, so
    // the caller's parser is not left inside it.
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
  public void parseField(MoodOnOff instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // Missing keys never reach here, so success keeps its default of false.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(MoodOnOff object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    // The nested mapper is called with true so the message gets its own braces inside this object.
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
