/*
 * Reads and writes the one-key request object holding "token" for Logout.Body. parse needs the
 * input to start with an object, assigns "token" if present and ignores other keys. serialize
 * leaves the key out when token is null.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Logout$Body$$JsonObjectMapper extends JsonMapper<Logout.Body> {

  @Override
  public Logout.Body parse(JsonParser jsonParser) throws IOException {
    Logout.Body instance = new Logout.Body();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Any object or array value that parseField did not consume, such as an unknown key holding
      // {"a":1}, is skipped to its closing bracket. The next loop step then lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Logout.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("token".equals(fieldName)) {
      // A JSON null, object or array gives null here, and a number or boolean comes back as its
      // text, so 5 becomes "5".
      instance.token = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(Logout.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
