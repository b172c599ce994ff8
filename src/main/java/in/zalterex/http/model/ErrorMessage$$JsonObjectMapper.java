/*
 * Converts ErrorMessage to and from a JSON object holding "message" and "success". parseField
 * sends the message object to the mapper LoganSquare returns for Message and reads success as a
 * boolean. serialize writes message only when it is set but always writes success, since a
 * primitive cannot be null.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class ErrorMessage$$JsonObjectMapper extends JsonMapper<ErrorMessage> {
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public ErrorMessage parse(JsonParser jsonParser) throws IOException {
        ErrorMessage object = new ErrorMessage();
        // Only a parser that has not started has no current token; stepping once puts it on the
        // opening brace.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a field name and ends on the last token of its value, so a repeated
        // key simply overwrites the earlier value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(ErrorMessage object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("message".equals(fieldName)) {
            object.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            // A missing key leaves false. getValueAsBoolean gives true for JSON true, a nonzero
            // integer or the string "true", and false for anything else.
            object.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(ErrorMessage object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.message != null) {
            jgen.writeFieldName("message");
            IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jgen, true);
        }
        jgen.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
