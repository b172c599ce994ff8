/*
 * Converts a RoomCreate to and from a JSON object with the keys data, message and success. parse
 * moves to the opening object and passes each key to parseField, then skips whatever that call
 * left unread. The nested data and message objects are handled by the two mappers held in static
 * fields. serialize writes the same keys in alphabetical order and leaves out null objects.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RoomCreate$$JsonObjectMapper extends JsonMapper<RoomCreate> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call, so each
   * nested type reuses one mapper.
   */
  private static final JsonMapper<RoomCreate.Response> IN_ZALTEREX_HTTP_MODEL_ROOMCREATE_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(RoomCreate.Response.class);
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public RoomCreate parse(JsonParser jsonParser) throws IOException {
    RoomCreate instance = new RoomCreate();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null yields null rather than an empty RoomCreate.
    // skipChildren steps past an array so the parser stays in step with the input.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an unknown key's object or array as a whole. After a nested parse the parser already
      // sits on that object's closing brace, so this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(RoomCreate instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = IN_ZALTEREX_HTTP_MODEL_ROOMCREATE_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // Booleans are read leniently: true, a nonzero whole number or the string "true" give true,
      // and anything else gives false.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(RoomCreate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      IN_ZALTEREX_HTTP_MODEL_ROOMCREATE_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    }

    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }

    // success is a primitive, so it is always written, as false when never set.
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
