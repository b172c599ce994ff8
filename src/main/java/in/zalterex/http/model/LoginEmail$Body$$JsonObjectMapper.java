/*
 * Converts LoginEmail.Body to and from a JSON object with exactly two string keys, "email" and
 * "password". Any other key is read past without effect, and either field left null is omitted
 * when writing.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class LoginEmail$Body$$JsonObjectMapper extends JsonMapper<LoginEmail.Body> {
    @Override
    public LoginEmail.Body parse(JsonParser jsonParser) throws IOException {
        LoginEmail.Body object = new LoginEmail.Body();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // skipChildren consumes an array value fully, so on a non-object the parser ends after
            // it and the method returns null.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Steps from the key onto its value before parseField reads it.
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(LoginEmail.Body object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("email".equals(fieldName)) {
            object.email = jsonParser.getValueAsString(null);
        } else if ("password".equals(fieldName)) {
            object.password = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(LoginEmail.Body object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.email != null) {
            jgen.writeStringField("email", object.email);
        }
        if (object.password != null) {
            jgen.writeStringField("password", object.password);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
