/*
 * Holds the ReceiverAssign payload, with its success flag, message and data list, and the nested
 * Body, Response, Device and Receiver types its mappers read and write. The annotations turn each
 * non-private camelCase field into a lowercase key with underscores, so controllerId is read and
 * written as controller_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class ReceiverAssign {
    public boolean success;
    public Message message;
    /**
     * Starts as an empty list, so an object created here, or parsed from JSON with no data key,
     * holds an empty list rather than null.
     */
    public ArrayList<Response> data = new ArrayList<>();

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Body {
        public String token;
        public ArrayList<Receiver> receivers = new ArrayList<>();
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Response {
        public String controllerId;
        public String macId;
        public String name;
        public String factoryType;
        public String receiverId;
        public ArrayList<Device> devices = new ArrayList<>();
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Device {
        public int number;
        public String type;
        public String deviceId;
        public String name;
        public String icon;
        public String factoryType;
        public String macId;
        /**
         * Each Device gets its own fresh DeviceSettings, but JSON with settings set to null
         * replaces it with null.
         */
        public DeviceSettings settings = new DeviceSettings();
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Receiver {
        public String macId;
        public String name;
        public String productId;
    }
}
