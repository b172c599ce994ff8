/*
 * Holds the sync models. SyncResponse wraps a reply with a success flag, a Message, a timestamp
 * and a Response holding the device list; Body carries the request fields; Device describes one
 * device with its current and desired DeviceSettings. The annotations map each non-private field
 * to its lower_case_with_underscores JSON key.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class SyncResponse {
    public Response data;
    public Message message;
    public boolean success;
    /**
     * Kept as text; the mapper does no time parsing.
     */
    public String timestamp;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        /**
         * A primitive long, so it is 0 until set and is always serialized.
         */
        public long lastSyncedAt;
        public String productId;
        public String token;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Response {
        /**
         * Null when the key is absent or its value is not an array; a JSON null element gives a
         * null entry.
         */
        public ArrayList<Device> devices;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Device {
        public String ackStatus;
        /**
         * Starts as a new object, so a Device built in code, or parsed from JSON that omits this
         * key, has non-null settings; parsing the key replaces it.
         */
        public DeviceSettings desiredSettings = new DeviceSettings();
        public String deviceId;
        public String factoryType;
        public String icon;
        public String macId;
        public String name;
        /**
         * Defaults to 0 and is always serialized.
         */
        public int number;
        public String receiverId;
        public DeviceSettings settings = new DeviceSettings();
        public String type;
    }
}
