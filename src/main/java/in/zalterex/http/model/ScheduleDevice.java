/*
 * A device identifier with its schedule settings, mapped to the JSON keys "device_id" and
 * "settings".
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class ScheduleDevice {
    public String deviceId;

    /**
     * Defaults to an empty settings object, which stays when parsed JSON has no "settings" key.
     */
    public DeviceScheduleSettings settings = new DeviceScheduleSettings();
}
