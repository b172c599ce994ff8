/*
 * Covers sign-in, sign-up, the main screen's tabs, drawer and add button, logout, and the MQTT
 * connection, with the API server on port 80 and one broker shared by the class. home() builds the
 * common start: an account that is signed up and logged in, with one controller whose fourth
 * device is made a motion sensor and reloaded into the local store. MQTT tests read the activity's
 * private mqttClient field by reflection and wait until it is connected with three subscriptions.
 * They then publish with a separate client, restart the broker, or set a Wi-Fi address to move to
 * the hub's broker. Bus events are caught by subscribers registered only around the call being
 * tested.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

import in.zalterex.AppConfig;
import in.zalterex.Broker;
import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.data.DeviceBase;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.mqtt.MqttConnection;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RemoteUpdateResponseMqtt;
import in.zalterex.http.model.SignUp;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.jobs.LoginEmailRequest;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.notification.gsm.RegistrationIntentService;
import in.zalterex.sync.SyncService;
import in.zalterex.sync.event.SyncCommandEvent;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/** The launcher, the main screen and its MQTT, with the API stand-in and mosquitto running. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String EMAIL = "asha@example.com";
    /**
     * Not final, because the reconnect test replaces it with a restarted broker, which stopBroker
     * then stops.
     */
    private static Broker broker;
    /**
     * A new server for each test, stopped in tearDown.
     */
    private ApiStandIn server;

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = Broker.start();
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        broker.stop();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(80);
        TestSupport.bindMqttService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A bus subscriber that keeps the last remote acknowledgement it got.
     */
    public static final class Remotes {
        /**
         * volatile so that the test thread polling it sees the write made by the thread that
         * delivers the event.
         */
        volatile RemoteUpdateResponseMqtt ack;

        public void onEventMainThread(RemoteUpdateResponseMqtt event) {
            ack = event;
        }
    }

    /**
     * Only fills the email and password fields; the caller clicks the button it needs.
     */
    private static SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        return activity;
    }

    /**
     * Removes the next started intent and returns its class, or null when nothing was started.
     */
    private static Class<?> started(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /** Signs up and loads a controller with four switches, one of them a motion sensor. */
    private String home() throws Exception {
        TestSupport.signUp(EMAIL, "P-100");
        runJob(new LoginEmailRequest(EMAIL, "secret"), LoginEmail.class);
        // The controller comes with at least four devices; the fourth, index 3, is saved as a
        // motion sensor named "Porch motion".
        ReceiverAssign assign = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class);
        DeviceSave.Device sensor = new DeviceSave.Device();
        sensor.deviceId = assign.data.get(0).devices.get(3).deviceId;
        sensor.name = "Porch motion";
        sensor.factoryType = "motion_sensor";
        sensor.type = "motion_sensor";
        DeviceSave.Body body = new DeviceSave.Body();
        body.token = new UserPreferences().getToken();
        body.devices.add(sensor);
        assertTrue(ApiClient.saveDevice(body).success);
        // The reload puts the sensor into the local store, which gives the main screen its fourth
        // tab; the first device's id is returned for the MQTT test.
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
        return assign.data.get(0).devices.get(0).deviceId;
    }

    /** The main screen's current MQTT connection, once it is connected and subscribed. */
    private static MqttConnection connected(MainLotusActivity main) throws Exception {
        // mqttClient is private, so it is read by reflection. The connection is made in the
        // background and replaced on reconnect or a broker switch, so three subscriptions is taken
        // as the ready state.
        java.lang.reflect.Field field = MainLotusActivity.class.getDeclaredField("mqttClient");
        field.setAccessible(true);
        waitFor(() -> {
            MqttConnection c = (MqttConnection) field.get(main);
            return c != null && c.isConnected() && c.getSubscriptions().size() == 3;
        });
        // Reads the field again after the wait and returns whatever connection it holds at that
        // point.
        return (MqttConnection) field.get(main);
    }

    private static void publish(int port, String topic, String payload) throws Exception {
        // A separate client with the fixed id "test-publisher" and in-memory persistence, so
        // nothing is written to disk; a message goes out at QoS 1 and is not retained.
        MqttClient client = new MqttClient("ssl://127.0.0.1:" + port, "test-publisher", new MemoryPersistence());
        client.connect();
        client.publish(topic, payload.getBytes(), 1, false);
        client.disconnect();
    }

    @Test
    public void signInLoadsTheUserAndOpensTheMainScreen() throws Exception {
        // The account is made straight through the API so that only the sign-in form is under
        // test.
        SignUp.Body account = new SignUp.Body();
        account.email = EMAIL;
        account.password = "secret";
        account.userName = "asha";
        account.productIds = new String[] {"P-100"};
        assertTrue(ApiClient.signUp(account).success);

        // A wrong password shows the server's error toast and starts no activity.
        SignInActivity wrong = signIn(EMAIL, "wrong");
        wrong.findViewById(R.id.sign_in_button).performClick();
        waitFor(() -> "Invalid e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(wrong));

        // An empty password is stopped on the form with the required error.
        SignInActivity empty = signIn(EMAIL, "");
        empty.findViewById(R.id.sign_in_button).performClick();
        assertEquals(empty.getString(R.string.error_field_required), ((EditText) empty.findViewById(R.id.password)).getError().toString());

        // A good sign-in finishes the activity, starts the main screen, marks the user logged in
        // and stores the product version "1.0" from the server.
        SignInActivity right = signIn(EMAIL, "secret");
        right.findViewById(R.id.sign_in_button).performClick();
        waitFor(right::isFinishing);
        assertEquals(MainLotusActivity.class, started(right));
        UserPreferences prefs = new UserPreferences();
        assertTrue(prefs.isLoggedIn());
        assertEquals("1.0", prefs.getProductVersion());

        // Once logged in, a new sign-in screen finishes itself at setup and forwards to the main
        // screen.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertTrue("a signed-in start goes straight on", again.isFinishing());
        assertEquals(MainLotusActivity.class, started(again));
    }

    @Test
    public void signUpCreatesTheUserThenSignsIn() throws Exception {
        SignInActivity activity = signIn("ravi@example.com", "pw");
        // The first click on sign-up only reveals the extra form. The second click submits it,
        // with the email and password taken from the sign-in fields.
        activity.findViewById(R.id.sign_up_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_up_form).getVisibility());
        ((EditText) activity.findViewById(R.id.user_name)).setText("ravi");
        ((EditText) activity.findViewById(R.id.first_name)).setText("Ravi");
        ((EditText) activity.findViewById(R.id.last_name)).setText("Das");
        ((EditText) activity.findViewById(R.id.product_id)).setText("P-200");
        activity.findViewById(R.id.sign_up_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(MainLotusActivity.class, started(activity));
        // The new account lands on the server with the form's first name and the password from the
        // sign-in field, and the email is kept in preferences.
        JSONObject user = server.snapshot("ravi@example.com");
        assertEquals("Ravi", user.getString("first_name"));
        assertEquals("pw", user.getString("password"));
        assertEquals("ravi@example.com", new UserPreferences().getUserEmail());
    }

    @Test
    public void mainScreenShowsTabsDrawerAndOpensEachScreen() throws Exception {
        home();
        MainLotusActivity main = Robolectric.buildActivity(MainLotusActivity.class).setup().get();
        java.util.Set<String> services = new java.util.HashSet<>();
        // Drains the queue of started services, since both must have been started and their order
        // is not checked.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(SyncService.class.getName()) && services.contains(RegistrationIntentService.class.getName()));
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The fourth tab is there only because home() stored a sensor.
        assertEquals("mood, switches, schedule and, with a sensor stored, sensor", 4, tabs.getTabCount());
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer header shows the account's full name and email, and the footer shows the app
        // version.
        assertEquals("Asha Rao", ((TextView) nav.getHeaderView(0).findViewById(R.id.username)).getText().toString());
        assertEquals(EMAIL, ((TextView) nav.getHeaderView(0).findViewById(R.id.email_id)).getText().toString());
        assertEquals("Version : 2.4", ((TextView) nav.findViewById(R.id.footer_item_1)).getText().toString());
        assertFalse("no IR blaster, no IR remotes item", nav.getMenu().findItem(R.id.nav_item_ir_remote).isVisible());

        // Each drawer item is paired with the screen at the same index. started() removes each
        // intent, so every check sees only the screen its own item opened.
        int[] items = {R.id.nav_item_room, R.id.nav_item_controller, R.id.nav_item_connect, R.id.nav_item_curtains,
                R.id.nav_item_favourite, R.id.nav_item_profile, R.id.nav_item_about};
        Class<?>[] screens = {RoomListActivity.class, ReceiverListActivity.class, ConnectToLotusActivity.class,
                CurtainsActivity.class, FavouriteItemSelectActivity.class, AccountActivity.class, WebViewScreenActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(screens[i], started(main));
        }

        ViewPager pager = main.findViewById(R.id.viewpager);
        // The add button per page: mood form, hidden on the switches page, schedule form, and
        // controller form on the sensor page.
        Class<?>[] creates = {MoodCreateActivity.class, null, ScheduleCreateActivity.class, ReceiverAddActivity.class};
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            View fab = main.findViewById(R.id.fab);
            assertEquals(creates[page] == null ? View.GONE : View.VISIBLE, fab.getVisibility());
            if (creates[page] != null) {
                fab.performClick();
                assertEquals(creates[page], started(main));
            }
        }

        // The long-press hint closes for good.
        assertTrue(new UserPreferences().isHomeHintEditButton());
        View hint = main.getWindow().getDecorView();
        TextView close = findText(hint, "Close");
        close.performClick();
        assertFalse(new UserPreferences().isHomeHintEditButton());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * compares against any CharSequence, spanned or not.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logoutClearsEverythingAndReturnsToSignIn() throws Exception {
        String token = null;
        home();
        // The token is kept before logout so the test can later check that the server dropped it.
        token = new UserPreferences().getToken();
        MainLotusActivity main = Robolectric.buildActivity(MainLotusActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The catcher is registered only around the logout call, so it holds the sync command that
        // logout itself posts.
        TestSupport.Catcher<SyncCommandEvent> stop = new TestSupport.Catcher<>(SyncCommandEvent.class);
        AppConfig.getEventBus().register(stop);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_item_logout));
        AppConfig.getEventBus().unregister(stop);
        assertEquals("the sync service is told to stop", 5, stop.event.command);
        // Logout opens sign-in, finishes the main screen, clears the logged-in flag and deletes
        // every local device row.
        assertEquals(SignInActivity.class, started(main));
        assertTrue(main.isFinishing());
        assertFalse(new UserPreferences().isLoggedIn());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(DeviceRealm.class).findAll().size());
        realm.close();
        // Copied into an effectively final local so the lambda can capture it.
        String old = token;
        // The token is removed from the server in the background, so this polls until the
        // account's token list no longer contains it.
        waitFor(() -> !server.snapshot(EMAIL).getJSONArray("tokens").toString().contains(old));
    }

    @Test
    public void liveUpdatesArriveOverMqtt() throws Exception {
        // ackTopic is static and already ends with the ack suffix before anyone signs in; after
        // home() it starts with the product version and product id of this account.
        assertTrue("the topics exist before anyone signs in", MainLotusActivity.ackTopic.endsWith("/device/updateAck"));
        String deviceId = home();
        MainLotusActivity main = Robolectric.buildActivity(MainLotusActivity.class).setup().get();
        connected(main);
        String base = "/skybot/1.0/P-100";
        assertEquals(base + "/device/updateAck", MainLotusActivity.ackTopic);

        // Publishes on port 8885, the port the main screen's online connection uses. The update
        // carries name "Lamp", ack status DONE and level 5, all of which must reach the stored
        // row.
        publish(8885, base + "/device/updateAck", "{\"devices\":[{\"device_id\":\"" + deviceId + "\",\"name\":\"Lamp\","
                + "\"icon\":\"bulb\",\"type\":\"button\",\"factory_type\":\"button\",\"ack_status\":\"DONE\","
                + "\"settings\":{\"power\":true,\"level\":5},\"desired_settings\":{\"power\":true,\"level\":5}}]}");
        waitFor(() -> {
            Realm realm = Realm.getDefaultInstance();
            DeviceRealm device = realm.where(DeviceRealm.class).equalTo("uuid", deviceId).findFirst();
            realm.close();
            return "Lamp".equals(device.getName()) && "DONE".equals(device.getAckStatus()) && device.getLevel() == 5;
        });
        View screen = main.getWindow().getDecorView();
        // The window is measured and laid out at 720 by 1280 on each poll so that the lists bind
        // their rows and the new name can be found on screen.
        waitFor(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            return findText(screen, "Lamp") != null;
        });

        Remotes remotes = new Remotes();
        AppConfig.getEventBus().register(remotes);
        // A message on the remote update topic must come out on the bus as a
        // RemoteUpdateResponseMqtt event.
        publish(8885, base + "/remote/update", "{\"action\":\"remote/pairButtonAck\",\"remotes\":[{\"remote_button_id\":\"b-1\",\"is_paired\":true}]}");
        waitFor(() -> remotes.ack != null);
        AppConfig.getEventBus().unregister(remotes);
    }

    @Test
    public void lostConnectionIsRebuiltBehindTheProgressDialog() throws Exception {
        home();
        MainLotusActivity main = Robolectric.buildActivity(MainLotusActivity.class).setup().get();
        MqttConnection first = connected(main);
        // Stopping the broker drops the connection; a new broker is started before the reconnect
        // is triggered.
        broker.stop();
        waitFor(() -> !first.isConnected());
        broker = Broker.start();
        // Posting a DeviceBase event is what makes the main screen reconnect. The progress dialog
        // shows until the new connection is up, and a different connection object then takes the
        // old one's place.
        AppConfig.getEventBus().post(new DeviceBase());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the dialog shows while connecting", dialog.isShowing());
        waitFor(() -> !dialog.isShowing());
        assertTrue(connected(main) != first);
    }

    @Test
    public void offlineToggleChecksTheHubAndSwitchesBroker() throws Exception {
        home();
        // With no Wi-Fi info the offline toggle only shows a toast and offline mode stays off.
        MainLotusActivity noWifi = Robolectric.buildActivity(MainLotusActivity.class).setup().get();
        noWifi.findViewById(R.id.offline_mode_icon).performClick();
        assertEquals("Please connect to WIFI before continue", ShadowToast.getTextOfLatestToast());
        assertFalse(new UserPreferences().isOfflineMode());
        // Wi-Fi now reports the loopback address. A second main screen is built after this and
        // waits for its connection before toggling.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        MainLotusActivity main = Robolectric.buildActivity(MainLotusActivity.class).setup().get();
        connected(main);

        main.findViewById(R.id.offline_mode_icon).performClick();
        waitFor(() -> new UserPreferences().isOfflineMode());
        assertEquals("Successfully connected to the Device", ShadowToast.getTextOfLatestToast());
        MqttConnection hub = connected(main);
        assertTrue(hub.getHandle().contains("127.0.0.1"));
        assertTrue(hub.getClient().getServerURI().endsWith(":1883"));

        // Toggling off clears offline mode at once and reconnects on port 8885.
        main.findViewById(R.id.offline_mode_icon).performClick();
        assertFalse(new UserPreferences().isOfflineMode());
        assertTrue(connected(main).getClient().getServerURI().endsWith(":8885"));
    }
}
