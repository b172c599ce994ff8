/*
 * Reads and writes a request body of three optional strings, token, old password and new password,
 * stored under snake_case keys. parse loops over one JSON object and routes each key through
 * parseField, and serialize writes only the fields that are non-null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ChangePassword$Body$$JsonObjectMapper extends JsonMapper<ChangePassword.Body> {
  @Override
  public ChangePassword.Body parse(JsonParser jsonParser) throws IOException {
    ChangePassword.Body instance = new ChangePassword.Body();
    // A fresh parser has no current token yet, so it is advanced once before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, JSON null among them, returns null instead of an empty Body.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over an object or array value left unread, so the loop's next token is a field name
      // or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ChangePassword.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("new_password".equals(fieldName)) {
      // The null default keeps JSON null and object or array values as null, while a number such
      // as 42 arrives as the text 42.
      instance.newPassword = jsonParser.getValueAsString(null);
    } else if ("old_password".equals(fieldName)) {
      instance.oldPassword = jsonParser.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ChangePassword.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are omitted rather than written as JSON null, so a Body with only token set
    // writes an object holding that one key.
    if (object.newPassword != null) {
      jsonGenerator.writeStringField("new_password", object.newPassword);
    }
    if (object.oldPassword != null) {
      jsonGenerator.writeStringField("old_password", object.oldPassword);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
