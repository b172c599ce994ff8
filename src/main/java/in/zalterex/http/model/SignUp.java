/*
 * Holds the sign-up models. SignUp wraps a reply with a success flag, a Message and a Response
 * payload; Body holds the request fields and Response the returned user data. The annotations tell
 * LoganSquare to map every non-private field under its lower_case_with_underscores name, e.g.
 * firstName to first_name.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class SignUp {
    public Response data;
    public Message message;
    /**
     * Defaults to false, so a reply that omits success parses as false.
     */
    public boolean success;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Response {
        public String firstName;
        public String lastName;
        /**
         * Kept as an array and mapped to the JSON key product_ids; null when the key is absent or
         * not an array.
         */
        public String[] productIds;
        public String purchaseAt;
        public String token;
        public String userName;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public String address;
        public String email;
        public String firstName;
        public String lastName;
        public String mobile;
        /**
         * Sent as plain text under the key password whenever it is non-null.
         */
        public String password;
        public String[] productIds;
        public String userName;
    }
}
