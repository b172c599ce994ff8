/*
 * Data holders for JSON: RemotePair carries a message and a success flag, and Body carries token,
 * remoteId and buttonNumber. The annotations map each non-private field to a lower-case
 * underscored key, so buttonNumber is read from button_number.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class RemotePair
{
    public Message message;
    public boolean success;

    @JsonObject(
            fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
            fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    )
    public static final class Body
    {
        public String token;
        public String remoteId;
        public int buttonNumber;
    }
}
