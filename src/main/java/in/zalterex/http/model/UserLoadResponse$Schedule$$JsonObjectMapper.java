/*
 * Maps a schedule entry between JSON and UserLoadResponse.Schedule: the time parts hour, minute
 * and am_pm, order and flags, a devices array of ScheduleDevice objects handled by a shared
 * mapper, and a repeat_days array of nullable booleans. parse routes each key through parseField,
 * which builds lists for both arrays and turns repeat_days into a Boolean[] once it has been read
 * in full. serialize writes the fields in a fixed alphabetical order, always writing primitives
 * and leaving out null references.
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

public final class UserLoadResponse$Schedule$$JsonObjectMapper extends JsonMapper<UserLoadResponse.Schedule> {
    /**
     * Resolved once at class initialisation; it reads and writes each element of the devices
     * array.
     */
    private static final JsonMapper<ScheduleDevice> IN_ZALTEREX_HTTP_MODEL_SCHEDULEDEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ScheduleDevice.class);

    @Override
    public UserLoadResponse.Schedule parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse.Schedule instance = new UserLoadResponse.Schedule();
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
    public void parseField(UserLoadResponse.Schedule instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("am_pm".equals(fieldName)) {
            instance.amPm = jsonParser.getValueAsString((String) null);
        } else if ("devices".equals(fieldName)) {
            // A non-array devices value, JSON null included, sets the list to null and replaces
            // the initial empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ScheduleDevice> collection3 = new ArrayList<ScheduleDevice>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ScheduleDevice item3;
                    item3 = IN_ZALTEREX_HTTP_MODEL_SCHEDULEDEVICE__JSONOBJECTMAPPER.parse(jsonParser);
                    collection3.add(item3);
                }
                instance.devices = collection3;
            } else {
                instance.devices = null;
            }
        } else if ("hour".equals(fieldName)) {
            // hour and minute are stored as received, with no range check or 12-hour conversion in
            // this method, so 25 is kept as 25.
            instance.hour = jsonParser.getValueAsInt();
        } else if ("minute".equals(fieldName)) {
            instance.minute = jsonParser.getValueAsInt();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString((String) null);
        } else if ("order".equals(fieldName)) {
            instance.order = jsonParser.getValueAsInt();
        } else if ("repeat".equals(fieldName)) {
            instance.repeat = jsonParser.getValueAsBoolean();
        } else if ("repeat_days".equals(fieldName)) {
            // Unlike the other arrays, repeat_days is gathered in a List and then copied into a
            // Boolean[] of exactly the element count; seven entries give an array of length seven,
            // and [] gives a zero-length array.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<Boolean> collection2 = new ArrayList<Boolean>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    Boolean item2;
                    // JSON null is kept as a null Boolean instead of becoming false, so [true,
                    // null] yields {TRUE, null}. Other values go through getValueAsBoolean, where
                    // a non-zero integer reads as true.
                    item2 = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
                    collection2.add(item2);
                }
                instance.repeatDays = collection2.toArray(new Boolean[collection2.size()]);
            } else {
                // repeatDays has no initial value in the model, so it is null both for a non-array
                // value and when the key is missing.
                instance.repeatDays = null;
            }
        } else if ("schedule_id".equals(fieldName)) {
            instance.scheduleId = jsonParser.getValueAsString((String) null);
        } else if ("status".equals(fieldName)) {
            instance.status = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(UserLoadResponse.Schedule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.amPm != null) {
            jsonGenerator.writeStringField("am_pm", object.amPm);
        }
        java.util.List<ScheduleDevice> lista = object.devices;
        if (lista != null) {
            jsonGenerator.writeFieldName("devices");
            jsonGenerator.writeStartArray();
            for (ScheduleDevice element3 : lista) {
                if (element3 != null) {
                    IN_ZALTEREX_HTTP_MODEL_SCHEDULEDEVICE__JSONOBJECTMAPPER.serialize(element3, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // These primitives are written unconditionally, so a schedule parsed without hour or
        // minute writes 0 for both.
        jsonGenerator.writeNumberField("hour", object.hour);
        jsonGenerator.writeNumberField("minute", object.minute);
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        jsonGenerator.writeNumberField("order", object.order);
        jsonGenerator.writeBooleanField("repeat", object.repeat);
        // Null entries are skipped rather than written as JSON null, so {TRUE, null, FALSE} is
        // written as [true, false] and later entries move up one position.
        Boolean[] array1 = object.repeatDays;
        if (array1 != null) {
            jsonGenerator.writeFieldName("repeat_days");
            jsonGenerator.writeStartArray();
            for (Boolean element2 : array1) {
                if (element2 != null) {
                    jsonGenerator.writeBoolean(element2.booleanValue());
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.scheduleId != null) {
            jsonGenerator.writeStringField("schedule_id", object.scheduleId);
        }
        jsonGenerator.writeBooleanField("status", object.status);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
