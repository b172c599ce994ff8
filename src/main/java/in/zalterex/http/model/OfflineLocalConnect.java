/*
 * Declares the OfflineLocalConnect response, with success and message, and its request Body of
 * productId and username; the annotations map these non-private fields to keys such as product_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class OfflineLocalConnect {
    public boolean success;
    public Message message;

    @JsonObject(
            fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
            fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    )
    public static final class Body {
        public String productId;
        public String username;
    }
}
