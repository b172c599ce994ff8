/*
 * Maps TriggerGetAll.Body, a request body of two strings, to and from JSON under the keys
 * device_id and token. parse loops over one object's keys through parseField and ignores any other
 * key. serialize writes only the fields that are set.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import in.zalterex.http.model.TriggerGetAll.Body;

import java.io.IOException;

public final class TriggerGetAll$Body$$JsonObjectMapper extends JsonMapper<Body> {
    @Override
    public Body parse(JsonParser jsonParser) throws IOException {
        Body instance = new Body();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object is skipped and yields null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Steps over an unread object or array value so unknown nested keys do not break the
            // field loop.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Body instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_id".equals(fieldName)) {
            // A JSON null or a structured value leaves the field null, and numbers or booleans are
            // kept as their text.
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("token".equals(fieldName)) {
            instance.token = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null strings are left out of the output entirely.
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        if (object.token != null) {
            jsonGenerator.writeStringField("token", object.token);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
