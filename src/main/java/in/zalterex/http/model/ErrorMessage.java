/*
 * Carries a success flag and a message object; the two public fields become the JSON keys
 * "success" and "message".
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class ErrorMessage {
    public Message message;
    public boolean success;
}
