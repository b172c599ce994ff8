/*
 * Serializes and parses the LocalConnect reply, made of a success flag and a nested message object
 * that is handed to the Message mapper. parse requires a JSON object and feeds every key to
 * parseField. serialize emits message when it is non-null, followed by success.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class LocalConnect$$JsonObjectMapper extends JsonMapper<LocalConnect> {
    /**
     * Resolved once per class load; nested message values go through it in both directions.
     */
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public LocalConnect parse(JsonParser jsonParser) throws IOException {
        LocalConnect object = new LocalConnect();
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
            parseField(object, fieldName, jsonParser);
            // For {"x":{"y":1},"success":true}, parseField ignores x, this call skips past its
            // inner object, and the next pass reads success.
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(LocalConnect object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("message".equals(fieldName)) {
            object.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            object.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(LocalConnect object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.message != null) {
            jgen.writeFieldName("message");
            IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jgen, true);
        }
        // success is written unconditionally, so a reply built without setting it serializes as
        // false.
        jgen.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
