/*
 * Converts RemoteUpdateResponseMqtt to and from JSON: an action string plus a remotes array whose
 * objects go through the RemoteButton mapper. parse steps through the outer object's keys.
 * parseField assigns action and builds the remotes list element by element. serialize writes
 * action followed by the array, leaving out either one when it is null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RemoteUpdateResponseMqtt$$JsonObjectMapper extends JsonMapper<RemoteUpdateResponseMqtt> {
  private static final JsonMapper<RemoteUpdateResponseMqtt.RemoteButton> REMOTEBUTTON_MAPPER = LoganSquare.mapperFor(RemoteUpdateResponseMqtt.RemoteButton.class);

  @Override
  public RemoteUpdateResponseMqtt parse(JsonParser jp) throws IOException {
    RemoteUpdateResponseMqtt instance = new RemoteUpdateResponseMqtt();
    // Calling parse on a fresh parser finds no current token, so the first nextToken moves it onto
    // the opening brace.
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
  public void parseField(RemoteUpdateResponseMqtt instance, String fieldName, JsonParser jp) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jp.getValueAsString((String) null);
    } else if ("remotes".equals(fieldName)) {
      // Unlike Response.buttons, remotes has no initial list. It stays null both when the key is
      // absent and when its value is not an array.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        java.util.ArrayList<RemoteUpdateResponseMqtt.RemoteButton> collection1 = new java.util.ArrayList<RemoteUpdateResponseMqtt.RemoteButton>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          RemoteUpdateResponseMqtt.RemoteButton collection1_item = REMOTEBUTTON_MAPPER.parse(jp);

          // Elements that are not objects, e.g. null, become null entries. An empty array [] gives
          // an empty, non-null list.
          collection1.add(collection1_item);
        }
        instance.remotes = collection1;
      } else {
        instance.remotes = null;
      }
    }
  }

  @Override
  public void serialize(RemoteUpdateResponseMqtt object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    if (object.action != null) {
      generator.writeStringField("action", object.action);
    }
      java.util.List<RemoteUpdateResponseMqtt.RemoteButton> lslist2 = (java.util.List<RemoteUpdateResponseMqtt.RemoteButton>)object.remotes;
      if (lslist2 != null) {
        generator.writeFieldName("remotes");
        generator.writeStartArray();

        for (RemoteUpdateResponseMqtt.RemoteButton lslistitem2 : lslist2) {
          // Null entries are skipped, so a parsed [null,{...}] writes back as a one-element array.
          if (lslistitem2 != null) {
            REMOTEBUTTON_MAPPER.serialize(lslistitem2, generator, true);
          }
        }

        generator.writeEndArray();
      }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
