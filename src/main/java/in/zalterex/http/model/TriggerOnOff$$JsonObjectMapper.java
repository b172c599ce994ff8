/*
 * Converts TriggerOnOff objects to and from JSON using Jackson's streaming tokens. parse steps
 * into the object and passes each key with its value to parseField, which fills the instance.
 * serialize writes the same keys back. Both directions hand the nested "message" object to the
 * Message mapper.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class TriggerOnOff$$JsonObjectMapper extends JsonMapper<TriggerOnOff> {
    /**
     * Looked up once when the class loads and shared by parse and serialize for the nested
     * message.
     */
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public TriggerOnOff parse(JsonParser jsonParser) throws IOException {
        TriggerOnOff instance = new TriggerOnOff();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any start other than an object, such as a bare string or a JSON null, is skipped
        // together with its children, and parse returns null instead of an instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the subtree of a value that parseField did not read, such as an unknown key
            // holding an object, so the next nextToken lands on a key. After scalars it does
            // nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerOnOff instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("message".equals(fieldName)) {
            instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            instance.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(TriggerOnOff object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.message != null) {
            jsonGenerator.writeFieldName("message");
            IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
        }
        // success is always written, because a primitive has no null, unlike message above.
        jsonGenerator.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
