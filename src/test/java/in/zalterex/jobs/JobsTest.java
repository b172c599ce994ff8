/*
 * Runs the app's jobs through the real job manager and checks what they store in Realm and post on
 * the event bus. The server they talk to is a local ApiStandIn that also answers the hub
 * endpoints. setUp wipes Realm and signs one user up over HTTP. It then copies the token, user
 * name, product ids and offline base URL into UserPreferences, which the jobs read, and registers
 * the subscriber. The run helper queues a job and polls the main looper until a result event of
 * the wanted type arrives, so jobs run one after another. Other helpers create receivers, moods
 * and schedules, and read the server's state back by e-mail.
 */
package in.zalterex.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.path.android.jobqueue.Job;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.data.db.ChannelRealm;
import in.zalterex.data.db.DeviceConfig;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.data.db.FavoriteRealm;
import in.zalterex.data.db.GroupRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.MoodCreate;
import in.zalterex.http.model.MoodDevice;
import in.zalterex.http.model.OfflineDeviceOnOff;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RemotePair;
import in.zalterex.http.model.RoomCreate;
import in.zalterex.http.model.ScheduleCreate;
import in.zalterex.http.model.ScheduleDevice;
import in.zalterex.http.model.SignUp;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/**
 * The user load storing what the screens read, and the jobs' error hooks, run on the job manager
 * against the API stand-in (hub endpoints on 127.0.0.1:80).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private static final String EMAIL = "asha@example.com";
    private static final String PASSWORD = "secret";
    private static final String USER = "asha";
    private static final String PRODUCT = "P-100";
    private static final String MAC = "AA:00:00:00:00:01";

    /** Takes every result event the jobs post, on the main thread. */
    public static final class Subscriber {
        /**
         * Holds every posted event in arrival order; run removes only the first event of the type
         * it waits for, and the error-hook test expects the list to hold exactly one event after
         * each hook.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * The Object parameter makes this subscriber receive every event type posted on the bus.
         */
        public void onEventMainThread(Object e) { events.add(e); }
    }

    private ApiStandIn api;
    private final Subscriber subscriber = new Subscriber();
    private UserPreferences prefs;
    private String token;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn(0, 80);
        api.start();
        // Both base URLs point at the same server port; the hub setup base carries no path.
        System.setProperty("zalterex.api.url", "http://127.0.0.1:" + api.getApiPort() + "/app/1.3/");
        System.setProperty("zalterex.hub.setup.url", "http://127.0.0.1:" + api.getApiPort());
        // Realm is emptied first, so the count checks and first-match queries below see only what
        // this test stores.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();

        SignUp.Body body = new SignUp.Body();
        body.email = EMAIL;
        body.password = PASSWORD;
        body.userName = USER;
        body.firstName = "Asha";
        body.productIds = new String[] {PRODUCT};
        // Sign-up is called directly rather than through a job, so the token exists before any job
        // needs it.
        SignUp signUp = ApiClient.signUp(body);
        assertTrue(signUp.success);
        token = signUp.data.token;
        prefs = new UserPreferences();
        prefs.setToken(token);
        prefs.setUserName(USER);
        prefs.setProductIds(signUp.data.productIds);
        // The loopback host is where the hub endpoints answer; the load test clears this value
        // later to show that the user load writes it back.
        prefs.setOfflineBaseUrl("127.0.0.1");
        AppConfig.getEventBus().register(subscriber);
    }

    @After
    public void tearDown() {
        AppConfig.getEventBus().unregister(subscriber);
        api.stop();
    }

    @Test
    public void userLoadStoresReceiversDevicesRoomsMoodsAndSchedules() throws Exception {
        List<String> ids = assignReceiver(MAC);
        // The receiver id exists only on the server, so it is read from the server's snapshot for
        // this user.
        String receiverId = api.snapshot(EMAIL).getJSONArray("receivers").getJSONObject(0).getString("receiver_id");
        Realm realm = Realm.getDefaultInstance();
        // The stored device is copied and given a 6:15 pm schedule, and DeviceSaveTask sends it so
        // that the schedule exists on the server for the load to bring back.
        DeviceRealm lamp = device(realm, ids.get(0)).copy();
        DeviceSetting evening = new DeviceSetting();
        evening.setHour(6);
        evening.setMinute(15);
        evening.setAmPm("pm");
        evening.setActive(true);
        lamp.addSchedule(evening);
        assertTrue(run(new DeviceSaveTask(lamp, new ArrayList<String>()), DeviceSave.class).success);
        // The asserts below show how these arguments are stored: order 1 becomes hubPort,
        // "bed_room" becomes the icon, "Bedroom" the name, and true the enabled flag, with the
        // first two devices as members.
        String roomId = run(new RoomCreateTask(null, 1, "bed_room", "Bedroom", ids.subList(0, 2), true), RoomCreate.class)
                .data.roomId;
        String themeId = saveMood(ids.get(0), ids.get(1));
        String scheduleId = saveSchedule(ids.get(2));
        // Realm is wiped and the offline base URL cleared, so everything checked after the load
        // must have come from the load alone.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        prefs.setOfflineBaseUrl("");

        UserLoadResponse load = run(new UserLoadTask(), UserLoadResponse.class);
        assertTrue(load.success);
        assertEquals("127.0.0.1", prefs.getOfflineBaseUrl());
        assertEquals("1.0", prefs.getProductVersion());

        // The receiver is stored as a RoomRealm, with the receiver id in roomName and the server
        // name, type and four devices in server order.
        RoomRealm receiver = realm.where(RoomRealm.class).equalTo("roomName", receiverId).findFirst();
        assertEquals("Hall", receiver.getName());
        assertEquals("4_button", receiver.getFactoryType());
        assertEquals(4, receiver.getDevices().size());
        DeviceRealm stored = device(realm, ids.get(0));
        // assertSame shows the receiver's device list holds the same object that the uuid query
        // returns, not a separate copy.
        assertSame(stored, receiver.getDevices().get(0));
        assertEquals("Button 1", stored.getName());
        assertEquals("button", stored.getFactoryType());
        assertEquals("button", stored.getCategory());
        assertEquals("DONE", stored.getAckStatus());
        assertEquals(MAC, stored.getMacId());
        assertEquals(1, stored.getNumber());
        // The device was never switched, so power and active stay false, while the 6:15 pm
        // schedule saved earlier survives the load.
        assertFalse(stored.isPowerOn());
        assertFalse(stored.isActive());
        assertEquals(1, stored.getSchedules().size());
        assertEquals(6, stored.getSchedules().get(0).getHour());
        assertEquals("pm", stored.getSchedules().get(0).getAmPm());
        assertTrue(stored.getSchedules().get(0).isActive());

        // Rooms are stored as HubRealm, with the room id in hubAddress and the order in hubPort,
        // so the order-1 query finds the same room.
        HubRealm room = realm.where(HubRealm.class).equalTo("hubAddress", roomId).findFirst();
        assertEquals("Bedroom", room.getName());
        assertEquals("bed_room", room.getIcon());
        assertTrue(room.isEnabled());
        assertSame(room, realm.where(HubRealm.class).equalTo("hubPort", 1).findFirst());
        assertEquals(Arrays.asList(device(realm, ids.get(0)), device(realm, ids.get(1))), room.getDevices());

        // Moods become GroupRealm, with the order (3) in count; members become ChannelRealm, with
        // the level in channelNumber, so the on device with level 4 is found by channelNumber 4.
        GroupRealm mood = realm.where(GroupRealm.class).equalTo("id", themeId).findFirst();
        assertEquals("Evening", mood.getTitle());
        assertEquals("mood_evening", mood.getIcon());
        assertTrue(mood.isOn());
        assertSame(mood, realm.where(GroupRealm.class).equalTo("count", 3).findFirst());
        assertEquals(2, mood.getMembers().size());
        ChannelRealm first = mood.getMembers().get(0);
        assertEquals(ids.get(0), first.getDeviceId());
        assertTrue(first.isPowerOn());
        assertSame(first, realm.where(ChannelRealm.class).equalTo("channelNumber", 4).findFirst());
        assertFalse(mood.getMembers().get(1).isPowerOn());

        // Schedules become DeviceConfig, with the schedule id in name and the order 5 in port. The
        // "am" half is stored as 0, and the repeat days are kept as seven flags in the order sent.
        DeviceConfig schedule = realm.where(DeviceConfig.class).equalTo("name", scheduleId).findFirst();
        assertEquals("Wake", schedule.getScheduleName());
        assertEquals(5, schedule.realmGet$port());
        assertTrue(schedule.isOn());
        assertTrue(schedule.isRepeating());
        assertEquals(6, schedule.getHour());
        assertEquals(45, schedule.getMinute());
        assertEquals(0, schedule.getAmPm());
        assertArrayEquals(new Boolean[] {true, false, true, false, true, false, false}, schedule.getDayFlags());
        FavoriteRealm member = schedule.getDevices().get(0);
        assertEquals(ids.get(2), member.getDeviceId());
        assertTrue(member.isOn());

        // The mood switched from the hub on the LAN: its devices as asked, the mood's status stored.
        List<DeviceRealm> members = new ArrayList<>();
        // The devices are sent active while the mood status argument is false, so the two checks
        // below can tell them apart: the mood is stored as off, while the server shows device 1
        // powered.
        for (String id : ids.subList(0, 2)) {
            DeviceRealm d = device(realm, id).copy();
            d.setActive(true);
            members.add(d);
        }
        OfflineDeviceOnOff switched = run(new OfflineDeviceOnOffRequest(members, new ArrayList<DeviceRealm>(), themeId, "mood", false),
                OfflineDeviceOnOff.class);
        assertTrue(switched.success);
        assertFalse(realm.where(GroupRealm.class).equalTo("id", themeId).findFirst().isOn());
        assertTrue(serverDevice(ids.get(1)).getJSONObject("settings").getBoolean("power"));

        // An unknown token makes the load fail with id 1020, and the four devices still in Realm
        // show that a failed load leaves stored data in place.
        prefs.setToken("unknown-token");
        UserLoadResponse refused = run(new UserLoadTask(), UserLoadResponse.class);
        assertFalse(refused.success);
        assertEquals(1020, refused.message.id);
        assertEquals(4, realm.where(DeviceRealm.class).findAll().size());
        realm.close();
    }

    @Test
    public void offlineSwitchFailsWhenAnEarlierBatchOfFiveFails() throws Exception {
        // Two receivers give eight ids, and the first six are switched, which the test name says
        // go out in batches of five. Only device 0, in the first batch, has a MAC the hub lacks.
        // The overall result must still be failure, even though the later batch of one can
        // succeed.
        List<String> ids = assignReceiver(MAC);
        ids.addAll(assignReceiver("AA:00:00:00:00:02"));
        Realm realm = Realm.getDefaultInstance();
        List<DeviceRealm> devices = new ArrayList<>();
        for (String id : ids.subList(0, 6)) {
            devices.add(device(realm, id).copy());
        }
        realm.close();
        devices.get(0).setMacId("AA:00:00:00:00:09"); // a receiver the hub no longer has
        OfflineDeviceOnOff switched = run(new OfflineDeviceOnOffRequest(devices, new ArrayList<DeviceRealm>(), "room-1", "room", true),
                OfflineDeviceOnOff.class);
        assertFalse(switched.success);
    }

    @Test
    public void errorHooksPostTheirFailure() throws Exception {
        // A job whose run throws is cancelled by the queue, which runs its error hook.
        RemotePair cancelled = run(new RemotePairRequest(null), RemotePair.class);
        // The null argument makes the job's run throw; this description is the text the error hook
        // posts.
        assertFalse(cancelled.success);
        assertEquals("Error communicating with server", cancelled.message.description);

        // Each hook is called directly on the test thread, and the loop checks the list without
        // idling the looper, so each hook must deliver its event at once.
        Runnable[] hooks = {
                () -> new UserLoadTask().fail(),
                () -> new ReceiverAssignRequest(MAC, "Hall").fail(),
                () -> new ReceiverNameChangeRequest("receiver-1", "Hall").fail(),
                () -> new DeviceOnOffRequest(new DeviceRealm()).fail(),
                () -> new OfflineDeviceOnOffRequest(new DeviceRealm()).fail(),
                () -> new DeviceSaveTask(new DeviceRealm(), new ArrayList<String>()).fail(),
                () -> new RoomCreateTask(null, 0, "default", "Room", new ArrayList<String>(), false).fail(),
                () -> new RoomDeleteTask("room-1").fail(),
                () -> new RoomOnOffTask("room-1", true).fail(),
                () -> new OfflineLocalConnectRequest(PRODUCT, USER).fail(),
                () -> new LocalConnectTask("ssid", "pass", PRODUCT, USER, PASSWORD, EMAIL).fail(),
                () -> new MoodCreateRequest(null, 0, null, null, null, false).fail(),
                () -> new MoodDeleteRequest(null).fail(),
                () -> new MoodOnOffRequest(null, false).fail(),
                () -> new ScheduleCreateTask(null, 0, null, null, false, 0, 0, 0, false, null).fail(),
                () -> new ScheduleDeleteTask(null).fail(),
                () -> new ScheduleOnOffTask(null, false).fail(),
                () -> new TriggerSaveTask(null).fail(),
                () -> new TriggerGetAllTask(null).fail(),
                () -> new TriggerOnOffTask(null, null, false).fail(),
                () -> new TriggerDeleteTask(null, null).fail(),
                () -> new RemoteSaveTask(null).fail(),
                () -> new RemoteGetAllRequest().fail(),
                () -> new RemoteDeleteRequest(null).fail(),
                () -> new RemotePairRequest(null).fail(),
                () -> new RemoteButtonActionRequest(null).fail(),
                () -> new LoginEmailRequest(null, null).fail(),
                () -> new SignUpTask(null, null, null, null, null, null, null, null).fail(),
                () -> new LogoutRequest(null).fail(),
                () -> new ChangePasswordTask(null, null).fail(),
                () -> new GmsRegisterRequest(null).fail(),
        };
        for (int i = 0; i < hooks.length; i++) {
            hooks[i].run();
            // Exactly one event per hook: a hook posting twice or not at all, or a leftover event,
            // fails with the hook's index.
            assertEquals("hook " + i, 1, subscriber.events.size());
            Object event = subscriber.events.remove(0);
            // The result types differ, so their fields are read by reflection; every one must
            // expose a public boolean success and a message with a non-null description.
            assertFalse("hook " + i, (Boolean) field(event, "success"));
            assertNotNull("hook " + i, field(field(event, "message"), "description"));
        }
    }

    // ---- helpers

    /** Queues the job and waits up to 10 s for its result event. */
    private <T> T run(Job job, Class<T> type) throws InterruptedException {
        // The job runs on the job manager's background thread, while events reach main-thread
        // subscribers only when the main looper is idled, hence the idle on every pass.
        AlphaOne.getInstance().jobManager.addJobInBackground(job);
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : subscriber.events) {
                if (type.isInstance(event)) {
                    // Removing inside the for-each loop is allowed only because the method returns
                    // straight after, before the iterator moves on.
                    subscriber.events.remove(event);
                    return type.cast(event);
                }
            }
            // A 20 ms pause between passes against a 10 s deadline gives about 500 polls before
            // the failure names both the result type and the job.
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " from " + job.getClass().getSimpleName());
    }

    /** Assigns a receiver through the job; answers its device ids, numbers 1-4 in order. */
    private List<String> assignReceiver(String mac) throws InterruptedException {
        ReceiverAssign assign = run(new ReceiverAssignRequest(mac, "Hall"), ReceiverAssign.class);
        assertTrue(assign.success);
        List<String> ids = new ArrayList<>();
        // Only the first assigned receiver's devices are read, in the order the response lists
        // them.
        for (ReceiverAssign.Device d : assign.data.get(0).devices) {
            ids.add(d.deviceId);
        }
        return ids;
    }

    /**
     * Creates the mood directly through ApiClient: order 3 and status on, with the first device on
     * at level 4 and the second off at level 0, the values the load test expects in GroupRealm and
     * ChannelRealm.
     */
    private String saveMood(String onId, String offId) {
        MoodCreate.Body body = new MoodCreate.Body();
        body.token = token;
        body.name = "Evening";
        body.icon = "mood_evening";
        body.order = 3;
        body.status = true;
        for (String id : new String[] {onId, offId}) {
            MoodDevice d = new MoodDevice();
            d.deviceId = id;
            d.settings.power = id.equals(onId);
            d.settings.level = id.equals(onId) ? 4 : 0;
            body.devices.add(d);
        }
        MoodCreate mood = ApiClient.saveMood(body);
        assertTrue(mood.success);
        return mood.data.themeId;
    }

    /**
     * Creates a repeating 6:45 am schedule directly through ApiClient. Its order is 5, it is
     * active on the first, third and fifth of seven days, and it holds one device switched on.
     */
    private String saveSchedule(String deviceId) {
        ScheduleCreate.Body body = new ScheduleCreate.Body();
        body.token = token;
        body.name = "Wake";
        body.order = 5;
        body.status = true;
        body.hour = 6;
        body.minute = 45;
        body.amPm = "am";
        body.repeat = true;
        body.repeatDays = new Boolean[] {true, false, true, false, true, false, false};
        ScheduleDevice d = new ScheduleDevice();
        d.deviceId = deviceId;
        d.settings.status = true;
        body.devices.add(d);
        ScheduleCreate schedule = ApiClient.saveSchedule(body);
        assertTrue(schedule.success);
        return schedule.data.scheduleId;
    }

    /**
     * Returns the first DeviceRealm with this uuid, or null if none is stored.
     */
    private static DeviceRealm device(Realm realm, String id) {
        return realm.where(DeviceRealm.class).equalTo("uuid", id).findFirst();
    }

    /**
     * Scans the server's device array for this user linearly, and fails the test rather than
     * returning null when the id is missing.
     */
    private JSONObject serverDevice(String id) throws Exception {
        JSONArray devices = api.snapshot(EMAIL).getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("device_id").equals(id)) {
                return devices.getJSONObject(i);
            }
        }
        throw new AssertionError("no device " + id + " on the server");
    }

    /**
     * getField finds only public fields, inherited ones included, so every result event checked
     * here must declare success and message as public.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getField(name);
        return f.get(owner);
    }
}
