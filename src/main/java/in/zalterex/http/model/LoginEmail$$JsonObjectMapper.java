/*
 * Parses and writes the LoginEmail reply: a success flag, a message object and a data object with
 * the login details. Two static mappers, for Message and for LoginEmail.Response, are fetched once
 * and used by parseField and serialize for the two nested values. The whole reply is read in a
 * single pass over the parser.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class LoginEmail$$JsonObjectMapper extends JsonMapper<LoginEmail> {
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);
    /**
     * Resolves the Response mapper used for the "data" key in both directions.
     */
    private static final JsonMapper<LoginEmail.Response> IN_ZALTEREX_HTTP_MODEL_LOGINEMAIL_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(LoginEmail.Response.class);

    @Override
    public LoginEmail parse(JsonParser jsonParser) throws IOException {
        LoginEmail object = new LoginEmail();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A body that is JSON null or is not an object yields null, so the result needs a null
        // check before success is read.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(LoginEmail object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("data".equals(fieldName)) {
            // The Response mapper reads from the current START_OBJECT through its END_OBJECT. A
            // JSON null value for data fails that mapper's START_OBJECT check and yields null.
            object.data = IN_ZALTEREX_HTTP_MODEL_LOGINEMAIL_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("message".equals(fieldName)) {
            object.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            object.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(LoginEmail object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        // data is written before message and success, following the alphabetical order of the
        // keys.
        if (object.data != null) {
            jgen.writeFieldName("data");
            IN_ZALTEREX_HTTP_MODEL_LOGINEMAIL_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jgen, true);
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
