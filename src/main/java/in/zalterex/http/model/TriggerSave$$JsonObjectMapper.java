/*
 * Maps the TriggerSave response to and from JSON: a "data" object holding a device_trigger_id, a
 * "message" object and a "success" flag. parseField sends each nested object to its own mapper,
 * taken from LoganSquare once at class load. serialize mirrors this and skips null nested objects.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class TriggerSave$$JsonObjectMapper extends JsonMapper<TriggerSave> {
    private static final JsonMapper<TriggerSave.Response> IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(TriggerSave.Response.class);
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public TriggerSave parse(JsonParser jsonParser) throws IOException {
        TriggerSave instance = new TriggerSave();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A response that is not an object, for instance a top-level array, is skipped whole and
        // parse returns null. The result can therefore be null even when no exception is thrown.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerSave instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("data".equals(fieldName)) {
            // The Response mapper leaves the parser on the closing brace of "data". The
            // skipChildren that follows in parse then does nothing, and the loop moves on to the
            // next key.
            instance.data = IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("message".equals(fieldName)) {
            instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            instance.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(TriggerSave object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.data != null) {
            jsonGenerator.writeFieldName("data");
            // Passing true makes the nested mapper emit its own braces, since only the field name
            // has been written here.
            IN_ZALTEREX_HTTP_MODEL_TRIGGERSAVE_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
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
