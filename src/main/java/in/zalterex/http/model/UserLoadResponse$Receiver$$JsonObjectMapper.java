/*
 * Maps a receiver entry between JSON and UserLoadResponse.Receiver: four string keys and a devices
 * array of DeviceModel objects read and written through a shared DeviceModel mapper. parse accepts
 * keys in whatever order the JSON gives them. serialize always writes build_type, devices, mac_id,
 * name and receiver_id in that order, omitting null ones.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;

public final class UserLoadResponse$Receiver$$JsonObjectMapper extends JsonMapper<UserLoadResponse.Receiver> {
    /**
     * Resolved once per class load; parsing and writing of the devices list both delegate each
     * element to it.
     */
    private static final JsonMapper<DeviceModel> IN_ZALTEREX_HTTP_MODEL_DEVICEMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceModel.class);

    @Override
    public UserLoadResponse.Receiver parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse.Receiver instance = new UserLoadResponse.Receiver();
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
            // Keeps the parser aligned on key boundaries: an unknown key such as "extra": {...} is
            // left untouched by parseField and its whole value is skipped here.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UserLoadResponse.Receiver instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("build_type".equals(fieldName)) {
            instance.buildType = jsonParser.getValueAsString((String) null);
        } else if ("devices".equals(fieldName)) {
            // A JSON null or scalar under devices sets the list to null, overwriting the empty
            // list from the model; an empty array [] gives an empty list instead.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<DeviceModel> collection2 = new ArrayList<DeviceModel>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    DeviceModel item2;
                    // Each element must be an object to give a non-null DeviceModel; other
                    // elements are stored as null list entries.
                    item2 = IN_ZALTEREX_HTTP_MODEL_DEVICEMODEL__JSONOBJECTMAPPER.parse(jsonParser);
                    collection2.add(item2);
                }
                instance.devices = collection2;
            } else {
                instance.devices = null;
            }
        } else if ("mac_id".equals(fieldName)) {
            instance.macId = jsonParser.getValueAsString((String) null);
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString((String) null);
        } else if ("receiver_id".equals(fieldName)) {
            instance.receiverId = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(UserLoadResponse.Receiver object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.buildType != null) {
            jsonGenerator.writeStringField("build_type", object.buildType);
        }
        java.util.List<DeviceModel> lista = object.devices;
        // A null list writes no devices key at all, but an empty list writes "devices": [], so the
        // two states stay distinct when written back.
        if (lista != null) {
            jsonGenerator.writeFieldName("devices");
            jsonGenerator.writeStartArray();
            for (DeviceModel element2 : lista) {
                if (element2 != null) {
                    IN_ZALTEREX_HTTP_MODEL_DEVICEMODEL__JSONOBJECTMAPPER.serialize(element2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.macId != null) {
            jsonGenerator.writeStringField("mac_id", object.macId);
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.receiverId != null) {
            jsonGenerator.writeStringField("receiver_id", object.receiverId);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
