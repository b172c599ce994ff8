/*
 * Maps TriggerDelete.Body, a body of three strings, between its Java fields and snake_case JSON
 * keys. parse reads one object and routes each key to parseField, which ignores keys it doesn't
 * know. serialize writes only the strings that are non-null, so a round trip keeps absent keys
 * absent.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import in.zalterex.http.model.TriggerDelete.Body;

import java.io.IOException;

public final class TriggerDelete$Body$$JsonObjectMapper extends JsonMapper<Body> {
    @Override
    public Body parse(JsonParser jsonParser) throws IOException {
        Body instance = new Body();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not a JSON object is skipped and returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past any object or array value under a key parseField ignored, keeping the
            // loop aligned on field names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Body instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_id".equals(fieldName)) {
            // With a null default, a JSON null or a nested object or array leaves the field null,
            // while a number or boolean comes back as its text, so 42 becomes "42".
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("device_trigger_id".equals(fieldName)) {
            instance.deviceTriggerId = jsonParser.getValueAsString((String) null);
        } else if ("token".equals(fieldName)) {
            instance.token = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Each string is written only when set, so a null field produces no key at all rather than
        // a JSON null.
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        if (object.deviceTriggerId != null) {
            jsonGenerator.writeStringField("device_trigger_id", object.deviceTriggerId);
        }
        if (object.token != null) {
            jsonGenerator.writeStringField("token", object.token);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
