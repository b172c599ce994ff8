/*
 * Maps the mood-creation response, which holds a data object, a message and a success flag, to and
 * from JSON. parse loops over the top-level keys. It passes the nested "data" and "message"
 * objects to the MoodCreate.Response and Message mappers, and each of those consumes its object up
 * to the closing brace. As a result, the skipChildren that follows in the loop finds nothing left
 * to skip. serialize mirrors this: it writes the field name itself and lets the nested mapper
 * supply that object's braces.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MoodCreate$$JsonObjectMapper extends JsonMapper<MoodCreate> {
  /**
   * Both nested mappers are looked up once when the class loads and are shared by parse and
   * serialize.
   */
  private static final JsonMapper<MoodCreate.Response> IN_ZALTEREX_HTTP_MODEL_MOODCREATE_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(MoodCreate.Response.class);
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public MoodCreate parse(JsonParser jsonParser) throws IOException {
    MoodCreate instance = new MoodCreate();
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
  public void parseField(MoodCreate instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // Gives null when "data" is JSON null or not an object.
      instance.data = IN_ZALTEREX_HTTP_MODEL_MOODCREATE_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // true, the string "true" or a nonzero integer give true. false, 0, null and any other text
      // give false.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(MoodCreate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      IN_ZALTEREX_HTTP_MODEL_MOODCREATE_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    // Always written, so an instance built without setting it serializes as "success": false.
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
