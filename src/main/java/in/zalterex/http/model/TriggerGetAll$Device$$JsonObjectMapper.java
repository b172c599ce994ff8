/*
 * Maps TriggerGetAll.Device, a device id plus a DeviceSettings object, to and from JSON. parse
 * loops over the object's keys through parseField, which hands the settings value to the shared
 * DeviceSettings mapper. serialize writes each field only when it is non-null and nests settings
 * as a full object.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import in.zalterex.http.model.TriggerGetAll.Device;

import java.io.IOException;

public final class TriggerGetAll$Device$$JsonObjectMapper extends JsonMapper<Device> {
    /**
     * Resolved once at class load and reused for every device parsed or written.
     */
    private static final JsonMapper<DeviceSettings> IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceSettings.class);

    @Override
    public Device parse(JsonParser jsonParser) throws IOException {
        // The Device constructor already fills settings with a new DeviceSettings, so input with
        // no settings key keeps that default rather than null.
        Device instance = new Device();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // A value that is not an object is skipped and gives null.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past nested content under a key parseField ignored.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Device instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("device_id".equals(fieldName)) {
            instance.deviceId = jsonParser.getValueAsString((String) null);
        } else if ("settings".equals(fieldName)) {
            // A settings value that is JSON null or not an object makes the nested mapper return
            // null, which replaces the constructor's default.
            instance.settings = IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.deviceId != null) {
            jsonGenerator.writeStringField("device_id", object.deviceId);
        }
        // settings is left out only when something set it to null after construction, since the
        // constructor never leaves it null.
        if (object.settings != null) {
            jsonGenerator.writeFieldName("settings");
            IN_ZALTEREX_HTTP_MODEL_DEVICESETTINGS__JSONOBJECTMAPPER.serialize(object.settings, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
