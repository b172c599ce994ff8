/*
 * Data classes bound to JSON by LoganSquare for a trigger listing. The outer reply holds success,
 * a Message and a Response, whose list holds DeviceTrigger entries, each with its own Condition
 * and Device lists, while Body carries a request's two strings. Each class maps all non-private
 * fields, with keys in lower snake case, so deviceTriggerId becomes device_trigger_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class TriggerGetAll {
    public boolean success;
    public Message message;
    public Response data;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Response {
        public ArrayList<DeviceTrigger> deviceTriggers;

        /**
         * Starting empty means a parsed Response lacking device_triggers still has a non-null
         * list; the mapper sets it to null only for a value that is not an array.
         */
        public Response() {
            deviceTriggers = new ArrayList<>();
        }
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class DeviceTrigger {
        public String deviceTriggerId;
        public String name;
        public boolean status;
        public boolean notify;
        /**
         * Read and written as JSON numbers with getValueAsInt and writeNumberField, and 0 when
         * absent.
         */
        public int startTime;
        public int endTime;

        public ArrayList<Condition> conditions;
        public ArrayList<Device> devices;

        public String deviceId;

        /**
         * Both lists start empty, so they are non-null unless the JSON gave a null or a value that
         * is not an array for that key.
         */
        public DeviceTrigger() {
            conditions = new ArrayList<>();
            devices = new ArrayList<>();
        }
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Device {
        public String deviceId;
        public DeviceSettings settings;

        /**
         * settings is non-null by default and is replaced only when the JSON holds a settings key.
         */
        public Device() {
            settings = new DeviceSettings();
        }
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Condition {
        public String deviceId;
        /**
         * Both bounds default to 0 and are always serialized, so an unset bound is written as 0.
         */
        public int minValue;
        public int maxValue;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public String token;
        public String deviceId;
    }
}
