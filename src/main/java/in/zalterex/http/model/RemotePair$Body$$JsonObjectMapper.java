/*
 * Reads and writes the JSON form of RemotePair.Body, covering the keys button_number, remote_id
 * and token. parse lets parseField store each recognised value and skips the rest. serialize
 * always writes button_number and writes the two strings only when set.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class RemotePair$Body$$JsonObjectMapper extends JsonMapper<RemotePair.Body> {

    @Override
    public RemotePair.Body parse(JsonParser parser) throws IOException {
        RemotePair.Body instance = new RemotePair.Body();
        if (parser.getCurrentToken() == null) {
            parser.nextToken();
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        // The loop ends only at this object's own END_OBJECT. Nested values cannot end it early
        // because parseField or skipChildren consumes them fully.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = parser.getCurrentName();
            parser.nextToken();
            parseField(instance, fieldName, parser);
            parser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RemotePair.Body instance, String fieldName, JsonParser parser) throws IOException {
        if ("button_number".equals(fieldName)) {
            // A quoted number such as "2" is accepted and gives 2; an unreadable value gives 0,
            // and a missing key leaves the default 0.
            instance.buttonNumber = parser.getValueAsInt();
        } else if ("remote_id".equals(fieldName)) {
            instance.remoteId = parser.getValueAsString((String) null);
        } else if ("token".equals(fieldName)) {
            instance.token = parser.getValueAsString((String) null);
        }
    }


    @Override
    public void serialize(RemotePair.Body object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        // Because button_number is a primitive it is always present, so a Body with no number set
        // serializes with "button_number":0 followed by any non-null strings.
        generator.writeNumberField("button_number", object.buttonNumber);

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
