/*
 * Declares the JSON shapes converted by the OfflineDeviceOnOff mappers: a response with success
 * and message, a Body with a device list, and each Device. Non-private fields map to
 * lower_case_with_underscores keys, so macId is read and written as mac_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class OfflineDeviceOnOff {
    public boolean success;
    public Message message;

    @JsonObject(
            fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
            fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    )
    public static final class Body {
        /**
         * Starts empty, so a parsed body without a devices key still has a list.
         */
        public List<Device> devices = new ArrayList<>();
    }

    @JsonObject(
            fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
            fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    )
    public static final class Device {
        public String macId;
        public int number;
        public DeviceSettings settings = new DeviceSettings();
    }
}
