/*
 * Reads and writes the top-level JSON reply with the keys data, message and success, over a
 * Jackson streaming parser and generator. parse walks the object's keys and hands each one to
 * parseField, which passes nested objects to the cached Response and Message mappers. serialize
 * writes the same keys back, leaves out data and message when they are null, and always writes
 * success.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DeviceSave$$JsonObjectMapper extends JsonMapper<DeviceSave> {
  /**
   * Mappers for nested types are looked up once, when the class is initialised, and every call
   * shares them.
   */
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  private static final JsonMapper<DeviceSave.Response> IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSave.Response.class);

  @Override
  public DeviceSave parse(JsonParser jsonParser) throws IOException {
    DeviceSave instance = new DeviceSave();
    // A fresh parser has no current token yet, so it is advanced once; a parser that an outer
    // mapper has already positioned is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any value that is not an object, JSON null included, is skipped whole and gives null
      // rather than an empty instance.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField leaves the parser on the value it read. For an unknown key that holds an object
      // or array, skipChildren jumps to its closing token, so the next loop step reads the
      // following key. Example: in {"x":{"a":1},"success":true}, "x" is ignored, the skip lands on
      // its closing brace, and success is still read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DeviceSave instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    // Keys that match no branch fall through and leave the instance unchanged.
    if ("data".equals(fieldName)) {
      instance.data = IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(DeviceSave object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      IN_ZALTEREX_HTTP_MODEL_DEVICESAVE_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    }
    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    // success is a primitive, so it is written every time, as false when it was never set or
    // parsed.
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
