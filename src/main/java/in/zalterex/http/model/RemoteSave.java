/*
 * Declares the model classes that LoganSquare maps to and from JSON. RemoteSave is the envelope,
 * holding a success flag, an optional Message and a Response payload. Nested Body, Button and
 * Response classes sit inside it. Each class has only public fields, which its mapper matches to
 * snake_case keys.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
    fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class RemoteSave {
    public Response data;
    public Message message;
    /**
     * Stays false unless the parsed JSON sets it.
     */
    public boolean success;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Body {
        public String deviceId;
        public String icon;
        public String make;
        public String name;
        public String remoteId;
        public String token;
        public String type;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Button {
        public int buttonNumber;
        public String icon;
        /**
         * Its mapper reads and writes it under the JSON key is_paired, not paired.
         */
        public boolean paired;
        public String name;
        public String receiverMacId;
        public String remoteButtonId;
        public int remoteIntId;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS,
        fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public final static class Response {
        /**
         * Starts as an empty list. Parsing keeps that list when the buttons key is absent, but
         * sets the field to null when the value is not an array.
         */
        public ArrayList<Button> buttons = new ArrayList<>();
        public String deviceId;
        public String receiverId;
        public String receiverMacId;
        public String icon;
        public String name;
        /**
         * Defaults to 0 and is always serialized, so an absent value and a zero look the same in
         * output.
         */
        public int remoteIntId;
        public String make;
        public String type;
        public String remoteId;
        public String userId;
    }

}
