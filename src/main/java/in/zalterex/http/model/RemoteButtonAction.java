/*
 * Holds a success flag and an optional Message, plus a Body of token, remoteId and buttonNumber.
 * Non-private fields map to lowercase underscore keys, so buttonNumber becomes button_number.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class RemoteButtonAction {
    public boolean success;
    public Message message;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Body {
        public String token;
        public String remoteId;
        public int buttonNumber;
    }
}
