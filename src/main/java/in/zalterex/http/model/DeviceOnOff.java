/*
 * Holds the success flag and message of a reply, with Device and Body describing the request: a
 * token plus a list of devices, each an id with settings; camelCase fields map to snake_case keys
 * such as device_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class DeviceOnOff {

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Device {
        public String deviceId;
        /**
         * settings and devices start non-null, so a Device or Body built in code can be filled in
         * without creating them first.
         */
        public DeviceSettings settings = new DeviceSettings();
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public List<Device> devices = new ArrayList<Device>();
        public String token;
    }

    public Message message;
    public boolean success;
}
