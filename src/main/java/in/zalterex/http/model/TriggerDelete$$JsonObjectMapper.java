/*
 * Converts TriggerDelete objects to and from JSON in the LoganSquare mapper shape, using Jackson's
 * streaming parser and generator. parse walks one JSON object and hands each key, with the parser
 * on that key's value, to parseField. parseField gives the nested "message" object to the shared
 * Message mapper. serialize writes the same keys back, leaving message out when it is null but
 * always writing success.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TriggerDelete$$JsonObjectMapper extends JsonMapper<TriggerDelete> {
    /**
     * Resolved once when the class loads and reused for every nested message on both the parse and
     * the serialize path.
     */
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public TriggerDelete parse(JsonParser jsonParser) throws IOException {
        TriggerDelete instance = new TriggerDelete();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value that is not an object, such as an array or a bare null, is skipped whole and
        // gives null, not an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After parseField the parser sits on the value's last token, or on the opening token
            // of a value parseField ignored. skipChildren then jumps past an unread object or
            // array, so an unknown key with nested content can't derail the loop.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerDelete instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("message".equals(fieldName)) {
            instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            // A missing success key leaves the field false, and getValueAsBoolean also yields
            // false for a value it can't read as a boolean.
            instance.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(TriggerDelete object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.message != null) {
            jsonGenerator.writeFieldName("message");
            IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
        }
        // Always written, even when false, unlike message, which is dropped when null.
        jsonGenerator.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
