/*
 * Reads and writes the data part of a TriggerSave response, which carries only a
 * device_trigger_id. parse walks every key, but parseField keeps just that one. serialize writes
 * it only when it is non-null.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class TriggerSave$Response$$JsonObjectMapper extends JsonMapper<TriggerSave.Response> {

    @Override
    public TriggerSave.Response parse(JsonParser jsonParser) throws IOException {
        TriggerSave.Response instance = new TriggerSave.Response();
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
            // Other keys are dropped. If one holds an object or array, this skip passes over it
            // whole, so {"extra":{"a":1},"device_trigger_id":"x"} still yields "x".
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerSave.Response instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_trigger_id".equals(fieldName)) {
            instance.deviceTriggerId = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(TriggerSave.Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // A null id gives an empty object, written as {} when braces are requested.
        if (object.deviceTriggerId != null) {
            jsonGenerator.writeStringField("device_trigger_id", object.deviceTriggerId);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
