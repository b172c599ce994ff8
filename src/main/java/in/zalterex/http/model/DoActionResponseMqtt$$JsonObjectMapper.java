/*
 * Maps DoActionResponseMqtt to and from JSON through Jackson's streaming parser and generator.
 * parse reads each key of one object and passes it to parseField, which fills action and hands the
 * settings object to the Settings mapper. serialize writes the same keys back and leaves out null
 * fields.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class DoActionResponseMqtt$$JsonObjectMapper extends JsonMapper<DoActionResponseMqtt> {
    /**
     * Fetched from LoganSquare once at class load, then shared by parseField and serialize for the
     * nested settings value.
     */
    private static final JsonMapper<DoActionResponseMqtt.Settings> IN_ZALTEREX_HTTP_MODEL_DOACTIONRESPONSEMQTT_SETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DoActionResponseMqtt.Settings.class);

    @Override
    public DoActionResponseMqtt parse(JsonParser jsonParser) throws IOException {
        DoActionResponseMqtt object = new DoActionResponseMqtt();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A JSON null or an array here is skipped whole, and the method returns null rather than
        // an empty object.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            // Passes over an object or array value that parseField left unread, such as one under
            // an unknown key, so the next nextToken lands on a field name.
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(DoActionResponseMqtt object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("action".equals(fieldName)) {
            object.action = jsonParser.getValueAsString(null);
        } else if ("settings".equals(fieldName)) {
            object.settings = IN_ZALTEREX_HTTP_MODEL_DOACTIONRESPONSEMQTT_SETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(DoActionResponseMqtt object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.action != null) {
            jgen.writeStringField("action", object.action);
        }
        if (object.settings != null) {
            jgen.writeFieldName("settings");
            IN_ZALTEREX_HTTP_MODEL_DOACTIONRESPONSEMQTT_SETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jgen, true);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
