/*
 * Converts RemotePair objects to and from JSON with the Jackson streaming parser and generator,
 * covering only the message and success keys. parse loops until the object's END_OBJECT and gives
 * each value to parseField. parseField passes message to the Message mapper, reads success as a
 * boolean and skips other keys.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class RemotePair$$JsonObjectMapper extends JsonMapper<RemotePair> {
    private static final JsonMapper<Message> MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public RemotePair parse(JsonParser parser) throws IOException {
        RemotePair instance = new RemotePair();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            // A value that is not an object, such as JSON null, produces null instead of an empty
            // RemotePair. skipChildren steps over a whole array if one is found.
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
    public void parseField(RemotePair instance, String fieldName, JsonParser parser) throws IOException {
        if ("message".equals(fieldName)) {
            instance.message = MESSAGE__JSONOBJECTMAPPER.parse(parser);
        } else if ("success".equals(fieldName)) {
            instance.success = parser.getValueAsBoolean();
        }
    }


    @Override
    public void serialize(RemotePair object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        if (object.message != null) {
            generator.writeFieldName("message");
            MESSAGE__JSONOBJECTMAPPER.serialize(object.message, generator, true);
        }

        // Written unconditionally, so a fresh RemotePair with a null message serializes as
        // {"success":false}.
        generator.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
