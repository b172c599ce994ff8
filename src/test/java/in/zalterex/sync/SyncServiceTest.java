/*
 * Drives SyncService as Android starts it, against a local server whose user has one receiver with
 * four devices, loaded into Realm by setUp. Changes are made on the server through ApiClient, as
 * another phone would make them. The test then advances the main looper's clock to show when a
 * poll runs, and reads the results back from Realm. Refreshes counts RefreshEvent for finished
 * polls and SyncFailedEvent for failed ones; the tests wait on these counts. SyncCommandEvent
 * values posted on the bus block, unblock, sync once and stop the service.
 */
package in.zalterex.sync;

import static in.zalterex.TestSupport.runJob;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import in.zalterex.AppConfig;
import in.zalterex.TestSupport;
import in.zalterex.event.RefreshEvent;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceOnOff;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.jobs.DeviceOnOffRequest;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.sync.event.SyncCommandEvent;
import in.zalterex.sync.event.SyncFailedEvent;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/**
 * Background sync, started as Android starts a service and given its commands on the event bus;
 * the devices are changed on the server as another phone would change them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private ApiStandIn server;
    private List<ReceiverAssign.Device> devices;
    private final Refreshes refreshes = new Refreshes();

    public static final class Refreshes {
        /**
         * Both counts are written by main-thread delivery and read inside await conditions;
         * volatile makes each write visible to the reading thread.
         */
        volatile int count;
        volatile int failures;

        public void onEventMainThread(RefreshEvent event) {
            count++;
        }

        public void onEventMainThread(SyncFailedEvent event) {
            failures++;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.signUp("asha@example.com", "P-100");
        ReceiverAssign assign = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class);
        devices = assign.data.get(0).devices;
        // The user load puts the four devices into Realm before the service starts, so a sync
        // merges into existing rows.
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
        AppConfig.getEventBus().register(refreshes);
    }

    @After
    public void tearDown() {
        AppConfig.getEventBus().unregister(refreshes);
        server.stop();
    }

    private String id(int i) {
        return devices.get(i).deviceId;
    }

    private static DeviceRealm stored(String id) {
        Realm realm = Realm.getDefaultInstance();
        // The copy is taken before the Realm closes so callers can still read its fields; a
        // missing id throws here.
        DeviceRealm device = realm.where(DeviceRealm.class).equalTo("uuid", id).findFirst().copy();
        realm.close();
        return device;
    }

    /** Another phone renames the device and gives it another icon. */
    private void rename(String id, String name, String icon) {
        DeviceSave.Device device = new DeviceSave.Device();
        device.deviceId = id;
        device.name = name;
        device.icon = icon;
        // factoryType and type are set to "button", which the first test expects back as the
        // stored factory type and category.
        device.factoryType = "button";
        device.type = "button";
        DeviceSave.Body body = new DeviceSave.Body();
        body.token = new UserPreferences().getToken();
        body.devices.add(device);
        assertTrue(ApiClient.saveDevice(body).success);
    }

    private ServiceController<SyncService> start() throws Exception {
        ServiceController<SyncService> controller = Robolectric.buildService(SyncService.class,
                new Intent(RuntimeEnvironment.getApplication(), SyncService.class)).create().startCommand(0, 1);
        // Waits for the first finished poll, so every test begins after one full sync.
        await(() -> refreshes.count > 0);
        return controller;
    }

    /**
     * Runs the main looper's due tasks until the condition holds; unlike TestSupport.waitFor it
     * never moves the clock on to the next poll.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            // idleMainLooper runs only tasks that are already due, so a poll scheduled for later
            // never runs from inside await.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void idle(int seconds) {
        // idleFor moves the looper clock on by the given span and runs every task that falls due
        // within it, including a scheduled poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Gives a poll that ought not to run the time it would take, then checks the name stayed. */
    private static void assertNotSynced(String id, String name) throws Exception {
        // 300 ms of real time lets any poll that wrongly started finish its network call before
        // its results are delivered and the name is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(name, stored(id).getName());
    }

    @Test
    public void pollsEveryThirtySecondsAndMergesServerDevices() throws Exception {
        // This phone switches device 0 on: it waits as PENDING for the server's acknowledgement.
        DeviceRealm lamp = stored(id(0));
        lamp.setActive(true);
        // The switch made through the job stays PENDING until a sync brings back the server's
        // acknowledgement, after which it reads DONE.
        assertTrue(runJob(new DeviceOnOffRequest(lamp), DeviceOnOff.class).success);
        assertEquals("PENDING", stored(id(0)).getAckStatus());
        rename(id(0), "Lamp", "fan");
        // Device 1 is switched on directly on the server, so only a sync can make it active in
        // Realm.
        DeviceOnOff.Device other = new DeviceOnOff.Device();
        other.deviceId = id(1);
        other.settings.power = true;
        DeviceOnOff.Body body = new DeviceOnOff.Body();
        body.token = new UserPreferences().getToken();
        body.devices.add(other);
        assertTrue(ApiClient.deviceOnOff(body).success);

        start();
        DeviceRealm synced = stored(id(0));
        assertEquals("Lamp", synced.getName());
        assertEquals("fan", synced.getIcon());
        assertEquals("button", synced.getFactoryType());
        assertEquals("button", synced.getCategory());
        assertEquals("DONE", synced.getAckStatus());
        assertTrue(stored(id(1)).isActive());
        assertTrue(new UserPreferences().getLastSyncTimeStamp() > 0);

        // The next poll comes 30 seconds after this one finished.
        rename(id(2), "Fan", "fan");
        idle(29);
        // After 29 s the next task is exactly 1000 ms away and device 2 is still unchanged, which
        // shows the 30 s interval counts from the end of the previous poll.
        assertEquals(1000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
        assertEquals("Button 3", stored(id(2)).getName());
        idle(1);
        await(() -> stored(id(2)).getName().equals("Fan"));
    }

    @Test
    public void commandsBlockUnblockSyncOnceAndStop() throws Exception {
        ServiceController<SyncService> controller = start();

        // Command 2 blocks syncing: a full 30 s passes and the rename is not merged. Command 4
        // then unblocks it, and the merge follows without any clock move.
        AppConfig.getEventBus().post(new SyncCommandEvent(2));
        rename(id(0), "Lamp", "bulb");
        idle(30);
        assertNotSynced(id(0), "Button 1");
        AppConfig.getEventBus().post(new SyncCommandEvent(4));
        await(() -> stored(id(0)).getName().equals("Lamp"));

        rename(id(1), "Fan", "fan");
        // Command 1 syncs at once, without waiting for the next scheduled poll.
        AppConfig.getEventBus().post(new SyncCommandEvent(1));
        await(() -> stored(id(1)).getName().equals("Fan"));

        // Command 5 makes the service stop itself; after destroy, 60 s pass with no sync.
        AppConfig.getEventBus().post(new SyncCommandEvent(5));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        rename(id(2), "Heater", "fan");
        idle(60);
        assertNotSynced(id(2), "Button 3");
    }

    @Test
    public void failedPollIsReportedAndRetriedThirtySecondsLater() throws Exception {
        UserPreferences prefs = new UserPreferences();
        String token = prefs.getToken();
        prefs.setToken("expired");
        Robolectric.buildService(SyncService.class, new Intent(RuntimeEnvironment.getApplication(), SyncService.class))
                .create().startCommand(0, 1);
        // The expired token makes the poll fail. The wait also needs a task scheduled in the
        // future, showing that a retry is queued after a failure, while no refresh is counted.
        await(() -> refreshes.failures > 0 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        assertEquals(0, refreshes.count);

        prefs.setToken(token);
        rename(id(0), "Lamp", "bulb");
        // With the real token back, the retry 30 s later succeeds and merges the rename.
        idle(30);
        await(() -> stored(id(0)).getName().equals("Lamp"));
    }

    @Test
    public void startAgainWhileAPollIsInFlightKeepsOneLoop() throws Exception {
        // The expired token makes every poll fail, so the failure count equals the number of
        // polls.
        new UserPreferences().setToken("expired");
        ServiceController<SyncService> controller = Robolectric.buildService(SyncService.class,
                new Intent(RuntimeEnvironment.getApplication(), SyncService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // A second start command arrives while the first poll is still running.
        controller.startCommand(0, 2);
        await(() -> refreshes.failures > 0);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The count is taken once both starts have settled; exactly one more failure after 30 s
        // shows that only one polling loop was scheduled.
        int polls = refreshes.failures;
        idle(30);
        await(() -> refreshes.failures > polls);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(polls + 1, refreshes.failures);
    }
}
