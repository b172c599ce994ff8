/*
 * Maps RemoteSave.Button between JSON and its fields, which mix strings, two ints and one boolean.
 * parse advances to the object's start, feeds each key and value to parseField, and skips whatever
 * that method leaves unread. serialize writes the fields in the same key order, omitting null
 * strings but always emitting the primitives.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RemoteSave$Button$$JsonObjectMapper extends JsonMapper<RemoteSave.Button> {

  @Override
  public RemoteSave.Button parse(JsonParser jp) throws IOException {
    RemoteSave.Button instance = new RemoteSave.Button();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(RemoteSave.Button instance, String fieldName, JsonParser jp) throws IOException {
    if ("button_number".equals(fieldName)) {
      // getValueAsInt gives 0 for JSON null and parses numeric text, so "3" and 3 both set
      // buttonNumber to 3.
      instance.buttonNumber = jp.getValueAsInt();
    } else if ("icon".equals(fieldName)) {
      instance.icon = jp.getValueAsString((String) null);
    } else if ("is_paired".equals(fieldName)) {
      // The JSON key is is_paired while the field is paired. getValueAsBoolean gives false for
      // JSON null.
      instance.paired = jp.getValueAsBoolean();
    } else if ("name".equals(fieldName)) {
      instance.name = jp.getValueAsString((String) null);
    } else if ("receiver_mac_id".equals(fieldName)) {
      instance.receiverMacId = jp.getValueAsString((String) null);
    } else if ("remote_button_id".equals(fieldName)) {
      instance.remoteButtonId = jp.getValueAsString((String) null);
    } else if ("remote_int_id".equals(fieldName)) {
      instance.remoteIntId = jp.getValueAsInt();
    }
  }

  @Override
  public void serialize(RemoteSave.Button object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // Primitives have no null state, so a Button parsed without button_number or remote_int_id
    // still writes both as 0, and writes is_paired as false.
    generator.writeNumberField("button_number", object.buttonNumber);
    if (object.icon != null) {
      generator.writeStringField("icon", object.icon);
    }
    generator.writeBooleanField("is_paired", object.paired);
    if (object.name != null) {
      generator.writeStringField("name", object.name);
    }
    if (object.receiverMacId != null) {
      generator.writeStringField("receiver_mac_id", object.receiverMacId);
    }
    if (object.remoteButtonId != null) {
      generator.writeStringField("remote_button_id", object.remoteButtonId);
    }
    generator.writeNumberField("remote_int_id", object.remoteIntId);
    // With writeStartAndEnd false the caller owns the enclosing braces, so only the fields are
    // written, into an object the caller has already opened.
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
