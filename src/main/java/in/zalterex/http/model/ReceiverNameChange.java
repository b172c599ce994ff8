/*
 * Holds a success flag and an optional Message, plus a Body of token, receiverId and name. The
 * annotations map each non-private camelCase field to a lowercase underscore key such as
 * receiver_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class ReceiverNameChange {
    public boolean success;
    public Message message;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Body {
        public String token;
        public String receiverId;
        public String name;
    }
}
