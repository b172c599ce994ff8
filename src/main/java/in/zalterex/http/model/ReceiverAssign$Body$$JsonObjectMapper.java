/*
 * Reads and writes a ReceiverAssign.Body, a token plus a receivers list, as JSON. parse checks for
 * an opening brace, then loops over the keys and passes each value to parseField, which hands each
 * list entry to the Receiver mapper. serialize mirrors this and leaves out a null token or a null
 * list.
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

public final class ReceiverAssign$Body$$JsonObjectMapper extends JsonMapper<ReceiverAssign.Body> {
  private static final JsonMapper<ReceiverAssign.Receiver> RECEIVER__JSONOBJECTMAPPER = LoganSquare.mapperFor(ReceiverAssign.Receiver.class);

  @Override
  public ReceiverAssign.Body parse(JsonParser jsonParser) throws IOException {
    ReceiverAssign.Body instance;
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new ReceiverAssign.Body();
    // The loop ends on the object's own closing brace, because the skip inside it consumes nested
    // values under keys that are not recognized.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ReceiverAssign.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("receivers".equals(fieldName)) {
      // A value that is not an array sets receivers to null rather than keeping the empty list the
      // object was created with.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ReceiverAssign.Receiver> collection1 = new ArrayList<ReceiverAssign.Receiver>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A non-object entry parses to null and stays in the list at its position.
          ReceiverAssign.Receiver item1 = RECEIVER__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.receivers = collection1;
      } else {
        instance.receivers = null;
      }
    }
    else if ("token".equals(fieldName)) {
      // JSON null or a nested object gives null, while a number such as 42 is read as the text
      // "42".
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ReceiverAssign.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false writes only the fields and leaves the surrounding braces to the caller.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ReceiverAssign.Receiver> lslocalreceivers = object.receivers;
    if (lslocalreceivers != null) {
      jsonGenerator.writeFieldName("receivers");
      jsonGenerator.writeStartArray();

      for (ReceiverAssign.Receiver lslocalRECEIVERSElement : lslocalreceivers) {
        if (lslocalRECEIVERSElement != null) {
          // Null entries are skipped, so the written array can be shorter than the list.
          RECEIVER__JSONOBJECTMAPPER.serialize(lslocalRECEIVERSElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
