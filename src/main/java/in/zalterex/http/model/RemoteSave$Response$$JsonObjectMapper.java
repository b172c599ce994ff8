/*
 * Maps RemoteSave.Response, the payload under a RemoteSave's data key, to and from JSON, including
 * its list of Button objects. parse loops over the object's keys and lets parseField assign
 * scalars directly. It builds the buttons list through the shared Button mapper, one element at a
 * time. serialize writes the list as an array and then the remaining fields. The Button mapper is
 * resolved once through LoganSquare and is used in both directions.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RemoteSave$Response$$JsonObjectMapper extends JsonMapper<RemoteSave.Response> {
  private static final JsonMapper<RemoteSave.Button> BUTTON_MAPPER = LoganSquare.mapperFor(RemoteSave.Button.class);

  @Override
  public RemoteSave.Response parse(JsonParser jp) throws IOException {
    RemoteSave.Response instance = new RemoteSave.Response();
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
  public void parseField(RemoteSave.Response instance, String fieldName, JsonParser jp) throws IOException {
    if ("buttons".equals(fieldName)) {
      // A non-array value, including JSON null, sets buttons to null, replacing the empty list the
      // field starts with. An absent key keeps that empty list.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        java.util.ArrayList<RemoteSave.Button> collection1 = new java.util.ArrayList<RemoteSave.Button>();
        // nextToken moves onto each element's first token, which BUTTON_MAPPER.parse expects. Once
        // that call returns on the element's END_OBJECT, the next nextToken moves on, until
        // END_ARRAY ends the loop.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          RemoteSave.Button collection1_item = BUTTON_MAPPER.parse(jp);

          // A non-object element such as null or 5 parses to null and is still added, so
          // [{...},null] gives a list of size 2 whose second entry is null.
          collection1.add(collection1_item);
        }
        // The list is built fully before it is assigned, so a new list replaces any earlier one,
        // e.g. one from a repeated buttons key.
        instance.buttons = collection1;
      } else {
        instance.buttons = null;
      }
    } else if ("device_id".equals(fieldName)) {
      instance.deviceId = jp.getValueAsString((String) null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jp.getValueAsString((String) null);
    } else if ("make".equals(fieldName)) {
      instance.make = jp.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = jp.getValueAsString((String) null);
    } else if ("receiver_id".equals(fieldName)) {
      instance.receiverId = jp.getValueAsString((String) null);
    } else if ("receiver_mac_id".equals(fieldName)) {
      instance.receiverMacId = jp.getValueAsString((String) null);
    } else if ("remote_id".equals(fieldName)) {
      instance.remoteId = jp.getValueAsString((String) null);
    } else if ("remote_int_id".equals(fieldName)) {
      instance.remoteIntId = jp.getValueAsInt();
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    } else if ("user_id".equals(fieldName)) {
      instance.userId = jp.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(RemoteSave.Response object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

      // The cast only widens ArrayList to List for the loop below. A null list omits the buttons
      // key, while an empty one writes "buttons":[].
      java.util.List<RemoteSave.Button> lslist1 = (java.util.List<RemoteSave.Button>)object.buttons;
      if (lslist1 != null) {
        generator.writeFieldName("buttons");
        generator.writeStartArray();

        for (RemoteSave.Button lslistitem1 : lslist1) {
          // Null entries are dropped on output, so the list of size 2 above serializes back as a
          // one-element array.
          if (lslistitem1 != null) {
            BUTTON_MAPPER.serialize(lslistitem1, generator, true);
          }
        }

        generator.writeEndArray();
      }
    if (object.deviceId != null) {
      generator.writeStringField("device_id", object.deviceId);
    }
    if (object.icon != null) {
      generator.writeStringField("icon", object.icon);
    }
    if (object.make != null) {
      generator.writeStringField("make", object.make);
    }
    if (object.name != null) {
      generator.writeStringField("name", object.name);
    }
    if (object.receiverId != null) {
      generator.writeStringField("receiver_id", object.receiverId);
    }
    if (object.receiverMacId != null) {
      generator.writeStringField("receiver_mac_id", object.receiverMacId);
    }
    if (object.remoteId != null) {
      generator.writeStringField("remote_id", object.remoteId);
    }
    // remoteIntId is always written, and is 0 when it was never set.
    generator.writeNumberField("remote_int_id", object.remoteIntId);
    if (object.type != null) {
      generator.writeStringField("type", object.type);
    }
    if (object.userId != null) {
      generator.writeStringField("user_id", object.userId);
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
