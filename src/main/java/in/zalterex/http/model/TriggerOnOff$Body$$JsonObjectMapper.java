/*
 * Reads and writes the TriggerOnOff request body as a flat JSON object with three strings and one
 * boolean. parse walks the keys and lets parseField fill the matching fields. serialize writes the
 * same keys and leaves out null strings.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class TriggerOnOff$Body$$JsonObjectMapper extends JsonMapper<TriggerOnOff.Body> {

    @Override
    public TriggerOnOff.Body parse(JsonParser jsonParser) throws IOException {
        TriggerOnOff.Body instance = new TriggerOnOff.Body();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Loops key by key until the closing brace. Each pass moves from the key to its value
        // before calling parseField, so parseField always sees the value token, not the name.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerOnOff.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys that match none of these branches are ignored, and a repeated key overwrites the
        // earlier value.
        if ("device_id".equals(fieldName)) {
            // getValueAsString with a null default stores null for a JSON null or for an object or
            // array value. Numbers and booleans come back as their text, e.g. 42 becomes "42".
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("device_trigger_id".equals(fieldName)) {
            instance.deviceTriggerId = jsonParser.getValueAsString((String) null);
        } else if ("status".equals(fieldName)) {
            instance.status = jsonParser.getValueAsBoolean();
        } else if ("token".equals(fieldName)) {
            instance.token = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(TriggerOnOff.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        if (object.deviceTriggerId != null) {
            jsonGenerator.writeStringField("device_trigger_id", object.deviceTriggerId);
        }
        // status always appears in the output, as false when never set, so even a body with every
        // string null writes this key.
        jsonGenerator.writeBooleanField("status", object.status);
        if (object.token != null) {
            jsonGenerator.writeStringField("token", object.token);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
