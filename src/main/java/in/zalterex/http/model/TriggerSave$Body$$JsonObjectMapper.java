/*
 * Converts the TriggerSave request body to and from JSON. The body carries a name, ids, times, an
 * auto-off value, flags, and lists of conditions and devices. parse walks the object's keys, and
 * parseField fills the fields, building both lists item by item through the Condition and Device
 * mappers. serialize writes every key in alphabetical order, with the lists as arrays.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TriggerSave$Body$$JsonObjectMapper extends JsonMapper<TriggerSave.Body> {
    /**
     * Both item mappers are looked up once and reused for every list element.
     */
    private static final JsonMapper<TriggerSave.Device> IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_DEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(TriggerSave.Device.class);
    private static final JsonMapper<TriggerSave.Condition> IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_CONDITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(TriggerSave.Condition.class);

    @Override
    public TriggerSave.Body parse(JsonParser jsonParser) throws IOException {
        // A fresh Body already holds empty conditions and devices lists, so a JSON body without
        // those keys parses to empty lists, not null.
        TriggerSave.Body instance = new TriggerSave.Body();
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
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerSave.Body instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("auto_off".equals(fieldName)) {
            // getValueAsInt yields 0 for a null or an object, and for text that is not a number.
            // Numeric text converts, and fractions truncate, e.g. "15" gives 15 and 7.9 gives 7. A
            // whole number beyond the int range makes Jackson throw instead of wrapping.
            instance.autoOff = jsonParser.getValueAsInt();
        } else if ("conditions".equals(fieldName)) {
            // A JSON null or any non-array value sets the list to null, replacing the empty
            // default. An array becomes a brand-new list, so values from an earlier duplicate key
            // are dropped.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<TriggerSave.Condition> collection1 = new ArrayList<TriggerSave.Condition>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element goes to the Condition mapper, which returns null for an element
                    // that is not an object. That null is still added, e.g. [{...}, 5] gives a
                    // two-item list whose second entry is null.
                    TriggerSave.Condition item2 = IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_CONDITION__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item2);
                }
                instance.conditions = collection1;
            } else {
                instance.conditions = null;
            }
        } else if ("device_id".equals(fieldName)) {
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("device_trigger_id".equals(fieldName)) {
            instance.deviceTriggerId = jsonParser.getValueAsString((String) null);
        } else if ("devices".equals(fieldName)) {
            // Same array handling as conditions, with each element built by the Device mapper.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<TriggerSave.Device> collection1 = new ArrayList<TriggerSave.Device>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    TriggerSave.Device item2 = IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_DEVICE__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item2);
                }
                instance.devices = collection1;
            } else {
                instance.devices = null;
            }
        } else if ("end_time".equals(fieldName)) {
            instance.endTime = jsonParser.getValueAsInt();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString((String) null);
        } else if ("notify".equals(fieldName)) {
            instance.notify = jsonParser.getValueAsBoolean();
        } else if ("start_time".equals(fieldName)) {
            instance.startTime = jsonParser.getValueAsInt();
        } else if ("status".equals(fieldName)) {
            instance.status = jsonParser.getValueAsBoolean();
        } else if ("token".equals(fieldName)) {
            instance.token = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(TriggerSave.Body object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // auto_off, end_time, start_time and the two flags are primitives and are always written,
        // as 0 or false when never set.
        jsonGenerator.writeNumberField("auto_off", object.autoOff);
        List<TriggerSave.Condition> lslist1 = object.conditions;
        // A null list omits the key, while the default empty list writes "conditions": []. Null
        // entries are skipped, so a list of three with one null writes two objects.
        if (lslist1 != null) {
            jsonGenerator.writeFieldName("conditions");
            jsonGenerator.writeStartArray();
            for (TriggerSave.Condition _item1 : lslist1) {
                if (_item1 != null) {
                    IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_CONDITION__JSONOBJECTMAPPER.serialize(_item1, jsonGenerator, true);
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
        List<TriggerSave.Device> lslist2 = object.devices;
        if (lslist2 != null) {
            jsonGenerator.writeFieldName("devices");
            jsonGenerator.writeStartArray();
            for (TriggerSave.Device _item1 : lslist2) {
                if (_item1 != null) {
                    IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_DEVICE__JSONOBJECTMAPPER.serialize(_item1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        jsonGenerator.writeNumberField("end_time", object.endTime);
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        jsonGenerator.writeBooleanField("notify", object.notify);
        jsonGenerator.writeNumberField("start_time", object.startTime);
        jsonGenerator.writeBooleanField("status", object.status);
        if (object.token != null) {
            jsonGenerator.writeStringField("token", object.token);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
