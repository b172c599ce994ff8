/*
 * Declares the response model for the user-load payload: a success flag, a message, and a data
 * object holding lists of controllers, rooms, themes and schedules. Controllers nest receivers,
 * and receivers nest devices. The annotations tell LoganSquare to map every non-private field
 * under its name converted to lower case with underscores, which gives keys such as controller_id
 * and repeat_days.
 */
package in.zalterex.http.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.bluelinelabs.logansquare.annotation.JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS;
import static com.bluelinelabs.logansquare.annotation.JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;

@JsonObject(fieldDetectionPolicy = NONPRIVATE_FIELDS, fieldNamingPolicy = LOWER_CASE_WITH_UNDERSCORES)

public final class UserLoadResponse {

    /**
     * Primitive, so it reads as false when the JSON omits it.
     */
    public boolean success;

    public Message message;

    /**
     * Null until parsed; it stays null if the data key is missing or is not an object.
     */
    public Response data;

    @JsonObject(fieldDetectionPolicy = NONPRIVATE_FIELDS, fieldNamingPolicy = LOWER_CASE_WITH_UNDERSCORES)
    public final static class Response {

        public ArrayList<Controllers> controllers;

        {
            // Each list starts empty, so a fresh or partly filled instance has non-null lists
            // unless the JSON sets a non-array value for that key.
            controllers = new ArrayList<>();
        }

        public ArrayList<Rooms> rooms;

        {
            rooms = new ArrayList<>();
        }

        public ArrayList<Theme> themes;

        {
            themes = new ArrayList<>();
        }

        public ArrayList<Schedule> schedules;

        {
            schedules = new ArrayList<>();
        }
    }

    @JsonObject(fieldDetectionPolicy = NONPRIVATE_FIELDS, fieldNamingPolicy = LOWER_CASE_WITH_UNDERSCORES)
    public static final class Controllers{

        /**
         * Under the underscore naming policy, controllerId maps to the JSON key controller_id and
         * localIp to local_ip.
         */
        public String controllerId;
        public String productId;
        public String version;
        public String macId;
        public String localIp;

        public ArrayList<Receiver> receivers;

        {
            receivers = new ArrayList<>();
        }

    }

    @JsonObject(fieldDetectionPolicy = NONPRIVATE_FIELDS, fieldNamingPolicy = LOWER_CASE_WITH_UNDERSCORES)
    public static final class Receiver{
        public String receiverId;
        public String name;
        public String macId;
        public String buildType;

        public ArrayList<DeviceModel> devices;

        {
            devices = new ArrayList<>();
        }
    }

    @JsonObject(fieldDetectionPolicy = NONPRIVATE_FIELDS, fieldNamingPolicy = LOWER_CASE_WITH_UNDERSCORES)
    public static final class Rooms{
        public String roomId;
        public String name;
        public String icon;
        /**
         * status and order are primitives and default to false and 0.
         */
        public boolean status;
        public int order;

        public ArrayList<String> deviceIds;

        {
            deviceIds = new ArrayList<>();
        }

    }

    @JsonObject(fieldDetectionPolicy = NONPRIVATE_FIELDS, fieldNamingPolicy = LOWER_CASE_WITH_UNDERSCORES)
    public static final class Theme{
        public String themeId;
        public String name;
        public String icon;
        public boolean status;
        public int order;

        /**
         * Declared as List rather than ArrayList, though the mapper still assigns an ArrayList.
         */
        public List<MoodDevice> devices;

        {
            devices = new ArrayList<>();
        }
    }

    @JsonObject(fieldDetectionPolicy = NONPRIVATE_FIELDS, fieldNamingPolicy = LOWER_CASE_WITH_UNDERSCORES)
    public static final class Schedule{

        public String scheduleId;
        public String name;
        public int order;
        public int hour;
        public int minute;
        public String amPm;
        public boolean status;
        public boolean repeat;
        /**
         * The only collection here with no initial value, so it is null until a repeat_days array
         * is read.
         */
        public Boolean[] repeatDays;

        public List<ScheduleDevice> devices;

        {
            devices = new ArrayList<>();
        }

    }

}
