/*
 * Models a registration exchange. The outer class holds the reply fields success and message, and
 * Body holds the device details sent, with platform preset to "android". Snake_case naming maps
 * deviceToken to device_token and productId to product_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class GMSRegister {
    public boolean success;
    public Message message;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public String token;
        public String deviceToken;
        public String deviceModel;
        public String platform = "android";
        public String productId;
        public String udid;
    }
}
