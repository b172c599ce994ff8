/*
 * Holds the speed and status of one schedule entry, read and written under the keys speed and
 * status.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class DeviceScheduleSettings {
    public int speed;
    public boolean status;
}
