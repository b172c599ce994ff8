/*
 * Maps a theme entry between JSON and UserLoadResponse.Theme: a devices array of MoodDevice
 * objects handled by a shared mapper, the string keys icon, name and theme_id, an integer order
 * and a boolean status. parse reads keys in any order through parseField. serialize writes devices
 * first, then the scalar fields, omitting null strings and a null list.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;

public final class UserLoadResponse$Theme$$JsonObjectMapper extends JsonMapper<UserLoadResponse.Theme> {
    /**
     * Fetched once for the class and reused for every devices element in both directions.
     */
    private static final JsonMapper<MoodDevice> IN_ZALTEREX_HTTP_MODEL_MOODDEVICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(MoodDevice.class);

    @Override
    public UserLoadResponse.Theme parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse.Theme instance = new UserLoadResponse.Theme();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // When an array appears where a theme object is expected, skipChildren consumes it
            // whole so the caller's loop resumes after it, and that position gets null.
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
    public void parseField(UserLoadResponse.Theme instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("devices".equals(fieldName)) {
            // The devices list is replaced each time the key appears: an array gives a new list,
            // and any other value gives null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<MoodDevice> collection1 = new ArrayList<MoodDevice>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    MoodDevice item1;
                    item1 = IN_ZALTEREX_HTTP_MODEL_MOODDEVICE__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.devices = collection1;
            } else {
                instance.devices = null;
            }
        } else if ("icon".equals(fieldName)) {
            instance.icon = jsonParser.getValueAsString((String) null);
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString((String) null);
        } else if ("order".equals(fieldName)) {
            // A JSON null or an absent order key both give 0.
            instance.order = jsonParser.getValueAsInt();
        } else if ("status".equals(fieldName)) {
            instance.status = jsonParser.getValueAsBoolean();
        } else if ("theme_id".equals(fieldName)) {
            instance.themeId = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(UserLoadResponse.Theme object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        java.util.List<MoodDevice> lista = object.devices;
        if (lista != null) {
            jsonGenerator.writeFieldName("devices");
            jsonGenerator.writeStartArray();
            for (MoodDevice element1 : lista) {
                // Null MoodDevice entries are skipped on output.
                if (element1 != null) {
                    IN_ZALTEREX_HTTP_MODEL_MOODDEVICE__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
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
        // order and status are always written, since primitives have no absent state.
        jsonGenerator.writeNumberField("order", object.order);
        jsonGenerator.writeBooleanField("status", object.status);
        if (object.themeId != null) {
            jsonGenerator.writeStringField("theme_id", object.themeId);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
