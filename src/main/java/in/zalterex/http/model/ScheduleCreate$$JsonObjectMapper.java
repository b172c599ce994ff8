/*
 * Converts between JSON and ScheduleCreate, a reply envelope with a success flag, an optional
 * Message and an optional Response payload. parse walks the object key by key and hands each value
 * to parseField, which passes nested objects to the shared Message and Response mappers. serialize
 * writes the same keys back and leaves out null references.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ScheduleCreate$$JsonObjectMapper extends JsonMapper<ScheduleCreate> {
  /**
   * Looked up once when the class loads and reused by every parse and serialize call; it reads and
   * writes the nested "data" object.
   */
  private static final JsonMapper<ScheduleCreate.Response> IN_ZALTEREX_HTTP_MODEL_SCHEDULECREATE_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ScheduleCreate.Response.class);
  private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public ScheduleCreate parse(JsonParser jsonParser) throws IOException {
    ScheduleCreate instance = new ScheduleCreate();
    // A fresh parser has no current token yet, so it is advanced once. A parser already on a
    // value, as when another mapper calls in, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input other than an object, including JSON null, has its contents skipped and yields
    // null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any array or object that parseField did not consume, such as the value of an
      // unknown key, so the next nextToken lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleCreate instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = IN_ZALTEREX_HTTP_MODEL_SCHEDULECREATE_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("success".equals(fieldName)) {
      // getValueAsBoolean gives false for tokens it cannot read as a boolean, including null.
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ScheduleCreate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      IN_ZALTEREX_HTTP_MODEL_SCHEDULECREATE_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
    }

    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    // The primitive flag is always written, so a parsed document with no "success" key is
    // serialized back with "success": false.
    jsonGenerator.writeBooleanField("success", object.success);
    // When writeStartAndEnd is false, the caller owns the braces and these keys go into an object
    // it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
