/*
 * Maps the RemoteSave.Body JSON object, whose seven values are all strings, to and from its
 * fields. parse checks for an opening object, then loops key by key, letting parseField copy a
 * matching value and skipping anything else. serialize writes each non-null field back under the
 * same key.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class RemoteSave$Body$$JsonObjectMapper extends JsonMapper<RemoteSave.Body> {

  @Override
  public RemoteSave.Body parse(JsonParser jp) throws IOException {
    RemoteSave.Body instance = new RemoteSave.Body();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Any value other than an object, for instance JSON null or a bare string, is skipped, and
    // null is returned instead of a half-filled instance.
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
  public void parseField(RemoteSave.Body instance, String fieldName, JsonParser jp) throws IOException {
    // Keys are matched exactly and case-sensitively. If a key repeats, the last value wins,
    // because each match simply overwrites the field.
    if ("device_id".equals(fieldName)) {
      // getValueAsString(null) turns JSON null, or an object or array value, into null. Numbers
      // and booleans arrive as their text, e.g. 42 becomes "42".
      instance.deviceId = jp.getValueAsString((String) null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jp.getValueAsString((String) null);
    } else if ("make".equals(fieldName)) {
      instance.make = jp.getValueAsString((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = jp.getValueAsString((String) null);
    } else if ("remote_id".equals(fieldName)) {
      instance.remoteId = jp.getValueAsString((String) null);
    } else if ("token".equals(fieldName)) {
      instance.token = jp.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jp.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(RemoteSave.Body object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // Null fields are left out of the output entirely, so a Body with only name set serializes as
    // {"name":...} when writeStartAndEnd is true.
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
    if (object.remoteId != null) {
      generator.writeStringField("remote_id", object.remoteId);
    }
    if (object.token != null) {
      generator.writeStringField("token", object.token);
    }
    if (object.type != null) {
      generator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
