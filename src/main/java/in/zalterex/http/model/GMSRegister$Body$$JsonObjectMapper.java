/*
 * Reads and writes the request body with six string keys: device_model, device_token, platform,
 * product_id, token and udid. parseField matches the key text exactly and stores the value as a
 * string. serialize writes each non-null field in alphabetical key order, so a field left null is
 * absent from the JSON.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class GMSRegister$Body$$JsonObjectMapper extends JsonMapper<GMSRegister.Body> {
    @Override
    public GMSRegister.Body parse(JsonParser jsonParser) throws IOException {
        GMSRegister.Body object = new GMSRegister.Body();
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
    public void parseField(GMSRegister.Body object, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys are compared case-sensitively, so "Device_Model" or "deviceModel" falls through and
        // its value is skipped by the loop in parse.
        if ("device_model".equals(fieldName)) {
            object.deviceModel = jsonParser.getValueAsString(null);
        } else if ("device_token".equals(fieldName)) {
            object.deviceToken = jsonParser.getValueAsString(null);
        } else if ("platform".equals(fieldName)) {
            // Replaces the "android" default only when the key is present; an explicit JSON null
            // sets platform to null.
            object.platform = jsonParser.getValueAsString(null);
        } else if ("product_id".equals(fieldName)) {
            object.productId = jsonParser.getValueAsString(null);
        } else if ("token".equals(fieldName)) {
            object.token = jsonParser.getValueAsString(null);
        } else if ("udid".equals(fieldName)) {
            object.udid = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(GMSRegister.Body object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, only the key/value pairs are emitted, for a caller that
        // owns the surrounding braces.
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }
        if (object.deviceModel != null) {
            jgen.writeStringField("device_model", object.deviceModel);
        }
        if (object.deviceToken != null) {
            jgen.writeStringField("device_token", object.deviceToken);
        }
        // Because platform starts as "android", a freshly built Body writes "platform":"android"
        // unless the field was cleared.
        if (object.platform != null) {
            jgen.writeStringField("platform", object.platform);
        }
        if (object.productId != null) {
            jgen.writeStringField("product_id", object.productId);
        }
        if (object.token != null) {
            jgen.writeStringField("token", object.token);
        }
        if (object.udid != null) {
            jgen.writeStringField("udid", object.udid);
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
