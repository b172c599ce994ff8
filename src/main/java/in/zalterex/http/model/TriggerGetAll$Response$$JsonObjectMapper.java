/*
 * Maps TriggerGetAll.Response, the wrapper around the list of device triggers, to and from JSON
 * under the key device_triggers. parse walks one object and passes each key to parseField, which
 * builds the list by running the DeviceTrigger mapper over each array element. serialize writes
 * the array when the list is non-null and skips null elements.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import in.zalterex.http.model.TriggerGetAll.DeviceTrigger;
import in.zalterex.http.model.TriggerGetAll.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TriggerGetAll$Response$$JsonObjectMapper extends JsonMapper<Response> {
    /**
     * The element mapper is resolved once and shared by parse and serialize.
     */
    private static final JsonMapper<DeviceTrigger> IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_DEVICETRIGGER__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceTrigger.class);

    @Override
    public Response parse(JsonParser jsonParser) throws IOException {
        // Response starts with an empty list, so an object without device_triggers parses to an
        // empty list.
        Response instance = new Response();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // A value that is not an object is skipped and yields null.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips nested values under keys other than device_triggers so the loop stays on field
            // names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Response instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_triggers".equals(fieldName)) {
            // Only an array value replaces the list. For {"device_triggers":[{...},{...}]} the
            // loop calls the element mapper twice and stores a list of two.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<DeviceTrigger> collection = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // An element that is not an object comes back as null and is kept in the list.
                    collection.add(IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_DEVICETRIGGER__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.deviceTriggers = collection;
                return;
            }
            // A JSON null or any other value that is not an array sets the list to null, and
            // serialize then leaves the key out entirely.
            instance.deviceTriggers = null;
        }
    }

    @Override
    public void serialize(Response object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        List<DeviceTrigger> triggerList = object.deviceTriggers;
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (triggerList != null) {
            jsonGenerator.writeFieldName("device_triggers");
            jsonGenerator.writeStartArray();
            for (DeviceTrigger trigger : triggerList) {
                // Null entries are skipped, so the written array can be shorter than the list.
                if (trigger != null) {
                    IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_DEVICETRIGGER__JSONOBJECTMAPPER.serialize(trigger, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
