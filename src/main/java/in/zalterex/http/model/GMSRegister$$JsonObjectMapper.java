/*
 * Turns the GMSRegister reply into JSON and back, covering "success" and a nested "message"
 * object. parse advances field by field and parseField fills the matching member. The message
 * value is parsed and written by the Message mapper stored in a static field.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class GMSRegister$$JsonObjectMapper extends JsonMapper<GMSRegister> {
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public GMSRegister parse(JsonParser jsonParser) throws IOException {
        GMSRegister object = new GMSRegister();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // Skipping here means a non-object value such as [1,2] is consumed up to its closing
            // bracket before null is returned, so the caller's parser stays aligned.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the field name onto its value, which is where parseField expects to read.
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(GMSRegister object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("message".equals(fieldName)) {
            object.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            object.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(GMSRegister object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.message != null) {
            jgen.writeFieldName("message");
            IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jgen, true);
        }
        // Written even when false, so the output always carries success.
        jgen.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
