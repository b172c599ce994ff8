/*
 * Converts the top-level user-load payload between JSON and UserLoadResponse, handling the keys
 * data, message and success. parse walks one JSON object key by key and hands each value to
 * parseField. The nested data and message objects go to the two shared mappers in the static
 * fields, and serialize writes the three keys back in a fixed order.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class UserLoadResponse$$JsonObjectMapper extends JsonMapper<UserLoadResponse> {
    /**
     * Looked up once when the class initialises and reused by every parse and serialize call for
     * the value under the data key.
     */
    private static final JsonMapper<UserLoadResponse.Response> IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLoadResponse.Response.class);
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public UserLoadResponse parse(JsonParser jsonParser) throws IOException {
        UserLoadResponse instance = new UserLoadResponse();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object, such as a JSON null or a string, is skipped and yields
        // null rather than an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If parseField ignored an unknown key whose value is an object or array, this skips
            // its contents so the next nextToken lands on the following key. After scalars or
            // fully consumed nested values it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UserLoadResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("data".equals(fieldName)) {
            instance.data = IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("message".equals(fieldName)) {
            instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            // A JSON null here gives false, and an absent key leaves the Java default of false.
            instance.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(UserLoadResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null references are omitted rather than written as JSON null, while success, being a
        // primitive, is always written.
        if (object.data != null) {
            jsonGenerator.writeFieldName("data");
            IN_ZALTEREX_HTTP_MODEL_USERLOADRESPONSE_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
        }
        if (object.message != null) {
            jsonGenerator.writeFieldName("message");
            IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
        }
        jsonGenerator.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
