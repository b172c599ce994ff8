/*
 * Converts a ReceiverAssign.Receiver, made of three optional strings (mac_id, name, product_id),
 * to and from JSON. parse enters the object and lets parseField match each key, and serialize
 * writes back only the strings that are not null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ReceiverAssign$Receiver$$JsonObjectMapper extends JsonMapper<ReceiverAssign.Receiver> {
  @Override
  public ReceiverAssign.Receiver parse(JsonParser jsonParser) throws IOException {
    ReceiverAssign.Receiver instance;
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as a null list entry, returns null instead of an empty Receiver.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    instance = new ReceiverAssign.Receiver();
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested content under keys parseField does not know, which keeps the loop positioned
      // on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ReceiverAssign.Receiver instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A key that matches none of the branches is ignored, and the field it might have set keeps
    // its current value.
    if ("mac_id".equals(fieldName)) {
      instance.macId = jsonParser.getValueAsString(null);
    }
    else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ReceiverAssign.Receiver object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.macId != null) {
      jsonGenerator.writeStringField("mac_id", object.macId);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.productId != null) {
      jsonGenerator.writeStringField("product_id", object.productId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
