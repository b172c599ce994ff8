package in.zalterex.fragment;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Switch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.activity.FavouriteItemSelectActivity;
import in.zalterex.adapter.DeviceButtonAdapter;
import in.zalterex.event.NameHolder;
import in.zalterex.event.DeviceHolder;
import in.zalterex.event.IntHolder;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RoomCreate;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.jobs.RoomCreateTask;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.notification.NotificationPresenter;
import in.zalterex.notification.NotificationReturnSlot;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/** The switches and sensor tabs, hosted as the main screen hosts them; the hub's endpoints on port 80. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Account used both to sign up and to read the server snapshot, so the two must stay the same.
     */
    static final String EMAIL = "asha@example.com";

    ApiStandIn server;
    /**
     * The receiver that addHome assigned; id(i) reads its device ids in server order.
     */
    ReceiverAssign.Response receiver;

    /** As the main screen: records the events the tabs post, builds the favourites notification. */
    public static class Main {
        final Activity activity;
        /**
         * Volatile because bus events are written from the delivery thread while waitFor polls the
         * field from the test.
         */
        volatile Object event;
        NotificationPresenter presenter;

        public Main(Activity activity) {
            this.activity = activity;
        }

        /**
         * Catch-all handler for every event the tabs post; a NameHolder goes to the more specific
         * overload below instead.
         */
        public void onEventMainThread(Object e) {
            event = e;
        }

        /**
         * The text "cancel" removes the favourites notification; any other text rebuilds it
         * through a new NotificationPresenter for activity.
         */
        public void onEventMainThread(NameHolder name) {
            if (name.text.equals("cancel")) {
                presenter.cancelNotification();
            } else {
                presenter = new NotificationPresenter(activity);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(80);
        TestSupport.signUp(EMAIL, "P-100");
        // The static field outlives a test, so it is reset to start each test with the same click
        // state in DeviceButtonAdapter.
        DeviceButtonAdapter.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Controller "Hall" (Button 1-4), API room "Living" (order 0, as the room screen sends: Button 1, 2). */
    void addHome() throws Exception {
        receiver = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class).data.get(0);
        // The room takes buttons 0 and 1, so the Hall controller row shows only the remaining two,
        // buttons 2 and 3.
        runJob(new RoomCreateTask(null, 0, "sofa", "Living", Arrays.asList(id(0), id(1)), false), RoomCreate.class);
        // Reloads the user so the local store holds the receiver, the room and its devices before
        // any fragment is hosted.
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
    }

    String id(int i) {
        return receiver.devices.get(i).deviceId;
    }

    static <F extends Fragment> F host(F fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme_NoActionBarBlue);
        // commitNow attaches the fragment synchronously, so its views exist when the method
        // returns.
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Waits until the adapter holds the position, then measures and lays the list out at 1000×4000
     * so view holders are created. Without the layout, findViewHolderForAdapterPosition finds
     * nothing.
     */
    static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View item(View room, int list, int position) throws Exception {
        return row((RecyclerView) room.findViewById(list), position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    JSONObject serverDevice(int i) throws Exception {
        return server.snapshot(EMAIL).getJSONArray("devices").getJSONObject(i).getJSONObject("settings");
    }

    static void drag(SeekBar bar, float fraction) {
        // Maps fraction onto the track between the paddings; for example 0.5 lands halfway between
        // the left and right padding.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // The press starts 50 px left of the target, so the move that follows carries the thumb to
        // x before release.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 50, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    static DeviceRealm stored(String id) {
        Realm realm = Realm.getDefaultInstance();
        DeviceRealm device = realm.where(DeviceRealm.class).equalTo("uuid", id).findFirst();
        realm.close();
        return device;
    }

    /**
     * Living is a room, so it shows a power switch; Hall is the controller and shows only the two
     * buttons that are not in the room. The gas sensor's reading is written straight into Realm,
     * and the sensor tab must render it with its unit.
     */
    @Test
    public void tabsShowRoomsControllersAndSensorReadings() throws Exception {
        addHome();
        RecyclerView list = host(new HomeFragment()).mRecyclerView;
        View living = row(list, 0);
        assertEquals("Living", text(living, R.id.room_name));
        assertEquals(View.VISIBLE, living.findViewById(R.id.room_power).getVisibility());
        assertEquals("Button 2", text(item(living, R.id.recycler_view, 1), R.id.item_name));
        View hall = row(list, 1);
        assertEquals("Hall", text(hall, R.id.room_name));
        assertEquals(View.GONE, hall.findViewById(R.id.room_power).getVisibility());
        assertEquals(2, ((RecyclerView) hall.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The hub reports a gas sensor's reading.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The device is fetched while the realm above is still open and in its transaction, so the
        // changes below are committed with it.
        DeviceRealm sensor = stored(id(3));
        sensor.setFactoryType("gas_sensor");
        sensor.setCategory("gas_sensor");
        sensor.setActive(true);
        sensor.setPowerOn(true);
        sensor.setStatus(42);
        realm.commitTransaction();
        realm.close();
        View sensors = row(host(new SensorFragment()).mRecyclerView, 0);
        assertEquals("42 ppm", text(item(sensors, R.id.recycler_view, 0), R.id.timer_on_text));
    }

    @Test
    public void deviceAndRoomSwitchOnlineThenPullToRefreshBringsTheAck() throws Exception {
        addHome();
        HomeFragment home = host(new HomeFragment());
        View hall = row(home.mRecyclerView, 1);
        item(hall, R.id.recycler_view, 0).performClick();
        waitFor(() -> serverDevice(2).getBoolean("power"));
        View button = item(row(home.mRecyclerView, 1), R.id.recycler_view, 0);
        assertEquals(View.VISIBLE, button.findViewById(R.id.spin_kit).getVisibility());
        waitFor(() -> "PENDING".equals(stored(id(2)).getAckStatus()));

        ((Switch) row(home.mRecyclerView, 0).findViewById(R.id.room_power)).setChecked(true);
        waitFor(() -> serverDevice(1).getBoolean("power") && stored(id(0)).isActive());
        assertTrue(server.snapshot(EMAIL).getJSONArray("rooms").getJSONObject(0).getBoolean("status"));
        assertFalse(serverDevice(3).getBoolean("power"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.getView().findViewById(R.id.swipeContainer);
        // setRefreshing alone does not call the refresh listener, so the listener the fragment
        // registered is read by reflection and called as a user's pull would call it.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        waitFor(() -> "DONE".equals(stored(id(2)).getAckStatus()) && !swipe.isRefreshing());
        assertTrue(stored(id(2)).isPowerOn());
        waitFor(() -> item(row(home.mRecyclerView, 1), R.id.recycler_view, 0).findViewById(R.id.spin_kit).getVisibility() == View.GONE);
    }

    @Test
    public void deviceAndRoomSwitchGoThroughTheHubOffline() throws Exception {
        addHome();
        new UserPreferences().setOfflineMode(true);
        System.setProperty("zalterex.api.url", "http://127.0.0.1:9/app/1.3/");
        RecyclerView list = host(new HomeFragment()).mRecyclerView;
        item(row(list, 1), R.id.recycler_view, 1).performClick();
        waitFor(() -> serverDevice(3).getBoolean("power"));
        ((Switch) row(list, 0).findViewById(R.id.room_power)).setChecked(true);
        waitFor(() -> serverDevice(0).getBoolean("power") && serverDevice(1).getBoolean("power"));
        // Switching the room offline must not empty the room row's device list.
        assertEquals("the room row keeps its devices", 2,
                ((RecyclerView) row(list, 0).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Saves device i under the given kind as both its factory type and its type. The tests call
     * UserLoadTask afterwards so that the home list picks up the new kind.
     */
    void makeKind(int i, String kind) {
        DeviceSave.Device device = new DeviceSave.Device();
        device.deviceId = id(i);
        device.name = kind;
        device.icon = "light_bulb_2";
        device.factoryType = kind;
        device.type = kind;
        device.settings.sensitivity = 4;
        DeviceSave.Body body = new DeviceSave.Body();
        body.token = new UserPreferences().getToken();
        body.devices.add(device);
        assertTrue(ApiClient.saveDevice(body).success);
    }

    @Test
    public void dimmerLevelsAreSetWithTheirSlidersAndSwitched() throws Exception {
        addHome();
        makeKind(0, "step_dimmer");
        makeKind(1, "smooth_dimmer");
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
        RecyclerView list = host(new HomeFragment()).mRecyclerView;
        // Dimmers appear in the room row's speed list rather than the plain button list, and the
        // step dimmer starts with its off icon.
        View step = item(row(list, 0), R.id.recycler_view_speed, 0);
        assertEquals(R.drawable.ic_item_light_bulb_2_off,
                shadowOf(((ImageView) step.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
        // A drag to two thirds of the discrete slider is saved as level 75, and a drag to half of
        // the smooth slider as 50.
        drag((SeekBar) ((ViewGroup) step.findViewById(R.id.slider_sl_discrete)).getChildAt(0), 2 / 3f);
        waitFor(() -> serverDevice(0).getInt("level") == 75);

        View smooth = item(row(list, 0), R.id.recycler_view_speed, 1);
        drag((SeekBar) smooth.findViewById(R.id.slider_sl_smooth), 0.5f);
        waitFor(() -> serverDevice(1).getInt("level") == 50);

        // Tapping the dimmer's icon group switches its power on the server.
        smooth.findViewById(R.id.icon_group).performClick();
        waitFor(() -> serverDevice(1).getBoolean("power"));
    }

    @Test
    public void reboundRowsShowOnlyTheirOwnDevicesCountdown() throws Exception {
        addHome();
        makeKind(0, "step_dimmer");
        makeKind(1, "smooth_dimmer");
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int i = 0; i < 4; i++) {
            DeviceSetting schedule = new DeviceSetting();
            schedule.setHour(6);
            schedule.setMinute(30);
            // Gives every device a 6:30 schedule; only the schedules of devices 0 and 2 are
            // active.
            schedule.setActive(i % 2 == 0); // the schedules of devices 1 and 3 are off
            stored(id(i)).addSchedule(schedule);
        }
        realm.commitTransaction();
        realm.close();
        RecyclerView list = host(new HomeFragment()).mRecyclerView;
        // Covers both the dimmer list in Living and the button list in Hall. Position 0 shows its
        // 6:30 countdown, and rebinding that same holder to position 1, whose schedule is off,
        // must hide the icon and text it showed before.
        for (RecyclerView devices : new RecyclerView[] {row(list, 0).findViewById(R.id.recycler_view_speed),
                row(list, 1).findViewById(R.id.recycler_view)}) {
            View shown = row(devices, 0);
            assertEquals("6:30", text(shown, R.id.timer_on_text));
            // As the list recycles the row for the next device.
            ((RecyclerView.Adapter) devices.getAdapter()).onBindViewHolder(devices.findViewHolderForAdapterPosition(0), 1);
            assertEquals(View.GONE, shown.findViewById(R.id.timer_on_icon).getVisibility());
            assertEquals(View.GONE, shown.findViewById(R.id.timer_on_text).getVisibility());
        }
    }

    @Test
    public void longPressPostsTheDeviceForItsEditorAndAnEmptyHomeTheControllers() throws Exception {
        Main main = new Main(null);
        AppConfig.getEventBus().register(main);
        try {
            host(new HomeFragment());
            waitFor(() -> main.event instanceof IntHolder);
            assertEquals(R.id.nav_item_controller, ((IntHolder) main.event).value);

            addHome();
            // Cleared so that the wait below can only pass on an event from the long press.
            main.event = null;
            View hall = row(host(new HomeFragment()).mRecyclerView, 1);
            assertTrue(item(hall, R.id.recycler_view, 1).performLongClick());
            waitFor(() -> main.event instanceof DeviceHolder);
            assertEquals(id(3), ((DeviceHolder) main.event).device.getUuid());
            } finally {
            AppConfig.getEventBus().unregister(main);
        }
    }

    static Notification notification() {
        // Notification id 1000 is where the favourites notification is read; it returns null once
        // the notification has been cancelled.
        return shadowOf((NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1000);
    }

    /**
     * Returns the activity intent that the clicked button started, read from the application
     * shadow.
     */
    static Intent press(View shown, int button) {
        shown.findViewById(button).performClick(); // as the notification's button sends its PendingIntent
        return shadowOf(getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks the chosen items in the first row of the favourites screen, in order, then sets the
     * notification and offline checkboxes and saves. With no items given, the current selection is
     * kept.
     */
    static void saveFavourites(Activity screen, boolean notify, boolean offline, int... devices) throws Exception {
        View hall = row((RecyclerView) screen.findViewById(R.id.recycler_view), 0);
        for (int i : devices) {
            item(hall, R.id.recycler_view, i).performClick();
        }
        ((CheckBox) screen.findViewById(R.id.checkbox_notification_on)).setChecked(notify);
        ((CheckBox) screen.findViewById(R.id.checkbox_operation_mode_on)).setChecked(offline);
        screen.findViewById(R.id.btn_create).performClick();
    }

    @Test
    public void favouritesNotificationSwitchesItsDevicesAndOutlivesStaleFavourites() throws Exception {
        addHome();
        Activity screen = Robolectric.buildActivity(FavouriteItemSelectActivity.class).setup().get();
        Main main = new Main(screen);
        AppConfig.getEventBus().register(main);
        View shown;
        try {
            saveFavourites(screen, true, false, 2, 0);
            waitFor(() -> notification() != null);
            assertEquals(Arrays.asList(id(2), id(0)), new UserPreferences().getFavouriteItems());
            shown = notification().contentView.apply(getApplication(), null);
            assertEquals("Button 3", text(shown, R.id.btn1));
            assertEquals("Button 1", text(shown, R.id.btn2));
            assertEquals(View.GONE, shown.findViewById(R.id.btn3).getVisibility());
            Intent pressed = press(shown, R.id.btn2);
            assertEquals("btn2", pressed.getStringExtra("DO"));
            assertTrue(Robolectric.buildActivity(NotificationReturnSlot.class, pressed).setup().get().isFinishing());
            waitFor(() -> serverDevice(0).getBoolean("power") && stored(id(0)).isActive());

            screen = Robolectric.buildActivity(FavouriteItemSelectActivity.class).setup().get();
            View stored = item(row((RecyclerView) screen.findViewById(R.id.recycler_view), 0), R.id.recycler_view, 2);
            // The reopened screen marks the stored favourite id(2) as selected.
            assertEquals(View.VISIBLE, stored.findViewById(R.id.item_icon_select).getVisibility());
            main.presenter = null;
            saveFavourites(screen, true, true);
            waitFor(() -> main.presenter != null);
            // From here on API calls go elsewhere, so id(2) can only be switched through the hub
            // in offline mode.
            System.setProperty("zalterex.api.url", "http://127.0.0.1:9/app/1.3/");
            Robolectric.buildActivity(NotificationReturnSlot.class, press(shown, R.id.btn1)).setup();
            waitFor(() -> serverDevice(2).getBoolean("power"));

            saveFavourites(screen, false, true);
            waitFor(() -> notification() == null);
        } finally {
            AppConfig.getEventBus().unregister(main);
        }

        // A favourite no longer stored, and a button past the favourites.
        new UserPreferences().setFavouriteItems(Arrays.asList("gone", id(1)));
        new NotificationPresenter(screen);
        shown = notification().contentView.apply(getApplication(), null);
        assertEquals(View.GONE, shown.findViewById(R.id.btn1).getVisibility());
        assertEquals("Button 2", text(shown, R.id.btn2));
        Intent stale = new Intent(getApplication(), NotificationReturnSlot.class).putExtra("DO", "btn4");
        assertTrue(Robolectric.buildActivity(NotificationReturnSlot.class, stale).setup().get().isFinishing());
        assertFalse(stored(id(1)).isActive());
    }
}
