/*
 * Shapes a login exchange. Body carries the email and password to send, and the outer class holds
 * the reply, whose data field is a Response with the token, user names, email, product ids and
 * purchase_at text. With snake_case naming, userName becomes user_name and productIds becomes
 * product_ids.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class LoginEmail {
    public Response data;
    public boolean success;
    public Message message;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public String email;
        public String password;
    }


    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Response {
        public String token;
        public String userName;
        public String firstName;
        public String lastName;
        public String email;
        public String[] productIds;
        public String purchaseAt;
    }
}
