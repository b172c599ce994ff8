/*
 * Holds the TriggerOnOff response, a message plus a success flag, and its nested Body request.
 * Non-private fields map to snake_case keys, e.g. deviceTriggerId to device_trigger_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class TriggerOnOff {

    public Message message;
    public boolean success;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {

        public String deviceId;
        public String deviceTriggerId;
        public boolean status;
        public String token;
    }
}
