/*
 * Stand-in for the app's cloud API server (paths under /app/1.3/) and the hub's local endpoints
 * (connection_status and change_status on the hub port, the Wi-Fi set-up POST to "/" on the API
 * port), which cannot be had here. It keeps in memory what it is sent and answers from that, for
 * tests and the start command. Both servers listen on 127.0.0.1 only.
 *
 * Rules of its own:
 * - receiver/assign gives each receiver four devices numbered 1-4, of type and factory_type
 *   "button", icon "bulb", named "Button <n>", switched off; other kinds come from device/save.
 * - remote/save gives a new remote (or one whose type changed) the buttons of its type in
 *   REMOTE_BUTTONS, numbered from 1 and unpaired; a type with no list gets the "tv" buttons, as
 *   the pair screen shows its tv layout for such types.
 * - Every reply carries message{id, description}: id 0 on success (the app shows it after a
 *   password change and a remote or schedule delete), 1020 for an unknown token, 1000 otherwise.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class ApiStandIn {

    private static final String BASE = "/app/1.3/";
    private static final int FAILED = 1000;
    private static final int BAD_TOKEN = 1020;
    private static final int RECEIVER_DEVICES = 4;
    private static final String CONTROLLER_VERSION = "1.0";

    /** Each endpoint and the description of its success reply. */
    private static final Map<String, String> ENDPOINTS = new HashMap<>();
    private static final Map<String, String[]> REMOTE_BUTTONS = new HashMap<>();

    static {
        String[][] endpoints = {
                {"auth/login", "Logged in successfully"},
                {"auth/signUp", "Signed up successfully"},
                {"auth/updateDeviceToken", "Device token updated"},
                {"auth/changePassword", "Password changed successfully"},
                {"auth/logout", "Logged out successfully"},
                {"user/load", "User loaded"},
                {"user/sync", "Synced"},
                {"receiver/assign", "Receiver added successfully"},
                {"receiver/changeName", "Receiver renamed successfully"},
                {"device/save", "Device saved successfully"},
                {"device/updateSettings", "Settings updated"},
                {"room/save", "Room saved successfully"},
                {"room/delete", "Room deleted successfully"},
                {"room/updateStatus", "Room status updated"},
                {"theme/save", "Mood saved successfully"},
                {"theme/delete", "Mood deleted successfully"},
                {"theme/updateStatus", "Mood status updated"},
                {"schedule/save", "Schedule saved successfully"},
                {"schedule/delete", "Schedule deleted successfully"},
                {"schedule/updateStatus", "Schedule status updated"},
                {"deviceTrigger/save", "Trigger saved successfully"},
                {"deviceTrigger/getAll", "Triggers loaded"},
                {"deviceTrigger/updateStatus", "Trigger status updated"},
                {"deviceTrigger/delete", "Trigger deleted successfully"},
                {"remote/getAll", "Remotes loaded"},
                {"remote/save", "Remote saved successfully"},
                {"remote/delete", "Remote deleted successfully"},
                {"remote/pairButton", "Pairing started"},
                {"remote/actButton", "Button pressed"},
        };
        for (String[] e : endpoints) {
            ENDPOINTS.put(e[0], e[1]);
        }
        String[] tv = {"Power", "Mute", "Volume +", "Volume -", "Channel +", "Channel -",
                "Up", "Down", "Left", "Right", "OK", "Back"};
        REMOTE_BUTTONS.put("tv", tv);
        REMOTE_BUTTONS.put("dish_tv", tv);
        REMOTE_BUTTONS.put("ac", new String[] {"Power", "Mode", "Fan", "Swing", "Temp +", "Temp -"});
        REMOTE_BUTTONS.put("curtain", new String[] {"Open", "Close", "Stop"});
        REMOTE_BUTTONS.put("led", new String[] {"On", "Off", "Brighter", "Dimmer", "Red", "Green", "Blue", "White"});
    }

    private static final String[] SETTINGS = {"power", "level", "status", "pinned", "sensitivity", "port",
            "version", "order", "rank", "max_level", "min_level", "step"};
    /** The settings device/save and device/updateSettings carry; the colour only for rgb_led. */
    private static final String[] SAVED_SETTINGS = {"power", "level", "pinned", "sensitivity", "port", "version",
            "order", "rank"};
    private static final String[] SWITCHED_SETTINGS = {"power", "level", "pinned", "sensitivity", "port", "version"};
    private static final String[] COLOUR = {"max_level", "min_level", "step"};

    private static final class User {
        final JSONObject profile;
        final List<String> tokens = new ArrayList<>();
        final Map<String, JSONObject> controllers = new LinkedHashMap<>(); // by product_id
        final Map<String, JSONObject> receivers = new LinkedHashMap<>();
        final Map<String, JSONObject> devices = new LinkedHashMap<>();
        final Map<String, JSONObject> rooms = new LinkedHashMap<>();
        final Map<String, JSONObject> themes = new LinkedHashMap<>();
        final Map<String, JSONObject> schedules = new LinkedHashMap<>();
        final Map<String, JSONObject> triggers = new LinkedHashMap<>();
        final Map<String, JSONObject> remotes = new LinkedHashMap<>();
        final JSONArray presses = new JSONArray();

        User(JSONObject profile) {
            this.profile = profile;
        }
    }

    private static final class Failure extends Exception {
        final int id;

        Failure(int id, String description) {
            super(description);
            this.id = id;
        }
    }

    private final HttpServer api;
    private final HttpServer hub;
    private final Map<String, User> users = new LinkedHashMap<>(); // by email
    private final Map<String, User> sessions = new HashMap<>(); // by token
    private String hubAddress = "127.0.0.1";
    private long lastTime;
    private int lastId;

    public ApiStandIn(int apiPort, int hubPort) throws IOException {
        // Without it the JDK server's small writes meet the client's delayed ACK: ~40 ms a call.
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        api = HttpServer.create(new InetSocketAddress(loopback, apiPort), 0);
        hub = HttpServer.create(new InetSocketAddress(loopback, hubPort), 0);
        api.createContext(BASE, this::serveApi);
        api.createContext("/", exchange -> serveHub(exchange, "/"));
        hub.createContext("/connection_status", exchange -> serveHub(exchange, "connection_status"));
        hub.createContext("/change_status", exchange -> serveHub(exchange, "change_status"));
    }

    public void start() {
        api.start();
        hub.start();
    }

    public void stop() {
        api.stop(0);
        hub.stop(0);
    }

    public int getApiPort() {
        return api.getAddress().getPort();
    }

    public int getHubPort() {
        return hub.getAddress().getPort();
    }

    /** The hub address user/load gives as each controller's local_ip. */
    public synchronized void setHubAddress(String address) {
        hubAddress = address;
    }

    /** A copy of all the server holds for the user with this e-mail, or null. */
    public synchronized JSONObject snapshot(String email) {
        User u = users.get(email);
        if (u == null) {
            return null;
        }
        try {
            JSONObject out = new JSONObject(u.profile.toString());
            out.put("tokens", new JSONArray(u.tokens));
            out.put("controllers", list(u.controllers));
            out.put("receivers", list(u.receivers));
            out.put("devices", list(u.devices));
            out.put("rooms", list(u.rooms));
            out.put("themes", list(u.themes));
            out.put("schedules", list(u.schedules));
            out.put("device_triggers", list(u.triggers));
            out.put("remotes", list(u.remotes));
            out.put("button_presses", u.presses);
            return new JSONObject(out.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP

    private void serveApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        send(exchange, answerApi(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), text));
    }

    private void serveHub(HttpExchange exchange, String path) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/") && !exchange.getRequestURI().getPath().equals("/")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, answerHub(exchange.getRequestMethod(), path, text));
    }

    private static void send(HttpExchange exchange, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answerApi(String method, String path, String query, String text) {
        JSONObject reply = new JSONObject();
        try {
            try {
                if (!ENDPOINTS.containsKey(path)) {
                    throw new Failure(FAILED, "Unknown endpoint " + path);
                }
                boolean get = path.equals("user/load") || path.equals("remote/getAll");
                if (!method.equals(get ? "GET" : "POST")) {
                    throw new Failure(FAILED, path + " takes " + (get ? "GET" : "POST"));
                }
                JSONObject body = get ? new JSONObject().put("token", queryToken(query)) : parse(text);
                Object data = route(path, body);
                reply.put("success", true);
                reply.put("message", message(0, ENDPOINTS.get(path)));
                reply.put("data", data);
            } catch (Failure f) {
                reply.put("success", false);
                reply.put("message", message(f.id, f.getMessage()));
            }
            reply.put("timestamp", now());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    private synchronized String answerHub(String method, String path, String text) {
        JSONObject reply = new JSONObject();
        try {
            try {
                if (!method.equals("POST")) {
                    throw new Failure(FAILED, "POST only");
                }
                JSONObject body = parse(text);
                String description;
                if (path.equals("connection_status")) {
                    description = connectionStatus(body);
                } else if (path.equals("change_status")) {
                    description = changeStatus(body);
                } else {
                    description = wifiSetup(body);
                }
                reply.put("success", true);
                reply.put("message", message(0, description));
            } catch (Failure f) {
                reply.put("success", false);
                reply.put("message", message(f.id, f.getMessage()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    private Object route(String path, JSONObject body) throws Failure, JSONException {
        if (path.equals("auth/login")) {
            return login(body);
        }
        if (path.equals("auth/signUp")) {
            return signUp(body);
        }
        User u = sessions.get(str(body, "token"));
        if (u == null) {
            throw new Failure(BAD_TOKEN, "Your session has expired. Please log in again.");
        }
        switch (path) {
            case "auth/updateDeviceToken":
                u.profile.put("push", pick(body, "device_token", "device_model", "platform", "product_id", "udid"));
                return null;
            case "auth/changePassword":
                if (!u.profile.optString("password").equals(str(body, "old_password"))) {
                    throw new Failure(FAILED, "Old password is incorrect");
                }
                u.profile.put("password", need(body, "new_password"));
                return null;
            case "auth/logout":
                u.tokens.remove(str(body, "token"));
                sessions.remove(str(body, "token"));
                return null;
            case "user/load":
                return load(u);
            case "user/sync":
                return sync(u, body);
            case "receiver/assign":
                return assignReceivers(u, body);
            case "receiver/changeName":
                find(u.receivers, str(body, "receiver_id"), "receiver").put("name", str(body, "name"));
                return null;
            case "device/save":
                return saveDevices(u, body);
            case "device/updateSettings":
                return updateSettings(u, body);
            case "room/save":
                return save(u.rooms, "room_id", "room", copy(body, new JSONObject(), "name", "icon", "order", "status")
                        .put("device_ids", arr(body, "device_ids")), body);
            case "room/delete":
                delete(u.rooms, str(body, "room_id"), "room");
                return null;
            case "room/updateStatus":
                return switchRoom(u, body);
            case "theme/save":
                return save(u.themes, "theme_id", "theme", copy(body, new JSONObject(), "name", "icon", "order", "status")
                        .put("devices", items(arr(body, "devices"), "power", "level")), body);
            case "theme/delete":
                delete(u.themes, str(body, "theme_id"), "mood");
                return null;
            case "theme/updateStatus":
                return switchTheme(u, body);
            case "schedule/save":
                JSONObject schedule = copy(body, new JSONObject(), "name", "order", "status", "repeat", "hour", "minute")
                        .put("am_pm", str(body, "am_pm") == null ? "am" : str(body, "am_pm"))
                        .put("repeat_days", arr(body, "repeat_days"))
                        .put("devices", items(arr(body, "devices"), "status", "speed"));
                return save(u.schedules, "schedule_id", "schedule", schedule, body);
            case "schedule/delete":
                delete(u.schedules, str(body, "schedule_id"), "schedule");
                return null;
            case "schedule/updateStatus":
                find(u.schedules, str(body, "schedule_id"), "schedule").put("status", body.optBoolean("status"));
                return null;
            case "deviceTrigger/save":
                return saveTrigger(u, body);
            case "deviceTrigger/getAll":
                return getTriggers(u, body);
            case "deviceTrigger/updateStatus":
                findTrigger(u, body).put("status", body.optBoolean("status"));
                return null;
            case "deviceTrigger/delete":
                u.triggers.remove(findTrigger(u, body).getString("device_trigger_id"));
                return null;
            case "remote/getAll":
                JSONArray remotes = new JSONArray();
                for (JSONObject r : u.remotes.values()) {
                    remotes.put(r);
                }
                return new JSONObject().put("remotes", remotes);
            case "remote/save":
                return saveRemote(u, body);
            case "remote/delete":
                delete(u.remotes, str(body, "remote_id"), "remote");
                return null;
            case "remote/pairButton":
                findButton(u, body).put("is_paired", true);
                return null;
            default: // remote/actButton
                findButton(u, body);
                u.presses.put(new JSONObject().put("remote_id", str(body, "remote_id"))
                        .put("button_number", body.optInt("button_number")).put("at", now()));
                return null;
        }
    }

    // ---- auth

    private JSONObject signUp(JSONObject body) throws Failure, JSONException {
        String email = need(body, "email");
        need(body, "password");
        if (users.containsKey(email)) {
            throw new Failure(FAILED, "This e-mail is already registered");
        }
        JSONArray products = arr(body, "product_ids");
        if (products.length() == 0) {
            throw new Failure(FAILED, "A product id is required");
        }
        for (int i = 0; i < products.length(); i++) {
            if (owner(products.getString(i)) != null) {
                throw new Failure(FAILED, "Product " + products.getString(i) + " is already registered");
            }
        }
        JSONObject profile = pick(body, "user_name", "password", "first_name", "last_name", "email", "mobile", "address")
                .put("user_id", newId("user"))
                .put("purchase_at", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        User u = new User(profile);
        for (int i = 0; i < products.length(); i++) {
            u.controllers.put(products.getString(i), new JSONObject().put("controller_id", newId("controller"))
                    .put("product_id", products.getString(i)).put("version", CONTROLLER_VERSION));
        }
        users.put(email, u);
        return account(u, "token", "user_name", "first_name", "last_name", "product_ids", "purchase_at");
    }

    private JSONObject login(JSONObject body) throws Failure, JSONException {
        User u = users.get(str(body, "email"));
        if (u == null || !u.profile.optString("password").equals(str(body, "password"))) {
            throw new Failure(FAILED, "Invalid e-mail or password");
        }
        return account(u, "token", "user_name", "first_name", "last_name", "email", "product_ids", "purchase_at");
    }

    /** Opens a session and answers the given keys of the account. */
    private JSONObject account(User u, String... keys) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        sessions.put(token, u);
        JSONObject all = new JSONObject(u.profile.toString())
                .put("token", token)
                .put("product_ids", new JSONArray(u.controllers.keySet()));
        return pick(all, keys);
    }

    private User owner(String productId) {
        for (User u : users.values()) {
            if (u.controllers.containsKey(productId)) {
                return u;
            }
        }
        return null;
    }

    // ---- user

    private JSONObject load(User u) throws JSONException {
        JSONArray controllers = new JSONArray();
        for (JSONObject c : u.controllers.values()) {
            JSONArray receivers = new JSONArray();
            for (JSONObject r : u.receivers.values()) {
                if (r.getString("product_id").equals(c.getString("product_id"))) {
                    JSONArray devices = new JSONArray();
                    for (JSONObject d : devicesOf(u, r.getString("receiver_id"))) {
                        devices.put(pick(d, "device_id", "name", "icon", "type", "factory_type", "ack_status", "number",
                                "mac_id", "settings", "desired_settings", "schedules"));
                    }
                    receivers.put(pick(r, "receiver_id", "name", "mac_id", "build_type").put("devices", devices));
                }
            }
            controllers.put(pick(c, "controller_id", "product_id", "version")
                    .put("local_ip", hubAddress).put("receivers", receivers));
        }
        return new JSONObject().put("controllers", controllers).put("rooms", list(u.rooms))
                .put("themes", list(u.themes)).put("schedules", list(u.schedules));
    }

    private JSONObject sync(User u, JSONObject body) throws JSONException {
        long since = body.optLong("last_synced_at");
        String product = str(body, "product_id");
        JSONArray devices = new JSONArray();
        for (JSONObject d : u.devices.values()) {
            boolean inProduct = product == null || !u.controllers.containsKey(product)
                    || u.receivers.get(d.getString("receiver_id")).getString("product_id").equals(product);
            if (inProduct && d.getLong("updated_at") > since) {
                devices.put(pick(d, "device_id", "receiver_id", "mac_id", "number", "name", "icon", "type",
                        "factory_type", "ack_status", "settings", "desired_settings"));
            }
        }
        return new JSONObject().put("devices", devices);
    }

    private JSONArray assignReceivers(User u, JSONObject body) throws Failure, JSONException {
        JSONArray asked = arr(body, "receivers");
        List<String> macs = new ArrayList<>();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject r = asked.getJSONObject(i);
            String mac = need(r, "mac_id");
            if (!u.controllers.containsKey(str(r, "product_id"))) {
                throw new Failure(FAILED, "Product " + str(r, "product_id") + " is not yours");
            }
            if (macs.contains(mac) || receiverByMac(mac) != null) {
                throw new Failure(FAILED, "Receiver " + mac + " is already assigned");
            }
            macs.add(mac);
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject r = asked.getJSONObject(i);
            JSONObject controller = u.controllers.get(str(r, "product_id"));
            JSONObject receiver = pick(r, "mac_id", "name", "product_id")
                    .put("receiver_id", newId("receiver"))
                    .put("controller_id", controller.getString("controller_id"))
                    .put("factory_type", "receiver")
                    .put("build_type", RECEIVER_DEVICES + "_button");
            u.receivers.put(receiver.getString("receiver_id"), receiver);
            JSONArray devices = new JSONArray();
            for (int n = 1; n <= RECEIVER_DEVICES; n++) {
                JSONObject d = new JSONObject().put("device_id", newId("device"))
                        .put("receiver_id", receiver.getString("receiver_id")).put("mac_id", str(r, "mac_id"))
                        .put("number", n).put("name", "Button " + n).put("icon", "bulb")
                        .put("type", "button").put("factory_type", "button").put("ack_status", "DONE")
                        .put("settings", settings()).put("desired_settings", settings())
                        .put("schedules", new JSONArray()).put("updated_at", now());
                u.devices.put(d.getString("device_id"), d);
                devices.put(pick(d, "device_id", "number", "name", "icon", "type", "factory_type", "mac_id", "settings"));
            }
            out.put(pick(receiver, "controller_id", "receiver_id", "name", "mac_id", "factory_type").put("devices", devices));
        }
        return out;
    }

    // ---- devices

    private JSONObject saveDevices(User u, JSONObject body) throws Failure, JSONException {
        JSONArray asked = arr(body, "devices");
        for (int i = 0; i < asked.length(); i++) {
            find(u.devices, str(asked.getJSONObject(i), "device_id"), "device");
        }
        JSONArray saved = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject a = asked.getJSONObject(i);
            JSONObject d = u.devices.get(str(a, "device_id"));
            copy(a, d, "name", "icon", "type", "factory_type");
            applySettings(d.getJSONObject("settings"), obj(a, "settings"), d, SAVED_SETTINGS);
            if ("rgb_led".equals(str(d, "factory_type"))) { // the saved colour is the one the light is to show
                copy(obj(a, "settings"), d.getJSONObject("desired_settings"), COLOUR);
            }
            Map<String, JSONObject> schedules = byId(d.getJSONArray("schedules"), "device_schedule_id");
            JSONObject changes = obj(a, "schedules");
            JSONArray deleted = arr(changes, "delete");
            for (int k = 0; k < deleted.length(); k++) {
                schedules.remove(deleted.getString(k));
            }
            JSONArray save = arr(changes, "save");
            for (int k = 0; k < save.length(); k++) {
                JSONObject s = save.getJSONObject(k);
                String id = str(s, "device_schedule_id");
                if (id == null || id.isEmpty() || !schedules.containsKey(id)) {
                    id = newId("device_schedule");
                }
                schedules.put(id, pick(s, "active", "hour", "minute", "am_pm")
                        .put("device_schedule_id", id).put("device_id", d.getString("device_id"))
                        .put("settings", pick(obj(s, "settings"), "status", "speed")));
            }
            JSONArray list = new JSONArray();
            for (JSONObject s : schedules.values()) {
                list.put(s);
                saved.put(s);
            }
            d.put("schedules", list).put("updated_at", now());
        }
        return new JSONObject().put("device_schedules", saved);
    }

    private Object updateSettings(User u, JSONObject body) throws Failure, JSONException {
        JSONArray asked = arr(body, "devices");
        for (int i = 0; i < asked.length(); i++) {
            find(u.devices, str(asked.getJSONObject(i), "device_id"), "device");
        }
        for (int i = 0; i < asked.length(); i++) {
            JSONObject a = asked.getJSONObject(i);
            JSONObject d = u.devices.get(str(a, "device_id"));
            applySettings(d.getJSONObject("desired_settings"), obj(a, "settings"), d, SWITCHED_SETTINGS);
            applySettings(d.getJSONObject("settings"), obj(a, "settings"), d, SWITCHED_SETTINGS);
            acknowledged(d);
        }
        return null;
    }

    /** Copies the given settings keys, and the colour keys for an rgb_led device. */
    private static void applySettings(JSONObject to, JSONObject asked, JSONObject device, String[] keys)
            throws JSONException {
        copy(asked, to, keys);
        if ("rgb_led".equals(str(device, "factory_type"))) {
            copy(asked, to, COLOUR);
        }
    }

    /** Sets the device's power, as the hub does it at once, and marks it acknowledged. */
    private void setPower(JSONObject d, boolean power) throws JSONException {
        d.getJSONObject("settings").put("power", power);
        d.getJSONObject("desired_settings").put("power", power);
        acknowledged(d);
    }

    private void acknowledged(JSONObject d) throws JSONException {
        d.put("ack_status", "DONE").put("updated_at", now());
    }

    private Object switchRoom(User u, JSONObject body) throws Failure, JSONException {
        JSONObject room = find(u.rooms, str(body, "room_id"), "room");
        boolean status = body.optBoolean("status");
        room.put("status", status);
        JSONArray ids = room.getJSONArray("device_ids");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject d = u.devices.get(ids.getString(i));
            if (d != null) {
                setPower(d, status);
            }
        }
        return null;
    }

    private Object switchTheme(User u, JSONObject body) throws Failure, JSONException {
        JSONObject theme = find(u.themes, str(body, "theme_id"), "mood");
        boolean status = body.optBoolean("status");
        theme.put("status", status);
        JSONArray items = theme.getJSONArray("devices");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject d = u.devices.get(str(item, "device_id"));
            if (d != null) {
                setPower(d, status && item.getJSONObject("settings").optBoolean("power"));
            }
        }
        return null;
    }

    // ---- rooms, moods, schedules

    /** Creates (no id given) or updates the record under idKey; answers {idKey: id}. */
    private JSONObject save(Map<String, JSONObject> records, String idKey, String what, JSONObject fields,
            JSONObject body) throws Failure, JSONException {
        String id = str(body, idKey);
        JSONObject record;
        if (id == null || id.isEmpty()) {
            id = newId(what);
            record = new JSONObject().put(idKey, id);
            records.put(id, record);
        } else {
            record = find(records, id, what);
        }
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            record.put(key, fields.get(key));
        }
        return new JSONObject().put(idKey, id);
    }

    /** The devices[] of a mood or schedule: device_id and the given settings keys. */
    private static JSONArray items(JSONArray asked, String... settingsKeys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject a = asked.getJSONObject(i);
            out.put(pick(a, "device_id").put("settings", pick(obj(a, "settings"), settingsKeys)));
        }
        return out;
    }

    // ---- triggers

    private JSONObject saveTrigger(User u, JSONObject body) throws Failure, JSONException {
        find(u.devices, str(body, "device_id"), "device");
        JSONArray conditions = new JSONArray();
        JSONArray asked = arr(body, "conditions");
        for (int i = 0; i < asked.length(); i++) {
            conditions.put(pick(asked.getJSONObject(i), "device_id", "min_value", "max_value"));
        }
        JSONObject fields = copy(body, new JSONObject(), "device_id", "name", "status", "notify", "start_time",
                "end_time", "auto_off")
                .put("conditions", conditions)
                .put("devices", items(arr(body, "devices"), "power"));
        return save(u.triggers, "device_trigger_id", "device trigger", fields, body);
    }

    private JSONObject getTriggers(User u, JSONObject body) throws Failure, JSONException {
        String deviceId = find(u.devices, str(body, "device_id"), "device").getString("device_id");
        JSONArray out = new JSONArray();
        for (JSONObject t : u.triggers.values()) {
            if (deviceId.equals(str(t, "device_id"))) {
                out.put(pick(t, "device_trigger_id", "device_id", "name", "status", "notify", "start_time", "end_time",
                        "conditions", "devices"));
            }
        }
        return new JSONObject().put("device_triggers", out);
    }

    private JSONObject findTrigger(User u, JSONObject body) throws Failure, JSONException {
        JSONObject trigger = find(u.triggers, str(body, "device_trigger_id"), "device trigger");
        if (!trigger.getString("device_id").equals(str(body, "device_id"))) {
            throw new Failure(FAILED, "This trigger belongs to another device");
        }
        return trigger;
    }

    // ---- remotes

    private JSONObject saveRemote(User u, JSONObject body) throws Failure, JSONException {
        JSONObject device = find(u.devices, str(body, "device_id"), "device");
        String id = str(body, "remote_id");
        JSONObject remote;
        if (id == null || id.isEmpty()) {
            remote = new JSONObject().put("remote_id", newId("remote")).put("remote_int_id", ++lastId)
                    .put("user_id", u.profile.getString("user_id"));
        } else {
            remote = find(u.remotes, id, "remote");
        }
        String oldType = str(remote, "type");
        copy(body, remote, "name", "icon", "type", "make", "device_id");
        remote.put("receiver_id", device.getString("receiver_id")).put("receiver_mac_id", device.getString("mac_id"));
        if (!remote.has("buttons") || !Objects.equals(oldType, str(remote, "type"))) {
            String[] names = REMOTE_BUTTONS.get(str(remote, "type"));
            if (names == null) {
                names = REMOTE_BUTTONS.get("tv");
            }
            JSONArray buttons = new JSONArray();
            for (int n = 1; n <= names.length; n++) {
                buttons.put(new JSONObject().put("remote_button_id", newId("remote_button"))
                        .put("name", names[n - 1]).put("button_number", n).put("is_paired", false));
            }
            remote.put("buttons", buttons);
        }
        u.remotes.put(remote.getString("remote_id"), remote);
        return remote;
    }

    private JSONObject findButton(User u, JSONObject body) throws Failure, JSONException {
        JSONArray buttons = find(u.remotes, str(body, "remote_id"), "remote").getJSONArray("buttons");
        for (int i = 0; i < buttons.length(); i++) {
            if (buttons.getJSONObject(i).getInt("button_number") == body.optInt("button_number", -1)) {
                return buttons.getJSONObject(i);
            }
        }
        throw new Failure(FAILED, "Unknown button " + body.opt("button_number"));
    }

    // ---- hub

    private String connectionStatus(JSONObject body) throws Failure {
        User u = owner(str(body, "product_id"));
        if (u == null || !u.profile.optString("user_name").equals(str(body, "username"))) {
            throw new Failure(FAILED, "This hub does not belong to " + str(body, "username"));
        }
        return "Connected";
    }

    private String changeStatus(JSONObject body) throws Failure, JSONException {
        JSONArray asked = arr(body, "devices");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject a = asked.getJSONObject(i);
            JSONObject d = deviceAt(str(a, "mac_id"), a.optInt("number"));
            if (d == null) {
                throw new Failure(FAILED, "Unknown device " + str(a, "mac_id") + " " + a.optInt("number"));
            }
            found.add(d);
        }
        for (int i = 0; i < asked.length(); i++) {
            JSONObject settings = obj(asked.getJSONObject(i), "settings");
            JSONObject d = found.get(i);
            copy(settings, d.getJSONObject("settings"), "power", "level");
            copy(settings, d.getJSONObject("desired_settings"), "power", "level");
            acknowledged(d);
        }
        return "Status changed";
    }

    private String wifiSetup(JSONObject body) throws Failure, JSONException {
        User u = byEmailOrName(str(body, "email"), str(body, "username"));
        if (u == null || !u.profile.optString("password").equals(str(body, "password"))) {
            throw new Failure(FAILED, "Invalid user name or password");
        }
        JSONObject controller = u.controllers.get(str(body, "product_id"));
        if (controller == null) {
            throw new Failure(FAILED, "Product " + str(body, "product_id") + " is not yours");
        }
        controller.put("ssid", need(body, "ssid"));
        return "Hub connected to " + str(body, "ssid");
    }

    private User byEmailOrName(String email, String userName) {
        if (email != null && !email.isEmpty()) {
            return users.get(email);
        }
        for (User u : users.values()) {
            if (u.profile.optString("user_name").equals(userName)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject deviceAt(String macId, int number) throws JSONException {
        for (User u : users.values()) {
            for (JSONObject d : u.devices.values()) {
                if (d.getString("mac_id").equals(macId) && d.getInt("number") == number) {
                    return d;
                }
            }
        }
        return null;
    }

    private JSONObject receiverByMac(String macId) throws JSONException {
        for (User u : users.values()) {
            for (JSONObject r : u.receivers.values()) {
                if (r.getString("mac_id").equals(macId)) {
                    return r;
                }
            }
        }
        return null;
    }

    private static List<JSONObject> devicesOf(User u, String receiverId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : u.devices.values()) {
            if (d.getString("receiver_id").equals(receiverId)) {
                out.add(d);
            }
        }
        return out;
    }

    // ---- small helpers

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private String newId(String kind) {
        return kind.replace(' ', '_') + "-" + (++lastId);
    }

    private static JSONObject find(Map<String, JSONObject> records, String id, String what) throws Failure {
        JSONObject record = id == null ? null : records.get(id);
        if (record == null) {
            throw new Failure(FAILED, "Unknown " + what + " " + id);
        }
        return record;
    }

    private static void delete(Map<String, JSONObject> records, String id, String what) throws Failure {
        find(records, id, what);
        records.remove(id);
    }

    private static JSONObject message(int id, String description) throws JSONException {
        return new JSONObject().put("id", id).put("description", description);
    }

    private static JSONObject parse(String text) throws Failure {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new Failure(FAILED, "The request body is not a JSON object");
        }
    }

    private static String queryToken(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("token=")) {
                    return URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static JSONObject settings() throws JSONException {
        JSONObject s = new JSONObject();
        for (String key : SETTINGS) {
            s.put(key, 0);
        }
        return s.put("power", false).put("pinned", false);
    }

    /** The string under key, or null when it is missing or null. */
    private static String str(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }

    private static String need(JSONObject o, String key) throws Failure {
        String value = str(o, key);
        if (value == null || value.isEmpty()) {
            throw new Failure(FAILED, key + " is required");
        }
        return value;
    }

    private static JSONArray arr(JSONObject o, String key) {
        JSONArray a = o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject obj(JSONObject o, String key) {
        JSONObject a = o.optJSONObject(key);
        return a == null ? new JSONObject() : a;
    }

    /** Puts into to each of the keys that from holds with a value. */
    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            if (!from.isNull(key)) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        return copy(from, new JSONObject(), keys);
    }

    private static Map<String, JSONObject> byId(JSONArray list, String idKey) throws JSONException {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            out.put(list.getJSONObject(i).getString(idKey), list.getJSONObject(i));
        }
        return out;
    }

    private static JSONArray list(Map<String, JSONObject> records) {
        JSONArray out = new JSONArray();
        for (JSONObject r : records.values()) {
            out.put(r);
        }
        return out;
    }
}
