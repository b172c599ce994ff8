/*
 * Declares the data holders for the device save exchange: the outer reply with data, message and
 * success; the request Body listing devices with a token; and the nested Device, Schedule,
 * Response and ScheduleSaveResponse shapes. The LoganSquare annotations pick up non-private fields
 * and map camelCase names to snake_case keys, such as deviceScheduleId to device_schedule_id,
 * which the matching mapper classes use when reading and writing.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class DeviceSave {
    public Response data;
    public Message message;
    public boolean success;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class ScheduleSaveResponse {
        public boolean active;
        public String amPm;
        public String deviceId;
        public String deviceScheduleId;
        /**
         * hour and minute carry no range check here, and an unset value is 0.
         */
        public int hour;
        public int minute;
        /**
         * Starts non-null, so an entry parsed without a settings key still writes a settings
         * object with speed 0 and status false; only an explicit JSON null clears it.
         */
        public DeviceScheduleSettings settings = new DeviceScheduleSettings();
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        /**
         * An absent devices key keeps this empty list, so serialization writes "devices":[].
         */
        public List<Device> devices = new ArrayList<>();
        public String token;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Device {
        public String deviceId;
        public String factoryType;
        public String icon;
        public String name;
        /**
         * The default empty Schedule makes serialization write "schedules":{"delete":[],"save":[]}
         * when no schedules were given.
         */
        public Schedule schedules = new Schedule();
        public DeviceSettings settings = new DeviceSettings();
        public String type;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Response {
        public List<ScheduleSaveResponse> deviceSchedules = new ArrayList<>();
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Schedule {
        public List<String> delete = new ArrayList<>();
        public List<ScheduleSaveResponse> save = new ArrayList<>();
    }
}
