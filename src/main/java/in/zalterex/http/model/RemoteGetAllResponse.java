/*
 * Data holders matching the JSON handled by the RemoteGetAllResponse mappers: a top-level object
 * with message, data and success, where data holds a list of remotes and each remote holds a list
 * of buttons. The annotations turn each non-private field into a lower-case underscored key, so
 * receiverMacId is read from receiver_mac_id.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
)
public final class RemoteGetAllResponse
{
    public Message message;
    public Response data;
    public boolean success;

    @JsonObject(
            fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
            fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    )
    public static final class Button
    {
        public int buttonNumber;
        public String remoteButtonId;
        public String receiverMacId;
        public int remoteIntId;
        public boolean isPaired;
        public String name;
        public String icon;
    }

    @JsonObject(
            fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
            fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    )
    public static final class Remote
    {
        public String remoteId;
        public String name;
        public String type;
        public String icon;
        public String make;
        public String receiverId;
        public String deviceId;
        public String receiverMacId;
        public String userId;
        public int remoteIntId;
        /**
         * Starts as an empty list, so a remote whose JSON has no buttons key still has a non-null
         * list; an explicit non-array value replaces it with null.
         */
        public ArrayList<Button> buttons = new ArrayList<>();
    }

    @JsonObject(
            fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
            fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    )
    public static final class Response
    {
        public ArrayList<Remote> remotes = new ArrayList<>();
    }

}
