/*
 * Defines the TriggerSave response and its nested Body, Condition, Device and Response types. Each
 * type maps its non-private fields to snake_case JSON keys, and the mapper classes read and write
 * these fields directly.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class TriggerSave {

    public Response data;
    public Message message;
    public boolean success;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {

        /**
         * Written as "auto_off": 0 unless set.
         */
        public int autoOff = 0;
        /**
         * Starting as an empty list means a new Body sends "conditions": [] and "devices": []
         * rather than leaving the keys out. Only null omits them.
         */
        public ArrayList<Condition> conditions = new ArrayList<>();
        public String deviceId;
        public String deviceTriggerId;
        public ArrayList<Device> devices = new ArrayList<>();
        public int endTime;
        public String name;
        public boolean notify;
        public int startTime;
        public boolean status;
        public String token;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Condition {
        public String deviceId;
        public int maxValue;
        public int minValue;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Device {
        public String deviceId;
        /**
         * Defaults to a new object, so each Device carries a settings entry when written.
         */
        public DeviceSettings settings = new DeviceSettings();
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Response {
        /**
         * The only field the data object of a save response holds.
         */
        public String deviceTriggerId;
    }
}
