/*
 * Converts a TriggerSave condition, a device id with a minimum and a maximum integer, to and from
 * a JSON object. parse reads keys through parseField until the closing brace. serialize writes
 * device_id when it is set and always writes both bounds.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class TriggerSave$Condition$$JsonObjectMapper extends JsonMapper<TriggerSave.Condition> {

    @Override
    public TriggerSave.Condition parse(JsonParser jsonParser) throws IOException {
        TriggerSave.Condition instance = new TriggerSave.Condition();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Inside the conditions array, this branch turns a non-object element into null, which the
        // Body mapper then stores as a list entry.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerSave.Condition instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_id".equals(fieldName)) {
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("max_value".equals(fieldName)) {
            // Missing bounds stay 0, and a null or non-numeric value also reads as 0, so after
            // parsing an absent bound and a zero bound look the same.
            instance.maxValue = jsonParser.getValueAsInt();
        } else if ("min_value".equals(fieldName)) {
            instance.minValue = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(TriggerSave.Condition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        // Both bounds are written even when unset, so a condition parsed without them is written
        // back with 0 for each.
        jsonGenerator.writeNumberField("max_value", object.maxValue);
        jsonGenerator.writeNumberField("min_value", object.minValue);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
