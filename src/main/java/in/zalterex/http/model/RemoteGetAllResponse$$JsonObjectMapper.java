/*
 * Converts RemoteGetAllResponse objects to and from JSON with the Jackson streaming parser and
 * generator. parse steps through the top-level object. parseField sends data to the Response
 * mapper, message to the Message mapper and success to a boolean, so a whole nested reply is read
 * in one pass. serialize mirrors this: it writes data and message only when present and always
 * writes success.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class RemoteGetAllResponse$$JsonObjectMapper extends JsonMapper<RemoteGetAllResponse> {
    /**
     * Both nested mappers are looked up once when the class loads and are shared by every call to
     * parse and serialize.
     */
    private static final JsonMapper<RemoteGetAllResponse.Response> RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(RemoteGetAllResponse.Response.class);
    private static final JsonMapper<Message> MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public RemoteGetAllResponse parse(JsonParser parser) throws IOException {
        RemoteGetAllResponse instance = new RemoteGetAllResponse();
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
    public void parseField(RemoteGetAllResponse instance, String fieldName, JsonParser parser) throws IOException {
        if ("data".equals(fieldName)) {
            // If data is JSON null or not an object, the Response mapper returns null and data
            // ends up null.
            instance.data = RESPONSE__JSONOBJECTMAPPER.parse(parser);
        } else if ("message".equals(fieldName)) {
            instance.message = MESSAGE__JSONOBJECTMAPPER.parse(parser);
        } else if ("success".equals(fieldName)) {
            instance.success = parser.getValueAsBoolean();
        }
    }


    @Override
    public void serialize(RemoteGetAllResponse object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        if (object.data != null) {
            generator.writeFieldName("data");
            RESPONSE__JSONOBJECTMAPPER.serialize(object.data, generator, true);
        }

        if (object.message != null) {
            generator.writeFieldName("message");
            MESSAGE__JSONOBJECTMAPPER.serialize(object.message, generator, true);
        }

        // A boolean has no absent state, so success is written even when false; an input without
        // success therefore reads back as false.
        generator.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
