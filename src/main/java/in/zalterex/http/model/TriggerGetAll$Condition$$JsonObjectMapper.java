/*
 * Maps TriggerGetAll.Condition, a device id with an integer minimum and maximum, to and from JSON.
 * parse reads one object key by key through parseField. serialize writes device_id only when it is
 * set but always writes both numbers.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import in.zalterex.http.model.TriggerGetAll.Condition;

import java.io.IOException;

public final class TriggerGetAll$Condition$$JsonObjectMapper extends JsonMapper<Condition> {
    @Override
    public Condition parse(JsonParser jsonParser) throws IOException {
        Condition instance = new Condition();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object is skipped and yields null instead of a Condition.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any nested value under a key parseField did not handle.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Condition instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_id".equals(fieldName)) {
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("max_value".equals(fieldName)) {
            // getValueAsInt gives 0 for a value it can't convert, such as a JSON null or an
            // object, and a missing key also leaves the int at 0. A fractional number is cut
            // toward zero, so 12.7 becomes 12.
            instance.maxValue = jsonParser.getValueAsInt();
        } else if ("min_value".equals(fieldName)) {
            instance.minValue = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(Condition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        // Both bounds are always written, so an unset bound goes out as 0 and can't be told apart
        // from a real 0.
        jsonGenerator.writeNumberField("max_value", object.maxValue);
        jsonGenerator.writeNumberField("min_value", object.minValue);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
