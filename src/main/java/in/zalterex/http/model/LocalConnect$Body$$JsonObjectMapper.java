/*
 * Maps the LocalConnect request body, which has six optional strings: email, username, password,
 * product_id, ssid and ssid_password. parse walks one JSON object and parseField stores any key it
 * recognizes. serialize writes the non-null fields in alphabetical key order, whatever order the
 * class declares them in.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class LocalConnect$Body$$JsonObjectMapper extends JsonMapper<LocalConnect.Body> {
    @Override
    public LocalConnect.Body parse(JsonParser jsonParser) throws IOException {
        LocalConnect.Body object = new LocalConnect.Body();
        // The parser advances only when no token has been read, for example when it was just
        // created for a whole document.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Stops at this object's own END_OBJECT; nested values never reach this check, because
        // skipChildren moves past them first.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(LocalConnect.Body object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("email".equals(fieldName)) {
            // getValueAsString with a null default keeps text as given, gives text for numbers and
            // booleans, and gives null for JSON null, objects or arrays, which the loop then
            // skips.
            object.email = jsonParser.getValueAsString(null);
        } else if ("password".equals(fieldName)) {
            object.password = jsonParser.getValueAsString(null);
        } else if ("product_id".equals(fieldName)) {
            object.productId = jsonParser.getValueAsString(null);
        } else if ("ssid".equals(fieldName)) {
            object.ssid = jsonParser.getValueAsString(null);
        } else if ("ssid_password".equals(fieldName)) {
            object.ssidPassword = jsonParser.getValueAsString(null);
        } else if ("username".equals(fieldName)) {
            object.username = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(LocalConnect.Body object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.email != null) {
            jgen.writeStringField("email", object.email);
        }
        if (object.password != null) {
            jgen.writeStringField("password", object.password);
        }
        if (object.productId != null) {
            jgen.writeStringField("product_id", object.productId);
        }
        if (object.ssid != null) {
            jgen.writeStringField("ssid", object.ssid);
        }
        // Each null check keeps absent values out of the output instead of writing JSON null.
        if (object.ssidPassword != null) {
            jgen.writeStringField("ssid_password", object.ssidPassword);
        }
        if (object.username != null) {
            jgen.writeStringField("username", object.username);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
