/*
 * Maps a single RemoteUpdateResponseMqtt.RemoteButton to and from JSON with nine keys. parse
 * requires the value to start an object and returns null otherwise. For each key it hands
 * parseField the parser, already moved onto the value; parseField fills the matching field and
 * ignores the rest. skipChildren then discards any object or array value left unread. serialize
 * writes the fields back in the same alphabetical key order, skipping null strings.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RemoteUpdateResponseMqtt$RemoteButton$$JsonObjectMapper extends JsonMapper<RemoteUpdateResponseMqtt.RemoteButton> {

  @Override
  public RemoteUpdateResponseMqtt.RemoteButton parse(JsonParser jp) throws IOException {
    RemoteUpdateResponseMqtt.RemoteButton instance = new RemoteUpdateResponseMqtt.RemoteButton();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // Moves from the key onto its value, which every branch of parseField reads from the current
      // token.
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(RemoteUpdateResponseMqtt.RemoteButton instance, String fieldName, JsonParser jp) throws IOException {
    if ("ack_status".equals(fieldName)) {
      instance.ackStatus = jp.getValueAsString((String) null);
    } else if ("device_number".equals(fieldName)) {
      // Both int fields use getValueAsInt, which yields 0 for JSON null or for text that is not a
      // number, e.g. "abc".
      instance.deviceNumber = jp.getValueAsInt();
    } else if ("icon".equals(fieldName)) {
      instance.icon = jp.getValueAsString((String) null);
    } else if ("is_paired".equals(fieldName)) {
      // is_paired feeds the paired field. JSON null or an absent key leaves it false.
      instance.paired = jp.getValueAsBoolean();
    } else if ("name".equals(fieldName)) {
      instance.name = jp.getValueAsString((String) null);
    } else if ("receiver_mac_id".equals(fieldName)) {
      instance.receiverMacId = jp.getValueAsString((String) null);
    } else if ("remote_button_id".equals(fieldName)) {
      instance.remoteButtonId = jp.getValueAsString((String) null);
    } else if ("remote_id".equals(fieldName)) {
      instance.remoteId = jp.getValueAsString((String) null);
    } else if ("remote_int_id".equals(fieldName)) {
      instance.remoteIntId = jp.getValueAsInt();
    }
  }

  @Override
  public void serialize(RemoteUpdateResponseMqtt.RemoteButton object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    if (object.ackStatus != null) {
      generator.writeStringField("ack_status", object.ackStatus);
    }
    // deviceNumber, paired and remoteIntId are primitives and are written on every call. So a
    // RemoteButton parsed from {} serializes with device_number 0, is_paired false and
    // remote_int_id 0.
    generator.writeNumberField("device_number", object.deviceNumber);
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
    if (object.remoteId != null) {
      generator.writeStringField("remote_id", object.remoteId);
    }
    generator.writeNumberField("remote_int_id", object.remoteIntId);
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
