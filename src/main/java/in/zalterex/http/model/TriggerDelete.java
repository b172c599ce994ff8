/*
 * Data holders bound to JSON by LoganSquare: the outer class carries a success flag and a Message,
 * and Body carries three strings. Every non-private field is mapped, its key put in lower snake
 * case, so deviceTriggerId becomes device_trigger_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class TriggerDelete {
    public boolean success;
    public Message message;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public String token;
        public String deviceId;
        public String deviceTriggerId;
    }
}
