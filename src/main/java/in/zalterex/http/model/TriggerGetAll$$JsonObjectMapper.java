/*
 * Converts TriggerGetAll objects to and from JSON: a reply with a success flag, a message and a
 * data object that holds the trigger list. parse walks the top-level object and sends each key to
 * parseField, which hands message to the Message mapper and data to the Response mapper; the
 * Response mapper in turn reads the nested trigger array. serialize mirrors this, skipping null
 * nested objects but always writing success.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import in.zalterex.http.model.TriggerGetAll.Response;

import java.io.IOException;

public final class TriggerGetAll$$JsonObjectMapper extends JsonMapper<TriggerGetAll> {
    /**
     * Both nested mappers are resolved once at class load and shared by parse and serialize.
     */
    private static final JsonMapper<Response> IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_RESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Response.class);
    private static final JsonMapper<Message> IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Message.class);

    @Override
    public TriggerGetAll parse(JsonParser jsonParser) throws IOException {
        TriggerGetAll instance = new TriggerGetAll();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A top-level value that is not an object is skipped and null is returned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the nested content of any key parseField did not consume, so the next
            // nextToken lands on a field name or on the closing brace.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerGetAll instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("data".equals(fieldName)) {
            // A data value that is JSON null or not an object makes the Response mapper return
            // null, so data ends up null.
            instance.data = IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_RESPONSE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("message".equals(fieldName)) {
            instance.message = IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("success".equals(fieldName)) {
            instance.success = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(TriggerGetAll object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.data != null) {
            jsonGenerator.writeFieldName("data");
            IN_ZALTEREX_HTTP_MODEL_TRIGGERGETALL_RESPONSE__JSONOBJECTMAPPER.serialize(object.data, jsonGenerator, true);
        }
        if (object.message != null) {
            jsonGenerator.writeFieldName("message");
            IN_ZALTEREX_HTTP_MODEL_MESSAGE__JSONOBJECTMAPPER.serialize(object.message, jsonGenerator, true);
        }
        // success is always emitted, as false when it was never set.
        jsonGenerator.writeBooleanField("success", object.success);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
