/*
 * Declares the model for an action string plus a remotes list of RemoteButton entries. LoganSquare
 * maps their public fields to snake_case keys, with paired read and written as is_paired.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class RemoteUpdateResponseMqtt {
    public String action;
    /**
     * Has no initial list and stays null unless parsing finds an array under remotes.
     */
    public ArrayList<RemoteButton> remotes;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class RemoteButton {
        public String ackStatus;
        public int deviceNumber;
        public boolean paired;
        public String icon;
        public String name;
        public String remoteId;
        public String receiverMacId;
        public String remoteButtonId;
        public int remoteIntId;
    }
}
