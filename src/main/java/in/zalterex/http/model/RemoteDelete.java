/*
 * Plain data holders for JSON: RemoteDelete carries a message and a success flag, and Body carries
 * token and remoteId. The annotations map each non-private field to a lower-case key with
 * underscores, so remoteId becomes remote_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class RemoteDelete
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
    }
}
