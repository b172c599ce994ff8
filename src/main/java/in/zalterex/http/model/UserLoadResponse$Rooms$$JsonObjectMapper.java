package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Maps one room. No nested mapper is needed because device_ids holds plain strings.
 */
public final class UserLoadResponse$Rooms$$JsonObjectMapper extends JsonMapper<UserLoadResponse.Rooms> {

    @Override
    public UserLoadResponse.Rooms parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse.Rooms instance = new UserLoadResponse.Rooms();
        if (jsonParser.c() == null) {
            jsonParser.a();
        }
        if (jsonParser.c() != JsonToken.START_OBJECT) {
            jsonParser.b();
            return null;
        }
        while (jsonParser.a() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.d();
            jsonParser.a();
            parseField(instance, fieldName, jsonParser);
            jsonParser.b();
        }
        return instance;
    }

    @Override
    public void parseField(UserLoadResponse.Rooms instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_ids".equals(fieldName)) {
            if (jsonParser.c() == JsonToken.START_ARRAY) {
                ArrayList<String> collection1 = new ArrayList<String>();
                while (jsonParser.a() != JsonToken.END_ARRAY) {
                    String item1;
                    // Each id is read as text, so a JSON null element becomes a null entry and a
                    // number element such as 12 becomes "12".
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
            // order and status are primitives. A missing key leaves 0 or false, and serialize
            // always writes them, so the output can carry keys the input lacked.
            instance.order = jsonParser.m();
        } else if ("room_id".equals(fieldName)) {
            instance.roomId = jsonParser.getValueAsString((String) null);
        } else if ("status".equals(fieldName)) {
            instance.status = jsonParser.p();
        }
    }

    @Override
    public void serialize(UserLoadResponse.Rooms object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
        java.util.List<String> lista = object.deviceIds;
        if (lista != null) {
            jsonGenerator.a("device_ids");
            jsonGenerator.a();
            for (String element1 : lista) {
                if (element1 != null) {
                    // Null ids are omitted, so a list of ["a", null] is written as ["a"].
                    jsonGenerator.b(element1);
                }
            }
            jsonGenerator.b();
        }
        if (object.icon != null) {
            jsonGenerator.writeStringField("icon", object.icon);
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        jsonGenerator.writeNumberField("order", object.order);
        if (object.roomId != null) {
            jsonGenerator.writeStringField("room_id", object.roomId);
        }
        jsonGenerator.writeBooleanField("status", object.status);
        if (writeStartAndEnd) {
            jsonGenerator.d();
        }
    }
}
