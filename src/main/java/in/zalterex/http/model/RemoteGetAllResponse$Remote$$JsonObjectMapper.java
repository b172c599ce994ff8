/*
 * Converts RemoteGetAllResponse.Remote objects to and from JSON, including the nested buttons
 * array, which is read and written element by element through the Button mapper. parse advances
 * over the object's entries, and parseField fills the nine string fields, remote_int_id and
 * buttons; unrecognised keys are skipped. serialize writes buttons first and then the scalar
 * fields in alphabetical key order, leaving out any null reference.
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

public final class RemoteGetAllResponse$Remote$$JsonObjectMapper extends JsonMapper<RemoteGetAllResponse.Remote> {
    /**
     * Shared Button mapper, fetched once from LoganSquare when the class loads.
     */
    private static final JsonMapper<RemoteGetAllResponse.Button> BUTTON__JSONOBJECTMAPPER = LoganSquare.mapperFor(RemoteGetAllResponse.Button.class);

    @Override
    public RemoteGetAllResponse.Remote parse(JsonParser parser) throws IOException {
        RemoteGetAllResponse.Remote instance = new RemoteGetAllResponse.Remote();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, fieldName, parser);
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RemoteGetAllResponse.Remote instance, String fieldName, JsonParser parser) throws IOException {
        if ("buttons".equals(fieldName)) {
            // Only an actual array builds a list. JSON null or any other value sets buttons to
            // null, replacing the empty list the field starts with.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<RemoteGetAllResponse.Button> collection1 = new ArrayList<RemoteGetAllResponse.Button>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is handed to the Button mapper while the parser sits on its
                    // first token. A JSON null element makes that mapper return null, which is
                    // still added, so [null, {...}] gives a list of two entries.
                    RemoteGetAllResponse.Button item1 = BUTTON__JSONOBJECTMAPPER.parse(parser);
                    collection1.add(item1);
                }
                // When the buttons key is absent this assignment never runs, and buttons keeps its
                // initial empty list.
                instance.buttons = collection1;
            } else {
                instance.buttons = null;
            }
        } else if ("device_id".equals(fieldName)) {
            instance.deviceId = parser.getValueAsString((String) null);
        } else if ("icon".equals(fieldName)) {
            instance.icon = parser.getValueAsString((String) null);
        } else if ("make".equals(fieldName)) {
            instance.make = parser.getValueAsString((String) null);
        } else if ("name".equals(fieldName)) {
            instance.name = parser.getValueAsString((String) null);
        } else if ("receiver_id".equals(fieldName)) {
            instance.receiverId = parser.getValueAsString((String) null);
        } else if ("receiver_mac_id".equals(fieldName)) {
            instance.receiverMacId = parser.getValueAsString((String) null);
        } else if ("remote_id".equals(fieldName)) {
            instance.remoteId = parser.getValueAsString((String) null);
        } else if ("remote_int_id".equals(fieldName)) {
            instance.remoteIntId = parser.getValueAsInt();
        } else if ("type".equals(fieldName)) {
            instance.type = parser.getValueAsString((String) null);
        } else if ("user_id".equals(fieldName)) {
            instance.userId = parser.getValueAsString((String) null);
        }
    }


    @Override
    public void serialize(RemoteGetAllResponse.Remote object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        List<RemoteGetAllResponse.Button> lsearchResults = object.buttons;
        // A null list omits the buttons key, while an empty list is written as [].
        if (lsearchResults != null) {
            generator.writeFieldName("buttons");
            generator.writeStartArray();
            for (RemoteGetAllResponse.Button e : lsearchResults) {
                // Null entries are dropped on output, so the two-entry list read from [null,
                // {...}] is written as a one-element array.
                if (e != null) {
                    BUTTON__JSONOBJECTMAPPER.serialize(e, generator, true);
                }
            }
            generator.writeEndArray();
        }

        if (object.deviceId != null) {
            generator.writeStringField("device_id", object.deviceId);
        }

        if (object.icon != null) {
            generator.writeStringField("icon", object.icon);
        }

        if (object.make != null) {
            generator.writeStringField("make", object.make);
        }

        if (object.name != null) {
            generator.writeStringField("name", object.name);
        }

        if (object.receiverId != null) {
            generator.writeStringField("receiver_id", object.receiverId);
        }

        if (object.receiverMacId != null) {
            generator.writeStringField("receiver_mac_id", object.receiverMacId);
        }

        if (object.remoteId != null) {
            generator.writeStringField("remote_id", object.remoteId);
        }

        // remote_int_id is a primitive and is always written; it is 0 when the input lacked it.
        generator.writeNumberField("remote_int_id", object.remoteIntId);

        if (object.type != null) {
            generator.writeStringField("type", object.type);
        }

        if (object.userId != null) {
            generator.writeStringField("user_id", object.userId);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
