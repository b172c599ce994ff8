/*
 * Data classes for the schedule-create call: ScheduleCreate is the reply, Response is its payload
 * and Body is the request. The annotations make every non-private field a JSON key in lower case
 * with underscores, so scheduleId maps to "schedule_id" and repeatDays maps to "repeat_days".
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public final class ScheduleCreate {
    public boolean success;
    public Message message;
    public Response data;

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Response {
        public String scheduleId;
    }

    @JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS, fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    public static final class Body {
        public String token;

        public String scheduleId;

        public String name;

        public int order;

        public boolean status;

        public int hour;

        public int minute;

        public String amPm;

        public boolean repeat;

        public Boolean[] repeatDays;

        /**
         * Starts as an empty list, which stays in place when a parsed document has no "devices"
         * key.
         */
        public List<ScheduleDevice> devices = new ArrayList<>();
    }
}
