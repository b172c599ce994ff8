/*
 * Reads and writes the JSON form of RemoteDelete.Body, whose two string fields use the keys
 * remote_id and token. parse loops over the object's entries and lets parseField store the
 * recognised ones; serialize writes only the fields that are not null.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class RemoteDelete$Body$$JsonObjectMapper extends JsonMapper<RemoteDelete.Body> {

    @Override
    public RemoteDelete.Body parse(JsonParser parser) throws IOException {
        RemoteDelete.Body instance = new RemoteDelete.Body();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            // Any value other than an object, JSON null included, gives a null result. An array is
            // skipped whole, so the parser ends just past it.
            parser.skipChildren();
            return null;
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, fieldName, parser);
            // If parseField ignored a key whose value is an object or array, this jumps over that
            // value; for scalar values it does nothing.
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RemoteDelete.Body instance, String fieldName, JsonParser parser) throws IOException {
        if ("remote_id".equals(fieldName)) {
            // getValueAsString yields the text of any scalar value, so a number such as 42 is
            // stored as "42", while JSON null gives the null default.
            instance.remoteId = parser.getValueAsString((String) null);
        } else if ("token".equals(fieldName)) {
            instance.token = parser.getValueAsString((String) null);
        }
    }


    @Override
    public void serialize(RemoteDelete.Body object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        if (object.remoteId != null) {
            generator.writeStringField("remote_id", object.remoteId);
        }

        if (object.token != null) {
            generator.writeStringField("token", object.token);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
