/*
 * Describes a local connect call. success and message are the reply, and Body carries email,
 * username, password, productId, ssid and ssidPassword for the request. The annotations map
 * productId and ssidPassword to the keys product_id and ssid_password.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class LocalConnect {
    public boolean success;
    public Message message;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public String email;
        public String username;
        public String password;
        public String productId;
        public String ssid;
        public String ssidPassword;
    }
}
