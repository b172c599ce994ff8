/*
 * Converts RemoteGetAllResponse.Button objects to and from JSON, mapping its seven fields to keys
 * such as button_number, is_paired and remote_int_id. parse reads the object entry by entry
 * through parseField, which converts each recognised value with Jackson's lenient getValueAs
 * methods instead of failing on a type mismatch. serialize always writes the three primitive
 * fields and writes the four string fields only when they are not null.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class RemoteGetAllResponse$Button$$JsonObjectMapper extends JsonMapper<RemoteGetAllResponse.Button> {

    @Override
    public RemoteGetAllResponse.Button parse(JsonParser parser) throws IOException {
        RemoteGetAllResponse.Button instance = new RemoteGetAllResponse.Button();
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
    public void parseField(RemoteGetAllResponse.Button instance, String fieldName, JsonParser parser) throws IOException {
        if ("button_number".equals(fieldName)) {
            // getValueAsInt converts leniently: the string "4" gives 4, a float such as 4.9 is cut
            // to 4, and null or non-numeric text gives 0.
            instance.buttonNumber = parser.getValueAsInt();
        } else if ("icon".equals(fieldName)) {
            instance.icon = parser.getValueAsString((String) null);
        } else if ("is_paired".equals(fieldName)) {
            // A missing is_paired key leaves the default false. So does any value other than true,
            // a non-zero integer or the string "true".
            instance.isPaired = parser.getValueAsBoolean();
        } else if ("name".equals(fieldName)) {
            instance.name = parser.getValueAsString((String) null);
        } else if ("receiver_mac_id".equals(fieldName)) {
            instance.receiverMacId = parser.getValueAsString((String) null);
        } else if ("remote_button_id".equals(fieldName)) {
            instance.remoteButtonId = parser.getValueAsString((String) null);
        } else if ("remote_int_id".equals(fieldName)) {
            instance.remoteIntId = parser.getValueAsInt();
        }
    }


    @Override
    public void serialize(RemoteGetAllResponse.Button object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        // button_number and remote_int_id are always written, so a button read from JSON that
        // lacked them is written back with 0.
        generator.writeNumberField("button_number", object.buttonNumber);

        if (object.icon != null) {
            generator.writeStringField("icon", object.icon);
        }

        generator.writeBooleanField("is_paired", object.isPaired);

        if (object.name != null) {
            generator.writeStringField("name", object.name);
        }

        if (object.receiverMacId != null) {
            generator.writeStringField("receiver_mac_id", object.receiverMacId);
        }

        if (object.remoteButtonId != null) {
            generator.writeStringField("remote_button_id", object.remoteButtonId);
        }

        generator.writeNumberField("remote_int_id", object.remoteIntId);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
