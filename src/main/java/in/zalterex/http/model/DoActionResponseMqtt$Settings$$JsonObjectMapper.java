/*
 * Reads and writes the Settings object nested under "settings", whose only key is "local_ip". The
 * outer mapper calls parse with the parser already on this object's START_OBJECT, and calls
 * serialize with writeStartAndEnd true.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class DoActionResponseMqtt$Settings$$JsonObjectMapper extends JsonMapper<DoActionResponseMqtt.Settings> {
    @Override
    public DoActionResponseMqtt.Settings parse(JsonParser jsonParser) throws IOException {
        DoActionResponseMqtt.Settings object = new DoActionResponseMqtt.Settings();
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
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(DoActionResponseMqtt.Settings object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("local_ip".equals(fieldName)) {
            // A string is kept as is, a number or boolean becomes its text, and a JSON null gives
            // null.
            object.localIp = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(DoActionResponseMqtt.Settings object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write local_ip into an object it has already opened.
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        // A null localIp is left out entirely rather than written as JSON null.
        if (object.localIp != null) {
            jgen.writeStringField("local_ip", object.localIp);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
