/*
 * Maps TriggerGetAll.DeviceTrigger, one trigger with a name, two flags, a start and end time, a
 * condition list and a device list, to and from JSON. parse walks the object and sends each key to
 * parseField, which reads scalars directly and builds each list by running the Condition or Device
 * mapper over the array's elements. serialize writes the lists and strings only when non-null, and
 * always writes the two booleans and the two ints. The element mappers are static and resolved
 * once.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import in.zalterex.http.model.TriggerGetAll.Condition;
import in.zalterex.http.model.TriggerGetAll.Device;
import in.zalterex.http.model.TriggerGetAll.DeviceTrigger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TriggerGetAll$DeviceTrigger$$JsonObjectMapper extends JsonMapper<DeviceTrigger> {
    private static final JsonMapper<Condition> IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_CONDITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Condition.class);
    private static final JsonMapper<Device> IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_DEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Device.class);

    @Override
    public DeviceTrigger parse(JsonParser jsonParser) throws IOException {
        // The constructor starts conditions and devices as empty lists, so input lacking either
        // key leaves an empty list, not null.
        DeviceTrigger instance = new DeviceTrigger();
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
            // Steps over nested content the field handler did not read, such as an object given
            // where an array or a scalar was expected.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(DeviceTrigger instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("conditions".equals(fieldName)) {
            // The parser is on the value token here, and only a JSON array builds a new list that
            // replaces the constructor's empty one.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Condition> collection = new ArrayList<>();
                // Each nextToken moves onto the next element; the element mapper consumes that
                // whole element and ends on its closing brace, so the loop stops at the array's
                // END_ARRAY. For [{...},{...}] this adds two conditions.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // An element that is not an object, such as null, makes the mapper return
                    // null, and that null is kept in the list.
                    collection.add(IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_CONDITION__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.conditions = collection;
                return;
            }
            // A JSON null or any value that is not an array sets the list to null rather than
            // keeping the empty default.
            instance.conditions = null;
        } else if ("device_id".equals(fieldName)) {
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("device_trigger_id".equals(fieldName)) {
            instance.deviceTriggerId = jsonParser.getValueAsString((String) null);
        } else if ("devices".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Device> deviceCollection = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // As with conditions, a non-object element is stored as null.
                    deviceCollection.add(IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_DEVICE__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.devices = deviceCollection;
                return;
            }
            instance.devices = null;
        } else if ("end_time".equals(fieldName)) {
            // Times are read with getValueAsInt, so an absent or unreadable value gives 0.
            instance.endTime = jsonParser.getValueAsInt();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString((String) null);
        } else if ("notify".equals(fieldName)) {
            // notify and status become false when missing or when the value can't be read as a
            // boolean.
            instance.notify = jsonParser.getValueAsBoolean();
        } else if ("start_time".equals(fieldName)) {
            instance.startTime = jsonParser.getValueAsInt();
        } else if ("status".equals(fieldName)) {
            instance.status = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(DeviceTrigger object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // The list is read once and then both checked and iterated, so the array written matches
        // the null test.
        List<Condition> conditionList = object.conditions;
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (conditionList != null) {
            jsonGenerator.writeFieldName("conditions");
            jsonGenerator.writeStartArray();
            for (Condition condition : conditionList) {
                // Null elements are dropped from the output, so a list parsed from [null] holds
                // one null and serializes back as an empty array.
                if (condition != null) {
                    IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_CONDITION__JSONOBJECTMAPPER.serialize(condition, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        if (object.deviceTriggerId != null) {
            jsonGenerator.writeStringField("device_trigger_id", object.deviceTriggerId);
        }
        List<Device> deviceList = object.devices;
        if (deviceList != null) {
            jsonGenerator.writeFieldName("devices");
            jsonGenerator.writeStartArray();
            for (Device device : deviceList) {
                if (device != null) {
                    IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_DEVICE__JSONOBJECTMAPPER.serialize(device, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // end_time, notify, start_time and status are always written, even at their 0 or false
        // defaults.
        jsonGenerator.writeNumberField("end_time", object.endTime);
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        jsonGenerator.writeBooleanField("notify", object.notify);
        jsonGenerator.writeNumberField("start_time", object.startTime);
        jsonGenerator.writeBooleanField("status", object.status);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
