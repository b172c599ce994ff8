/*
 * Maps a room entry between JSON and UserLoadResponse.Rooms: a device_ids array of plain strings,
 * three string keys, an integer order and a boolean status. Unlike the other list keys in the
 * payload, device_ids needs no nested mapper, so its elements are read and written directly as
 * strings.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;

public final class UserLoadResponse$Rooms$$JsonObjectMapper extends JsonMapper<UserLoadResponse.Rooms> {

    @Override
    public UserLoadResponse.Rooms parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse.Rooms instance = new UserLoadResponse.Rooms();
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
    public void parseField(UserLoadResponse.Rooms instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_ids".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection1 = new ArrayList<String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    String item1;
                    // A JSON null element gives a null entry, and numbers are kept as their text,
                    // so ["a", 7, null] becomes "a", "7" and null.
                    item1 = jsonParser.getValueAsString((String) null);
                    collection1.add(item1);
                }
                instance.deviceIds = collection1;
            } else {
                instance.deviceIds = null;
            }
        } else if ("icon".equals(fieldName)) {
            instance.icon = jsonParser.getValueAsString((String) null);
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString((String) null);
        } else if ("order".equals(fieldName)) {
            // A JSON null gives 0 here, and an absent key leaves the default 0, so the two cannot
            // be told apart afterwards.
            instance.order = jsonParser.getValueAsInt();
        } else if ("room_id".equals(fieldName)) {
            instance.roomId = jsonParser.getValueAsString((String) null);
        } else if ("status".equals(fieldName)) {
            // status is a primitive, so JSON null reads as false and no null state exists.
            instance.status = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(UserLoadResponse.Rooms object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        java.util.List<String> lista = object.deviceIds;
        if (lista != null) {
            jsonGenerator.writeFieldName("device_ids");
            jsonGenerator.writeStartArray();
            // Null strings are left out, so a list holding "a" and null is written as ["a"].
            for (String element1 : lista) {
                if (element1 != null) {
                    jsonGenerator.writeString(element1);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.icon != null) {
            jsonGenerator.writeStringField("icon", object.icon);
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        // order and status are always written, even when the parsed JSON lacked them, in which
        // case they appear as 0 and false.
        jsonGenerator.writeNumberField("order", object.order);
        if (object.roomId != null) {
            jsonGenerator.writeStringField("room_id", object.roomId);
        }
        jsonGenerator.writeBooleanField("status", object.status);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
