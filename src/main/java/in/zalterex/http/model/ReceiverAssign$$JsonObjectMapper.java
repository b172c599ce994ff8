/*
 * Converts a ReceiverAssign between JSON and objects using the Jackson streaming parser and
 * generator. parse steps onto the opening brace and hands each key to parseField, which fills
 * success, message and the data list. Message values go to the Message mapper, and each list entry
 * goes to the Response mapper, both held in static fields. serialize writes the same keys back,
 * leaving out a null message or list but writing success in every case.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ReceiverAssign$$JsonObjectMapper extends JsonMapper<ReceiverAssign> {
  /**
   * Each nested mapper is looked up once, when this class initializes, and reused for every
   * message and list entry.
   */
  private static final JsonMapper<ReceiverAssign.Response> RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ReceiverAssign.Response.class);
  private static final JsonMapper<Message> MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

  @Override
  public ReceiverAssign parse(JsonParser jsonParser) throws IOException {
    ReceiverAssign instance;
    // A parser that has not been advanced yet has no current token, so one step is taken to reach
    // the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null, is skipped whole and yields null instead
    // of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new ReceiverAssign();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Jumps over any object or array that parseField left unread, such as one under an unknown
      // key, so the next turn lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ReceiverAssign instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      // A JSON null or any non-array value sets data to null and replaces the starting empty list;
      // an absent key keeps that empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ReceiverAssign.Response> collection1 = new ArrayList<ReceiverAssign.Response>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object comes back as null and is still added, so [null,
          // {...}] gives a two-entry list.
          ReceiverAssign.Response item1 = RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.data = collection1;
      } else {
        instance.data = null;
      }
    }
    else if ("message".equals(fieldName)) {
      instance.message = MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("success".equals(fieldName)) {
      instance.success = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ReceiverAssign object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ReceiverAssign.Response> lslocaldata = object.data;
    if (lslocaldata != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();

      for (ReceiverAssign.Response lslocalDATAElement : lslocaldata) {
        // Null entries are dropped, so that two-entry list is written back as a one-element array.
        if (lslocalDATAElement != null) {
          RESPONSE__JSONOBJECTMAPPER.serialize(lslocalDATAElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.message != null) {
      jsonGenerator.writeFieldName("message");
      MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
    }
    jsonGenerator.writeBooleanField("success", object.success);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
