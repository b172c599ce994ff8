/*
 * Describes one device as exchanged in JSON, with Schedule as the shape of each timed entry;
 * public fields are the properties, and camelCase names map to snake_case keys such as mac_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class DeviceModel {

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Schedule {
        public boolean active;
        public String amPm;
        public String deviceScheduleId;
        public int hour;
        public int minute;
        public DeviceScheduleSettings settings = new DeviceScheduleSettings();
    }

    public String ackStatus;
    /**
     * The settings objects and the schedule list start non-null, so a reply that omits these keys
     * still leaves usable values; they become null only when the JSON gives a null or non-object
     * value, or for schedules a non-array value.
     */
    public DeviceSettings desiredSettings = new DeviceSettings();
    public String deviceId;
    public String factoryType;
    public String icon;
    public String macId;
    public String name;
    public int number;
    public List<Schedule> schedules = new ArrayList<Schedule>();
    public DeviceSettings settings = new DeviceSettings();
    public String type;
}
