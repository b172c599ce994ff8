/*
 * Static HTTP client for a JSON REST API: each public method serializes a request model with
 * LoganSquare, sends it through executePost, executeGet or postUrl, and parses the reply into the
 * matching response model. init must run first, since every request goes through the shared
 * OkHttpClient it creates. Requests block the calling thread. Replies with success true update the
 * shared timestamp, and a failure message with id 1020 is broadcast as a TitleHolder on the app
 * event bus. IOException and NullPointerException on a method's path are turned into a response
 * object with success false and a description instead of being thrown.
 */
package in.zalterex.http;

import com.bluelinelabs.logansquare.LoganSquare;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import in.zalterex.AppConfig;
import in.zalterex.event.TitleHolder;
import in.zalterex.util.DeviceUtils;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.ChangePassword;
import in.zalterex.http.model.DeviceOnOff;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.ErrorMessage;
import in.zalterex.http.model.GMSRegister;
import in.zalterex.http.model.LocalConnect;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.http.model.Logout;
import in.zalterex.http.model.Message;
import in.zalterex.http.model.MoodCreate;
import in.zalterex.http.model.MoodDelete;
import in.zalterex.http.model.MoodOnOff;
import in.zalterex.http.model.OfflineDeviceOnOff;
import in.zalterex.http.model.OfflineLocalConnect;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.ReceiverNameChange;
import in.zalterex.http.model.RemoteButtonAction;
import in.zalterex.http.model.RemoteDelete;
import in.zalterex.http.model.RemoteGetAllResponse;
import in.zalterex.http.model.RemotePair;
import in.zalterex.http.model.RemoteSave;
import in.zalterex.http.model.RoomCreate;
import in.zalterex.http.model.RoomDelete;
import in.zalterex.http.model.RoomOnOff;
import in.zalterex.http.model.ScheduleCreate;
import in.zalterex.http.model.ScheduleDelete;
import in.zalterex.http.model.ScheduleOnOff;
import in.zalterex.http.model.SignUp;
import in.zalterex.http.model.SyncResponse;
import in.zalterex.http.model.TriggerDelete;
import in.zalterex.http.model.TriggerGetAll;
import in.zalterex.http.model.TriggerOnOff;
import in.zalterex.http.model.TriggerSave;
import in.zalterex.http.model.UserLoadResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ApiClient {

    /**
     * Holds the "timestamp" of the latest reply with success true; volatile so a write from one
     * request thread is visible to getTimestamp on another.
     */
    private static volatile long timestamp = 0;
    /**
     * Set only by init and null until then, so a request made earlier fails inside the try blocks
     * and its execute method returns null.
     */
    private static OkHttpClient client;

    /**
     * Each call replaces any earlier client; timeouts are 10 s to connect, 10 s to read and 15 s
     * to write.
     */
    public static void init() {
        client = new OkHttpClient();
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(15, TimeUnit.SECONDS);
    }

    /**
     * Starts at 0; replies with success false and requests that throw leave it unchanged.
     */
    public static long getTimestamp() {
        return timestamp;
    }

    private static String executeGet(String relUrl) {
        // relUrl is appended directly to the base from the zalterex.api.url system property, so
        // the base must end with a slash; for example, user/load?token=abc gives the base followed
        // by user/load?token=abc.
        String url = System.getProperty("zalterex.api.url", "https://api.smarthome.example/app/1.3/") + relUrl;
        Logger.d("#### URL CALL :" + url);
        String body = null;
        try {
            // When no network is reported, the serialized ErrorMessage is returned in place of a
            // server body, so callers parse it through the same path as a real reply.
            ErrorMessage errorMessage = noConnectionError();
            if (errorMessage == null) {
                // The origin header carries the API base, not the full request URL.
                Request request = new Request.Builder()
                        .addHeader("origin", System.getProperty("zalterex.api.url", "https://api.smarthome.example/app/1.3/"))
                        .url(url)
                        .get()
                        .build();
                // Blocks until a reply or a timeout set in init; timeouts and network errors are
                // caught below and give a null return.
                Response response = client.newCall(request).execute();
                // The body is read whatever the HTTP status, so a non-JSON error page reaches the
                // JSON parse below and leads to a null return.
                body = response.body().string();
                Logger.d("#### URL resp :" + body);
                // The reply must be a JSON object with a boolean success field; if either is
                // missing, an exception is thrown and null is returned even though the body was
                // read.
                JSONObject result = new JSONObject(body);
                if (result.getBoolean("success")) {
                    try {
                        // optLong yields 0 when the field is absent, so a successful reply without
                        // a timestamp resets the stored value to 0.
                        timestamp = result.optLong("timestamp", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The message field is read as text and parsed as a Message; if it is missing,
                    // getString throws and the method returns null.
                    Message message = LoganSquare.parse(result.getString("message"), Message.class);
                    // Only id 1020 is acted on here; for every failure reply the raw body is still
                    // returned for the caller's model to read.
                    if (message.id == 1020) {
                        AppConfig.getEventBus().post(new TitleHolder(message.description));
                    }
                }
            } else
                body = LoganSquare.serialize(errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception ends here, so callers must treat null as "no usable reply".
            body = null;
        }
        return body;
    }

    /**
     * Same flow as executeGet, with params sent as the POST body and the same null return on any
     * exception.
     */
    private static String executePost(String relUrl, String params) {
        String url = System.getProperty("zalterex.api.url", "https://api.smarthome.example/app/1.3/") + relUrl;
        Logger.d("#### URL CALL :" + url);
        String body = null;
        try {
            ErrorMessage errorMessage = noConnectionError();
            if (errorMessage == null) {
                // params is sent as-is under application/json, so it must already be JSON text;
                // every caller passes LoganSquare.serialize output.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
                Request request = new Request.Builder()
                        .addHeader("origin", System.getProperty("zalterex.api.url", "https://api.smarthome.example/app/1.3/"))
                        .url(url)
                        .post(requestBody)
                        .build();
                Response response = client.newCall(request).execute();
                body = response.body().string();
                Logger.d("#### URL resp :" + body);
                JSONObject result = new JSONObject(body);
                if (result.getBoolean("success")) {
                    timestamp = result.optLong("timestamp", 0);
                } else {
                    Message message = LoganSquare.parse(result.getString("message"), Message.class);
                    if (message.id == 1020) {
                        AppConfig.getEventBus().post(new TitleHolder(message.description));
                    }
                }
            } else
                body = LoganSquare.serialize(errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        return body;
    }

    /**
     * Returns null when DeviceUtils reports a network; otherwise an ErrorMessage whose Message has
     * id 0 and a user-facing description. Callers treat null as permission to send.
     */
    private static ErrorMessage noConnectionError() {
        ErrorMessage errorMessage = null;
        if (!DeviceUtils.isNetworkAvailable()) {
            errorMessage = new ErrorMessage();
            errorMessage.message = new Message();
            errorMessage.message.id = 0;
            errorMessage.message.description = "No internet connection was found. Please try again later.";
        }
        return errorMessage;
    }

    /**
     * Posts the serialized body to auth/login; an IOException or NullPointerException from
     * serializing, sending or parsing yields a LoginEmail with success false and a generic
     * description, so callers check success instead of catching.
     */
    public static LoginEmail login(LoginEmail.Body body) {
        LoginEmail data;
        try {
            String response = executePost("auth/login", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, LoginEmail.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new LoginEmail();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to auth/signUp; failures fall back exactly as in login.
     */
    public static SignUp signUp(SignUp.Body body) {
        SignUp data;
        try {
            String response = executePost("auth/signUp", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, SignUp.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new SignUp();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to receiver/assign with the same fallback object on failure.
     */
    public static ReceiverAssign assignReceiver(ReceiverAssign.Body body) {
        ReceiverAssign data;
        try {
            String response = executePost("receiver/assign", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, ReceiverAssign.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new ReceiverAssign();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to remote/delete; a no-connection reply is parsed like a server reply.
     */
    public static RemoteDelete deleteRemote(RemoteDelete.Body body) {
        RemoteDelete data;
        try {
            String response = executePost("remote/delete", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, RemoteDelete.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RemoteDelete();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to receiver/changeName with the standard fallback.
     */
    public static ReceiverNameChange changeReceiverName(ReceiverNameChange.Body body) {
        ReceiverNameChange data;
        try {
            String response = executePost("receiver/changeName", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, ReceiverNameChange.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new ReceiverNameChange();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * One of the two GET calls: the token goes into the query string exactly as given, so it must
     * already be URL-safe.
     */
    public static UserLoadResponse loadUser(String token) {
        UserLoadResponse data;
        try {
            String response = executeGet("user/load?token=" + token);
            data = LoganSquare.parse(response, UserLoadResponse.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new UserLoadResponse();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * GET on remote/getAll with the token rule from loadUser; the reply is parsed into a
     * RemoteGetAllResponse.
     */
    public static RemoteGetAllResponse loadRemotes(String token) {
        RemoteGetAllResponse data;
        try {
            String response = executeGet("remote/getAll?token=" + token);
            data = LoganSquare.parse(response, RemoteGetAllResponse.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RemoteGetAllResponse();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to remote/save; a successful reply also refreshes the stored timestamp.
     */
    public static RemoteSave saveRemote(RemoteSave.Body body) {
        RemoteSave data;
        try {
            String response = executePost("remote/save", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, RemoteSave.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RemoteSave();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to remote/pairButton with the standard fallback.
     */
    public static RemotePair pairRemoteButton(RemotePair.Body body) {
        RemotePair data;
        try {
            String response = executePost("remote/pairButton", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, RemotePair.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RemotePair();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to remote/actButton; it blocks until the server replies or a timeout from init
     * expires.
     */
    public static RemoteButtonAction actRemoteButton(RemoteButtonAction.Body body) {
        RemoteButtonAction data;
        try {
            String response = executePost("remote/actButton", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, RemoteButtonAction.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RemoteButtonAction();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to auth/updateDeviceToken; failures fall back as in login.
     */
    public static GMSRegister registerGms(GMSRegister.Body body) {
        GMSRegister data;
        try {
            String response = executePost("auth/updateDeviceToken", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, GMSRegister.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new GMSRegister();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to auth/changePassword with the standard fallback.
     */
    public static ChangePassword changePassword(ChangePassword.Body body) {
        ChangePassword data;
        try {
            String response = executePost("auth/changePassword", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, ChangePassword.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new ChangePassword();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to auth/logout; when no network is reported, the no-connection error is parsed into
     * the Logout result.
     */
    public static Logout logout(Logout.Body body) {
        Logout data;
        try {
            String response = executePost("auth/logout", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, Logout.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new Logout();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to device/save with the standard fallback.
     */
    public static DeviceSave saveDevice(DeviceSave.Body body) {
        DeviceSave data;
        try {
            String response = executePost("device/save", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, DeviceSave.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new DeviceSave();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to device/updateSettings through the API server, not the offline server used by
     * offlineDeviceOnOff.
     */
    public static DeviceOnOff deviceOnOff(DeviceOnOff.Body body) {
        DeviceOnOff data;
        try {
            String response = executePost("device/updateSettings", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, DeviceOnOff.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new DeviceOnOff();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to room/save with the standard fallback.
     */
    public static RoomCreate saveRoom(RoomCreate.Body body) {
        RoomCreate data;
        try {
            String response = executePost("room/save", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, RoomCreate.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RoomCreate();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to room/delete with the standard fallback.
     */
    public static RoomDelete deleteRoom(RoomDelete.Body body) {
        RoomDelete data;
        try {
            String response = executePost("room/delete", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, RoomDelete.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RoomDelete();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to room/updateStatus with the standard fallback.
     */
    public static RoomOnOff roomOnOff(RoomOnOff.Body body) {
        RoomOnOff data;
        try {
            String response = executePost("room/updateStatus", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, RoomOnOff.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new RoomOnOff();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Mood calls use the server's theme/ paths; this one posts to theme/save.
     */
    public static MoodCreate saveMood(MoodCreate.Body body) {
        MoodCreate data;
        try {
            String response = executePost("theme/save", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, MoodCreate.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new MoodCreate();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Trigger calls use the deviceTrigger/ paths; this one posts to deviceTrigger/save.
     */
    public static TriggerSave saveTrigger(TriggerSave.Body body) {
        TriggerSave data;
        try {
            String response = executePost("deviceTrigger/save", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, TriggerSave.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new TriggerSave();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Unlike the remote listing, which is a GET, listing triggers is a POST with its parameters in
     * the JSON body.
     */
    public static TriggerGetAll getAllTriggers(TriggerGetAll.Body body) {
        TriggerGetAll data;
        try {
            String response = executePost("deviceTrigger/getAll", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, TriggerGetAll.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new TriggerGetAll();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to deviceTrigger/updateStatus with the standard fallback.
     */
    public static TriggerOnOff triggerOnOff(TriggerOnOff.Body body) {
        TriggerOnOff data;
        try {
            String response = executePost("deviceTrigger/updateStatus", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, TriggerOnOff.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new TriggerOnOff();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to deviceTrigger/delete with the standard fallback.
     */
    public static TriggerDelete deleteTrigger(TriggerDelete.Body body) {
        TriggerDelete data;
        try {
            String response = executePost("deviceTrigger/delete", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, TriggerDelete.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new TriggerDelete();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to theme/delete, the mood counterpart of saveMood.
     */
    public static MoodDelete deleteMood(MoodDelete.Body body) {
        MoodDelete data;
        try {
            String response = executePost("theme/delete", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, MoodDelete.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new MoodDelete();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to theme/updateStatus with the standard fallback.
     */
    public static MoodOnOff moodOnOff(MoodOnOff.Body body) {
        MoodOnOff data;
        try {
            String response = executePost("theme/updateStatus", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, MoodOnOff.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new MoodOnOff();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to schedule/save with the standard fallback.
     */
    public static ScheduleCreate saveSchedule(ScheduleCreate.Body body) {
        ScheduleCreate data;
        try {
            String response = executePost("schedule/save", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, ScheduleCreate.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new ScheduleCreate();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to schedule/delete with the standard fallback.
     */
    public static ScheduleDelete deleteSchedule(ScheduleDelete.Body body) {
        ScheduleDelete data;
        try {
            String response = executePost("schedule/delete", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, ScheduleDelete.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new ScheduleDelete();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to schedule/updateStatus with the standard fallback.
     */
    public static ScheduleOnOff scheduleOnOff(ScheduleOnOff.Body body) {
        ScheduleOnOff data;
        try {
            String response = executePost("schedule/updateStatus", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, ScheduleOnOff.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new ScheduleOnOff();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Posts to user/sync; a successful reply updates the timestamp that getTimestamp returns.
     */
    public static SyncResponse sync(SyncResponse.Body body) {
        SyncResponse data;
        try {
            String response = executePost("user/sync", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, SyncResponse.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new SyncResponse();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    // Posts to a full URL without the connectivity check or success handling
    private static String postUrl(String url, String params) {
        Logger.d("#### URL CALL :" + url);
        String body = null;
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
            // url is used whole, so the caller supplies the full address including any path, while
            // the origin header still names the API base.
            Request request = new Request.Builder()
                    .addHeader("origin", System.getProperty("zalterex.api.url", "https://api.smarthome.example/app/1.3/"))
                    .url(url)
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();
            body = response.body().string();
            Logger.d("#### URL resp :" + body);
            // The parsed object is discarded; this only makes a non-JSON reply throw, so it
            // returns null through the catch.
            new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
        }
        return body;
    }

    /**
     * The target comes from the zalterex.hub.setup.url system property with a built-in fallback
     * and is posted to as-is, with no path appended.
     */
    public static LocalConnect localConnect(LocalConnect.Body body) {
        LocalConnect data;
        try {
            // The hub's own set-up address is used instead of the API base, so this never
            // depends on the configured offline server.
            String response = postUrl(System.getProperty("zalterex.hub.setup.url", "http://192.168.45.2:12345"), LoganSquare.serialize(body));
            data = LoganSquare.parse(response, LocalConnect.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new LocalConnect();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with server";
        }
        return data;
    }

    /**
     * Appends connection_status to the stored offline server URL, so that URL must end with a
     * slash; this method catches every exception type and returns the offline-mode fallback
     * message for any of them.
     */
    public static OfflineLocalConnect offlineLocalConnect(OfflineLocalConnect.Body body) {
        OfflineLocalConnect data;
        try {
            String response = postUrl(new UserPreferences().getOfflineServerUrl() + "connection_status", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, OfflineLocalConnect.class);
        } catch (Exception e) {
            e.printStackTrace();
            data = new OfflineLocalConnect();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with device. Please check offline mode status from sidebar.";
        }
        return data;
    }

    /**
     * Posts to change_status on the offline server URL; unlike offlineLocalConnect, it catches
     * only IOException and NullPointerException, so other exceptions reach the caller.
     */
    public static OfflineDeviceOnOff offlineDeviceOnOff(OfflineDeviceOnOff.Body body) {
        OfflineDeviceOnOff data;
        try {
            String response = postUrl(new UserPreferences().getOfflineServerUrl() + "change_status", LoganSquare.serialize(body));
            data = LoganSquare.parse(response, OfflineDeviceOnOff.class);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            data = new OfflineDeviceOnOff();
            data.success = false;
            data.message = new Message();
            data.message.description = "Error communicating with device. Please check offline mode status from sidebar.";
        }
        return data;
    }
}
