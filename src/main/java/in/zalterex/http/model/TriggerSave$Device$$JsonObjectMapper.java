/*
 * Converts a TriggerSave device entry, a device id with its settings object, to and from JSON.
 * parseField hands the "settings" value to the DeviceSettings mapper, obtained once from
 * LoganSquare. serialize writes it back through the same mapper inside a "settings" key.
 */
package in.zalterex.http.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class TriggerSave$Device$$JsonObjectMapper extends JsonMapper<TriggerSave.Device> {
    private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

    @Override
    public TriggerSave.Device parse(JsonParser jsonParser) throws IOException {
        // A new Device starts with a fresh DeviceSettings. A device object without a "settings"
        // key keeps that default, and serialize will still write a settings object for it.
        TriggerSave.Device instance = new TriggerSave.Device();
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
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TriggerSave.Device instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_id".equals(fieldName)) {
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("settings".equals(fieldName)) {
            // Replaces the default settings with whatever the DeviceSettings mapper returns for
            // this value.
            instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(TriggerSave.Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        // Only a settings field set to null is omitted; the default instance is always written.
        if (object.settings != null) {
            jsonGenerator.writeFieldName("settings");
            IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
