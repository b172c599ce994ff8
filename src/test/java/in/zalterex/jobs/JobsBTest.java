package in.zalterex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.path.android.jobqueue.Job;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.d.b.ChannelRealm;
import in.zalterex.d.b.DeviceConfig;
import in.zalterex.d.b.DeviceRealm;
import in.zalterex.d.b.GroupRealm;
import in.zalterex.d.b.ScenarioRealm;
import in.zalterex.d.b.TimeWindow;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.ChangePassword;
import in.zalterex.http.model.GMSRegister;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.http.model.Logout;
import in.zalterex.http.model.MoodCreate;
import in.zalterex.http.model.MoodDelete;
import in.zalterex.http.model.MoodDevice;
import in.zalterex.http.model.MoodOnOff;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RemoteButtonAction;
import in.zalterex.http.model.RemoteDelete;
import in.zalterex.http.model.RemoteGetAllResponse;
import in.zalterex.http.model.RemotePair;
import in.zalterex.http.model.RemoteSave;
import in.zalterex.http.model.ScheduleCreate;
import in.zalterex.http.model.ScheduleDelete;
import in.zalterex.http.model.ScheduleDevice;
import in.zalterex.http.model.ScheduleOnOff;
import in.zalterex.http.model.SignUp;
import in.zalterex.http.model.TriggerDelete;
import in.zalterex.http.model.TriggerGetAll;
import in.zalterex.http.model.TriggerOnOff;
import in.zalterex.http.model.TriggerSave;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/**
 * Runs the mood, schedule, trigger, remote and account jobs through the job queue against the
 * API stand-in, and checks the posted result, the local Realm rows and what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsBTest {

    private static final String ERROR = "Error communicating with server";

    /** Collects every result type these jobs post. */
    public static final class Events {
        final ConcurrentLinkedQueue<Object> got = new ConcurrentLinkedQueue<>();

        public void onEventMainThread(MoodCreate e) { got.add(e); }
        public void onEventMainThread(MoodDelete e) { got.add(e); }
        public void onEventMainThread(MoodOnOff e) { got.add(e); }
        public void onEventMainThread(ScheduleCreate e) { got.add(e); }
        public void onEventMainThread(ScheduleDelete e) { got.add(e); }
        public void onEventMainThread(ScheduleOnOff e) { got.add(e); }
        public void onEventMainThread(TriggerSave e) { got.add(e); }
        public void onEventMainThread(TriggerGetAll e) { got.add(e); }
        public void onEventMainThread(TriggerOnOff e) { got.add(e); }
        public void onEventMainThread(TriggerDelete e) { got.add(e); }
        public void onEventMainThread(RemoteSave e) { got.add(e); }
        public void onEventMainThread(RemoteGetAllResponse e) { got.add(e); }
        public void onEventMainThread(RemoteDelete e) { got.add(e); }
        public void onEventMainThread(RemotePair e) { got.add(e); }
        public void onEventMainThread(RemoteButtonAction e) { got.add(e); }
        public void onEventMainThread(LoginEmail e) { got.add(e); }
        public void onEventMainThread(SignUp e) { got.add(e); }
        public void onEventMainThread(Logout e) { got.add(e); }
        public void onEventMainThread(ChangePassword e) { got.add(e); }
        public void onEventMainThread(GMSRegister e) { got.add(e); }
    }

    private ApiStandIn server;
    private Events events;
    private String email;
    private String productId;
    private String[] devices;

    @Before
    public void setUp() throws Exception {
        server = new ApiStandIn(0, 0);
        server.start();
        System.setProperty("zalterex.api.url", "http://127.0.0.1:" + server.getApiPort() + "/app/1.3/");
        events = new Events();
        AppConfig.getConfig().register(events);

        email = "b-" + UUID.randomUUID() + "@example.com";
        productId = "P-" + UUID.randomUUID();
        SignUp.Body body = new SignUp.Body();
        body.userName = "tester";
        body.password = "secret";
        body.firstName = "Test";
        body.lastName = "User";
        body.email = email;
        body.productIds = new String[] {productId};
        SignUp signUp = ApiClient.signUp(body);
        assertTrue(signUp.success);
        new UserPreferences().setToken(signUp.data.token);

        ReceiverAssign.Body assign = new ReceiverAssign.Body();
        assign.token = signUp.data.token;
        ReceiverAssign.Receiver receiver = new ReceiverAssign.Receiver();
        receiver.macId = "MAC-" + UUID.randomUUID();
        receiver.name = "Hall";
        receiver.productId = productId;
        assign.receivers.add(receiver);
        ReceiverAssign assigned = ApiClient.assignReceiver(assign);
        assertTrue(assigned.success);
        devices = new String[4];
        for (int i = 0; i < 4; i++) {
            devices[i] = assigned.data.get(0).devices.get(i).deviceId;
        }
    }

    @After
    public void tearDown() {
        AppConfig.getConfig().unregister(events);
        server.stop();
    }

    /** Queues the job and waits up to 10 s for its result on the main thread. */
    private <T> T run(Job job, Class<T> type) throws InterruptedException {
        events.got.clear();
        AlphaOne.getInstance().eventBus.addJobInBackground(job);
        return await(type);
    }

    private <T> T await(Class<T> type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object e : events.got) {
                if (type.isInstance(e)) {
                    return type.cast(e);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName() + " posted");
    }

    private JSONObject server() {
        return server.snapshot(email);
    }

    @Test
    public void moodJobs() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int i = 0; i < 2; i++) {
            DeviceRealm d = new DeviceRealm();
            d.setUuid(devices[i]);
            d.setNote("DONE");
            realm.copyToRealmOrUpdate(d);
        }
        realm.commitTransaction();

        List<MoodDevice> members = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MoodDevice m = new MoodDevice();
            m.deviceId = devices[i];
            m.settings.power = i == 0;
            m.settings.level = 70 - 50 * i;
            members.add(m);
        }
        // As MoodCreateActivity passes them: (themeId, order, icon, name, devices, status).
        MoodCreate created = run(new MoodCreateRequest(null, 3, "party", "Evening", members, true), MoodCreate.class);
        assertTrue(created.success);
        String moodId = created.data.themeId;
        assertNotNull(moodId);
        GroupRealm group = realm.where(GroupRealm.class).equalTo("id", moodId).findFirst();
        assertEquals("Evening", group.getTitle());
        assertEquals("party", group.getIcon());
        assertTrue(group.isHidden());
        assertEquals(2, group.getMembers().size());
        ChannelRealm first = group.getMembers().get(0);
        assertEquals(devices[0], first.getChannelName());
        assertTrue("the member's power is stored", first.isMuted());
        assertFalse(group.getMembers().get(1).isMuted());
        JSONObject theme = server().getJSONArray("themes").getJSONObject(0);
        assertEquals("Evening", theme.getString("name"));
        assertEquals(3, theme.getInt("order"));
        assertEquals(70, theme.getJSONArray("devices").getJSONObject(0).getJSONObject("settings").getInt("level"));

        MoodOnOff on = run(new MoodOnOffRequest(moodId, true), MoodOnOff.class);
        assertTrue(on.success);
        DeviceRealm d0 = realm.where(DeviceRealm.class).equalTo("uuid", devices[0]).findFirst();
        DeviceRealm d1 = realm.where(DeviceRealm.class).equalTo("uuid", devices[1]).findFirst();
        assertTrue(d0.isActive());
        assertFalse(d1.isActive());
        assertEquals("PENDING", d0.getNote());
        assertTrue(server().getJSONArray("themes").getJSONObject(0).getBoolean("status"));
        assertTrue(server().getJSONArray("devices").getJSONObject(0).getJSONObject("settings").getBoolean("power"));

        MoodOnOff off = run(new MoodOnOffRequest(moodId, false), MoodOnOff.class);
        assertTrue(off.success);
        assertFalse(group.isHidden());
        assertFalse(d0.isActive());

        MoodDelete deleted = run(new MoodDeleteRequest(moodId), MoodDelete.class);
        assertTrue(deleted.success);
        assertNull(realm.where(GroupRealm.class).equalTo("id", moodId).findFirst());
        assertEquals(0, server().getJSONArray("themes").length());
        realm.close();
    }

    @Test
    public void scheduleJobs() throws Exception {
        ScheduleDevice member = new ScheduleDevice();
        member.deviceId = devices[0];
        member.settings.status = true;
        Boolean[] days = {true, false, false, false, false, false, true};
        // As ScheduleCreateActivity passes them:
        // (scheduleId, order, name, devices, status, hour, minute, amPm, repeat, days).
        ScheduleCreate created = run(new ScheduleCreateTask(null, 2, "Morning", Arrays.asList(member),
                true, 7, 30, 1, false, days), ScheduleCreate.class);
        assertTrue(created.success);
        String id = created.data.scheduleId;
        Realm realm = Realm.getDefaultInstance();
        DeviceConfig row = realm.where(DeviceConfig.class).equalTo("name", id).findFirst();
        assertEquals("Morning", row.getAddressAlias());
        assertTrue(row.isSecureAlias());
        assertFalse(row.isEnabledAlias());
        assertEquals(7, row.getRetryCountAlias());
        assertEquals(30, row.getTimeoutAlias());
        assertEquals(1, row.getIntervalMinutesAlias());
        assertEquals(Arrays.asList(days), Arrays.asList(row.getDayFlags()));
        assertEquals(devices[0], row.getDevicesAlias().get(0).getFavoriteName());
        assertTrue(row.getDevicesAlias().get(0).isFavorite());
        JSONObject schedule = server().getJSONArray("schedules").getJSONObject(0);
        assertEquals("Morning", schedule.getString("name"));
        assertEquals(2, schedule.getInt("order"));
        assertEquals(7, schedule.getInt("hour"));
        assertEquals("pm", schedule.getString("am_pm"));
        assertTrue(schedule.getBoolean("status"));
        assertFalse(schedule.getBoolean("repeat"));
        assertTrue(schedule.getJSONArray("devices").getJSONObject(0).getJSONObject("settings").getBoolean("status"));

        ScheduleOnOff off = run(new ScheduleOnOffTask(id, false), ScheduleOnOff.class);
        assertTrue(off.success);
        assertFalse(row.isSecureAlias());
        assertFalse(server().getJSONArray("schedules").getJSONObject(0).getBoolean("status"));

        ScheduleDelete deleted = run(new ScheduleDeleteTask(id), ScheduleDelete.class);
        assertTrue(deleted.success);
        assertNull(realm.where(DeviceConfig.class).equalTo("name", id).findFirst());
        assertEquals(0, server().getJSONArray("schedules").length());
        realm.close();
    }

    @Test
    public void triggerJobs() throws Exception {
        TriggerSave.Body body = new TriggerSave.Body();
        body.deviceId = devices[2];
        body.name = "Too hot";
        body.status = true;
        body.notify = true;
        body.startTime = 60;
        body.endTime = 600;
        body.autoOff = 5;
        TriggerSave.Condition condition = new TriggerSave.Condition();
        condition.deviceId = devices[2];
        condition.minValue = 10;
        condition.maxValue = 40;
        body.conditions.add(condition);
        TriggerSave.Device target = new TriggerSave.Device();
        target.deviceId = devices[0];
        target.settings.power = true;
        body.devices.add(target);
        TriggerSave saved = run(new TriggerSaveTask(body), TriggerSave.class);
        assertTrue(saved.success);
        String id = saved.data.deviceTriggerId;
        Realm realm = Realm.getDefaultInstance();
        TimeWindow window = realm.where(TimeWindow.class).equalTo("label", id).findFirst();
        assertEquals("the trigger id is the row's label", id, window.getLabelAlias());
        assertEquals("Too hot", window.getZoneAlias());
        assertEquals(devices[2], window.getDaysAlias());
        assertTrue(window.isEnabledAlias());
        assertEquals(40, window.getPriorityAlias());
        assertEquals(devices[0], window.getItemsAlias().get(0).getNameAlias());
        assertEquals("Too hot", server().getJSONArray("device_triggers").getJSONObject(0).getString("name"));

        realm.beginTransaction();
        window.deleteFromRealm();
        realm.commitTransaction();
        TriggerGetAll all = run(new TriggerGetAllTask(devices[2]), TriggerGetAll.class);
        assertTrue(all.success);
        assertEquals(1, all.data.deviceTriggers.size());
        window = realm.where(TimeWindow.class).equalTo("label", id).findFirst();
        assertEquals("Too hot", window.getZoneAlias());
        assertEquals(600, window.getEndMinuteAlias());
        assertEquals(10, window.getSnoozeAlias());
        assertTrue(window.getItemsAlias().get(0).isEnabledAlias());

        TriggerOnOff wrongDevice = run(new TriggerOnOffTask(devices[1], id, false), TriggerOnOff.class);
        assertFalse(wrongDevice.success);
        assertTrue(window.isEnabledAlias());
        TriggerOnOff off = run(new TriggerOnOffTask(devices[2], id, false), TriggerOnOff.class);
        assertTrue(off.success);
        assertFalse(window.isEnabledAlias());
        assertFalse(server().getJSONArray("device_triggers").getJSONObject(0).getBoolean("status"));

        TriggerDelete deleted = run(new TriggerDeleteTask(id, devices[2]), TriggerDelete.class);
        assertTrue(deleted.success);
        assertNull(realm.where(TimeWindow.class).equalTo("label", id).findFirst());
        assertEquals(0, server().getJSONArray("device_triggers").length());
        realm.close();
    }

    @Test
    public void remoteJobs() throws Exception {
        RemoteSave.Body body = new RemoteSave.Body();
        body.name = "Living TV";
        body.icon = "tv";
        body.type = "tv";
        body.deviceId = devices[3];
        RemoteSave saved = run(new RemoteSaveTask(body), RemoteSave.class);
        assertTrue(saved.success);
        String id = saved.data.remoteId;
        Realm realm = Realm.getDefaultInstance();
        ScenarioRealm remote = realm.where(ScenarioRealm.class).equalTo("id", id).findFirst();
        assertEquals("Living TV", remote.getScenarioName());
        assertEquals("tv", remote.getScenarioIcon());
        assertEquals("tv", remote.getType());
        assertEquals(devices[3], remote.getDeviceId());
        assertEquals(12, remote.getActions().size());
        assertEquals("Power", remote.getActions().get(0).getRemoteName());
        assertEquals(2, remote.getActions().get(1).getVersion());
        assertEquals("custom", server().getJSONArray("remotes").getJSONObject(0).getString("make"));

        RemotePair.Body pair = new RemotePair.Body();
        pair.remoteId = id;
        pair.buttonNumber = 2;
        assertTrue(run(new RemotePairRequest(pair), RemotePair.class).success);
        assertTrue(server().getJSONArray("remotes").getJSONObject(0).getJSONArray("buttons").getJSONObject(1)
                .getBoolean("is_paired"));
        RemotePair.Body badPair = new RemotePair.Body();
        badPair.remoteId = id;
        badPair.buttonNumber = 99;
        RemotePair bad = run(new RemotePairRequest(badPair), RemotePair.class);
        assertFalse(bad.success);
        assertEquals("Unknown button 99", bad.message.description);

        RemoteButtonAction.Body press = new RemoteButtonAction.Body();
        press.remoteId = id;
        press.buttonNumber = 1;
        assertTrue(run(new RemoteButtonActionRequest(press), RemoteButtonAction.class).success);
        assertEquals(1, server().getJSONArray("button_presses").getJSONObject(0).getInt("button_number"));

        realm.beginTransaction();
        remote.deleteFromRealm();
        realm.commitTransaction();
        RemoteGetAllResponse all = run(new RemoteGetAllRequest(), RemoteGetAllResponse.class);
        assertTrue(all.success);
        remote = realm.where(ScenarioRealm.class).equalTo("id", id).findFirst();
        assertEquals("Living TV", remote.getScenarioName());
        assertEquals(12, remote.getActions().size());
        assertTrue("button 2 came back paired", remote.getActions().get(1).isLearned());
        assertFalse(remote.getActions().get(0).isLearned());

        RemoteDelete deleted = run(new RemoteDeleteRequest(id), RemoteDelete.class);
        assertTrue(deleted.success);
        assertNull(realm.where(ScenarioRealm.class).equalTo("id", id).findFirst());
        assertEquals(0, server().getJSONArray("remotes").length());
        realm.close();
    }

    @Test
    public void accountJobs() throws Exception {
        String email2 = "c-" + UUID.randomUUID() + "@example.com";
        String product2 = "P-" + UUID.randomUUID();
        // The parameters stand in the body's order: user name, password, first and last name,
        // e-mail, mobile, address, product id.
        SignUp signUp = run(new SignUpTask("ann", "pw1", "Ann", "Lee", email2, "555-0100", "1 Main St", product2),
                SignUp.class);
        assertTrue(signUp.success);
        UserPreferences prefs = new UserPreferences();
        assertEquals(signUp.data.token, prefs.getToken());
        assertEquals(email2, prefs.getUserEmail());
        assertEquals("pw1", prefs.getUserPassword());
        assertEquals(Arrays.asList(product2), prefs.getProductIds());
        assertNotNull(prefs.getPrefs().getString("purchase_date", null));
        JSONObject account = server.snapshot(email2);
        assertEquals("Ann", account.getString("first_name"));
        assertEquals("Lee", account.getString("last_name"));
        assertEquals("pw1", account.getString("password"));
        assertEquals("555-0100", account.getString("mobile"));
        SignUp again = run(new SignUpTask("ann", "pw1", "Ann", "Lee", email2, "555-0100", "1 Main St", "P-x"),
                SignUp.class);
        assertFalse(again.success);
        assertEquals("This e-mail is already registered", again.message.description);

        LoginEmail badLogin = run(new LoginEmailRequest(email2, "wrong"), LoginEmail.class);
        assertFalse(badLogin.success);
        LoginEmail login = run(new LoginEmailRequest(email2, "pw1"), LoginEmail.class);
        assertTrue(login.success);
        assertEquals(login.data.token, prefs.getToken());
        assertEquals("Ann Lee", prefs.getUserType());
        assertEquals(account.getString("purchase_at"), prefs.getPrefs().getString("purchase_date", null));

        ChangePassword wrongOld = run(new ChangePasswordTask("nope", "pw2"), ChangePassword.class);
        assertFalse(wrongOld.success);
        assertEquals("Old password is incorrect", wrongOld.message.description);
        assertTrue(run(new ChangePasswordTask("pw1", "pw2"), ChangePassword.class).success);
        assertEquals("pw2", server.snapshot(email2).getString("password"));

        assertTrue(run(new GmsRegisterRequest("reg-123"), GMSRegister.class).success);
        JSONObject push = server.snapshot(email2).getJSONObject("push");
        assertEquals("reg-123", push.getString("device_token"));
        assertEquals(product2, push.getString("product_id"));
        assertEquals(Build.MODEL, push.getString("device_model"));

        String token = prefs.getToken();
        assertTrue(run(new LogoutRequest(token), Logout.class).success);
        JSONArray tokens = server.snapshot(email2).getJSONArray("tokens");
        assertFalse(tokens.toString().contains(token));
        Logout stale = run(new LogoutRequest(token), Logout.class);
        assertFalse(stale.success);
        assertEquals(1020, stale.message.id);
    }

    @Test
    public void failurePaths() throws Exception {
        // An unknown token: the server refuses and nothing changes locally.
        new UserPreferences().setToken("unknown");
        MoodDelete refused = run(new MoodDeleteRequest("theme-1"), MoodDelete.class);
        assertFalse(refused.success);
        assertEquals(1020, refused.message.id);

        // A job whose run throws is cancelled by the queue, which runs its error hook.
        RemotePair cancelled = run(new RemotePairRequest(null), RemotePair.class);
        assertFalse(cancelled.success);
        assertEquals(ERROR, cancelled.message.description);

        // Every error hook posts its own failure result.
        List<Runnable> hooks = Arrays.asList(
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
                () -> new GmsRegisterRequest(null).fail());
        events.got.clear();
        for (Runnable hook : hooks) {
            hook.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hooks.size(), events.got.size());
        for (Object e : events.got) {
            assertFalse(e.getClass().getSimpleName(), e.getClass().getField("success").getBoolean(e));
            Object message = e.getClass().getField("message").get(e);
            assertEquals(ERROR, message.getClass().getField("description").get(message));
        }
    }
}
