/*
 * Converts RemoteDelete objects to and from JSON using the Jackson streaming parser and generator,
 * and handles only the message and success keys. parse walks the object's entries one by one and
 * passes each value to parseField. parseField hands a nested message object to the Message mapper,
 * reads success as a boolean and skips every other key. serialize writes the same two keys in the
 * other direction.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class RemoteDelete$$JsonObjectMapper extends JsonMapper<RemoteDelete> {
    private static final JsonMapper<Message> MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public RemoteDelete parse(JsonParser parser) throws IOException {
        RemoteDelete instance = new RemoteDelete();
        // A parser that has not been advanced yet has no current token, so it is moved onto the
        // first one. A parser already sitting on START_OBJECT is left where it is.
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
    public void parseField(RemoteDelete instance, String fieldName, JsonParser parser) throws IOException {
        if ("message".equals(fieldName)) {
            instance.message = MESSAGE__JSONOBJECTMAPPER.parse(parser);
        } else if ("success".equals(fieldName)) {
            instance.success = parser.getValueAsBoolean();
        }
    }


    @Override
    public void serialize(RemoteDelete object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        if (object.message != null) {
            generator.writeFieldName("message");
            MESSAGE__JSONOBJECTMAPPER.serialize(object.message, generator, true);
        }

        // success is always written, even when false, whereas a null message is left out.
        generator.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
