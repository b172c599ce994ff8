/*
 * Drives the device editor under Robolectric against a local API server and a shared MQTT broker,
 * then checks what reached the server's copy of the account and the local Realm copy. Each test
 * starts from a new signed-up account with one assigned controller, and the id of that
 * controller's first device is kept in deviceId. makeDevice can retype that device on the server
 * and reload the user before the editor opens. The editor is opened either by id or by a long
 * press in the main screen's switches tab. save clicks the create button and waits for the
 * activity to finish, so a snapshot read afterwards shows the save.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import org.json.JSONArray;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import in.zalterex.Broker;
import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.fragment.HomeFragment;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/**
 * The device editor, opened with a device's uuid as the main screen and the controller list do, or
 * by a long press on the device in the main screen's switches tab (with mosquitto running).
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonCreateActivityTest {

    /**
     * Every test signs up with this account and reads the server's snapshot under it.
     */
    private static final String EMAIL = "asha@example.com";
    /**
     * Shared by the whole class: started once before the first test and stopped once after the
     * last.
     */
    private static Broker broker;

    /**
     * A new server is started for each test and stopped after it, so no test sees another's
     * devices.
     */
    private ApiStandIn server;
    /**
     * The first device of the controller assigned in setUp; every test edits this one device.
     */
    private String deviceId;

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
        // The server has to be up before the sign-up and the assignment job below, because their
        // results are read back from its snapshot.
        server = TestSupport.startServer(0);
        TestSupport.bindMqttService();
        TestSupport.signUp(EMAIL, "P-100");
        // Assigns a controller by its MAC and the room name "Hall"; the first device of the first
        // controller in the answer becomes the device under test.
        ReceiverAssign assign = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class);
        deviceId = assign.data.get(0).devices.get(0).deviceId;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Gives the device another factory type on the server and loads the user, as a refresh does. */
    private void makeDevice(String factoryType, String type, int level) throws Exception {
        // Only the fields set here go out; sensitivity is always 4, and the name and icon are
        // reset to "Lamp" and "bulb" whatever the editor saved before.
        DeviceSave.Device device = new DeviceSave.Device();
        device.deviceId = deviceId;
        device.name = "Lamp";
        device.icon = "bulb";
        device.factoryType = factoryType;
        device.type = type;
        device.settings.level = level;
        device.settings.sensitivity = 4;
        DeviceSave.Body body = new DeviceSave.Body();
        // Uses the token the signed-up session stored in preferences, so the save counts for this
        // test's account.
        body.token = new UserPreferences().getToken();
        body.devices.add(device);
        // Both the save and the reload must succeed, so the local store holds the new type before
        // any editor is opened on it.
        assertTrue(ApiClient.saveDevice(body).success);
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
    }

    private ButtonCreateActivity open() throws Exception {
        // The editor finds its device through the "id" extra.
        return open(new Intent(RuntimeEnvironment.getApplication(), ButtonCreateActivity.class).putExtra("id", deviceId));
    }

    /** Long-presses the controller's device in the switches tab's list (buttons or dimmers); the main screen opens its editor. */
    private ButtonCreateActivity openFromSwitchesTab(int list, int position) throws Exception {
        // setup() takes the main screen through create, start and resume; page 1 of the pager is
        // the switches tab.
        ActivityController<MainLotusActivity> main = Robolectric.buildActivity(MainLotusActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Keeps the view of the last HomeFragment among the attached fragments. If there is none
        // it stays null and the findViewById below throws.
        View tab = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof HomeFragment ? fragment.getView() : tab;
        }
        // Row 0 of the tab's list is the one controller. Inside it, list picks the inner
        // RecyclerView (recycler_view for buttons, recycler_view_speed for dimmers) and position
        // picks the device.
        View hall = row((RecyclerView) tab.findViewById(R.id.recycler_view), 0);
        assertTrue(row((RecyclerView) hall.findViewById(list), position).performLongClick());
        // A one-element array lets the lambda below store the intent, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // Polls until the long press has started an activity. getNextStartedActivity removes the
        // intent from the queue, so it is stored in the same check that tests it.
        waitFor(() -> (started[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        // The main screen is shut down before the editor is built from the captured intent, so
        // only the editor is live during the test.
        main.pause().stop().destroy();
        return open(started[0]);
    }

    private ButtonCreateActivity open(Intent intent) throws Exception {
        // Builds the editor from whichever intent the caller made: a direct one by id or the one
        // the main screen started.
        ActivityController<ButtonCreateActivity> controller = Robolectric.buildActivity(ButtonCreateActivity.class, intent);
        final ButtonCreateActivity activity = controller.setup().get();
        // The create button turning visible is the sign that the device has loaded into the form.
        // Reading views before that would see empty fields.
        waitFor(() -> activity.mBtnCreateAction.getVisibility() == View.VISIBLE);
        // Runs work posted to the main looper for another 100 ms so that list adapters and
        // listeners are in place before the test touches views.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }

    /**
     * Scans the devices array of the server's snapshot for a matching device_id. It returns null
     * when there is none, and a caller that goes on to read a field then throws.
     */
    private static JSONObject serverDevice(ApiStandIn server, String id) throws Exception {
        JSONArray devices = server.snapshot(EMAIL).getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("device_id").equals(id)) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Waits until the adapter holds more than position items. The list is then measured and laid
     * out in a 1000 by 4000 box, because findViewHolderForAdapterPosition returns null for a
     * position that has not been laid out.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The activity finishes itself once its save is done, so waiting for isFinishing orders the
     * server checks after the save.
     */
    private static void save(ButtonCreateActivity activity) throws Exception {
        activity.mBtnCreateAction.performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void editSavesNameIconChildLockAndAutoOff() throws Exception {
        ButtonCreateActivity activity = open();
        // A freshly assigned device opens with the name "Button 1".
        assertEquals("Button 1", activity.mButtonNameView.getText().toString());

        // Picks the fourth icon. The same row's label is then read to compare with the name the
        // pick filled in.
        row(activity.mRecyclerView, 3).performClick();
        String label = ((android.widget.TextView) row(activity.mRecyclerView, 3).findViewById(R.id.item_name)).getText().toString();
        assertEquals("a plain button takes the picked icon's name", label, activity.mButtonNameView.getText().toString());
        activity.mButtonNameView.setText("Reading lamp");
        activity.childLockEnableCheckbox.setChecked(true);
        // Checking auto-off reveals the spinner of times; entry 2 is then chosen.
        activity.autoOffEnableCheckbox.setChecked(true);
        assertEquals(View.VISIBLE, activity.autoOffTimesSpinner.getVisibility());
        activity.autoOffTimesSpinner.setSelection(2);
        save(activity);

        // The server is checked first. Child lock goes out as settings.pinned, and the auto-off
        // goes out as one schedule whose settings.status is false.
        JSONObject device = serverDevice(server, deviceId);
        assertEquals("Reading lamp", device.getString("name"));
        assertTrue(device.getJSONObject("settings").getBoolean("pinned"));
        String savedIcon = device.getString("icon");
        // The saved icon is kept to match against the Realm row below.
        assertFalse("bulb".equals(savedIcon));
        JSONArray schedules = device.getJSONArray("schedules");
        assertEquals("the auto-off goes out as a hidden schedule", 1, schedules.length());
        assertFalse(schedules.getJSONObject(0).getJSONObject("settings").getBoolean("status"));

        // The Realm row must agree with the server: same name and icon, child lock set, and the
        // schedule id the server gave the auto-off.
        Realm realm = Realm.getDefaultInstance();
        DeviceRealm stored = realm.where(DeviceRealm.class).equalTo("uuid", deviceId).findFirst();
        realm.close();
        assertEquals("Reading lamp", stored.getName());
        assertEquals(savedIcon, stored.getIcon());
        assertTrue(stored.isChildLocked());
        assertEquals(schedules.getJSONObject(0).getString("device_schedule_id"), stored.getSchedules().get(0).getScheduleId());
    }

    @Test
    public void deviceNoLongerStoredOpensWithTheNormalTypeOnly() throws Exception {
        // An id that is not in the local store still opens the editor, defaulting to the normal
        // type with the smooth-dimmer choice hidden.
        ButtonCreateActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ButtonCreateActivity.class).putExtra("id", "gone"));
        assertTrue(activity.mNormalTypeRadio.isChecked());
        assertEquals(View.GONE, activity.mSmoothDimmerTypeRadio.getVisibility());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        ButtonCreateActivity activity = open();
        // A name of spaces only counts as empty. The field shows the required error, the activity
        // stays open and the server keeps "Button 1".
        activity.mButtonNameView.setText("  ");
        activity.mBtnCreateAction.performClick();
        assertEquals(activity.getString(R.string.error_field_required), ((EditText) activity.mButtonNameView).getError().toString());
        assertFalse(activity.isFinishing());
        assertEquals("Button 1", serverDevice(server, deviceId).getString("name"));
    }

    @Test
    public void schedulesAreAddedEditedAndDeleted() throws Exception {
        ButtonCreateActivity activity = open();
        // Adding a schedule without changing it saves one schedule marked active; its id is kept
        // to prove that the later edit changes the same schedule.
        activity.mBtnAddSchedule.performClick();
        save(activity);
        JSONArray schedules = serverDevice(server, deviceId).getJSONArray("schedules");
        assertEquals(1, schedules.length());
        String scheduleId = schedules.getJSONObject(0).getString("device_schedule_id");
        assertTrue(schedules.getJSONObject(0).getBoolean("active"));

        // Edit its time to 15:30 in the time picker.
        activity = open();
        // The edit button shows the time picker as a DialogFragment. Idling the looper runs the
        // fragment transaction, after which the picker is the first fragment in the manager.
        row(activity.mRecyclerViewSchedule, 0).findViewById(R.id.edit_btn).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        // Picks 15:30 and confirms with the positive action. The server stores 12-hour time, so
        // this comes back as hour 3, minute 30, "pm", under the same schedule id.
        dialog.hour(15).minute(30);
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        save(activity);
        JSONObject edited = serverDevice(server, deviceId).getJSONArray("schedules").getJSONObject(0);
        assertEquals(scheduleId, edited.getString("device_schedule_id"));
        assertEquals(3, edited.getInt("hour"));
        assertEquals(30, edited.getInt("minute"));
        assertEquals("pm", edited.getString("am_pm"));

        // Delete it: its id goes out as deleted.
        activity = open();
        // Deleting the only schedule and saving leaves none on the server and none on the Realm
        // row.
        row(activity.mRecyclerViewSchedule, 0).findViewById(R.id.delete_btn).performClick();
        save(activity);
        assertEquals(0, serverDevice(server, deviceId).getJSONArray("schedules").length());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(DeviceRealm.class).equalTo("uuid", deviceId).findFirst().getSchedules().size());
        realm.close();
    }

    @Test
    public void stepDimmerSavesItsSpeed() throws Exception {
        // A step dimmer at level 50 opens with the step radio checked and "Speed : 50" shown.
        makeDevice("step_dimmer", "step_dimmer", 50);
        ButtonCreateActivity activity = open();
        assertTrue(activity.mStepDimmerTypeRadio.isChecked());
        assertEquals("Speed : 50", activity.mDimmerSpeedText.getText().toString());
        // The speed row follows the type radio: hidden for normal, shown again for step dimmer.
        activity.mNormalTypeRadio.setChecked(true);
        assertEquals(View.GONE, activity.mSpeedTableRow.getVisibility());
        activity.mStepDimmerTypeRadio.setChecked(true);
        assertEquals(View.VISIBLE, activity.mSpeedTableRow.getVisibility());
        save(activity);
        JSONObject device = serverDevice(server, deviceId);
        // Switching away and back saves the step dimmer factory type and keeps level 50.
        assertEquals("step_dimmer", device.getString("factory_type"));
        assertEquals(50, device.getJSONObject("settings").getInt("level"));
    }

    @Test
    public void typeChoiceSetsTheTypeAndKeepsTheHardwareKind() throws Exception {
        makeDevice("smooth_dimmer", "smooth_dimmer", 40);
        // A smooth dimmer is listed in the dimmer list (recycler_view_speed), so it is opened from
        // there.
        ButtonCreateActivity activity = openFromSwitchesTab(R.id.recycler_view_speed, 0);
        assertTrue(activity.mSmoothDimmerTypeRadio.isChecked());
        activity.mNormalTypeRadio.setChecked(true);
        save(activity);
        JSONObject device = serverDevice(server, deviceId);
        // Choosing normal changes only type, to "button"; factory_type stays smooth_dimmer.
        assertEquals("button", device.getString("type"));
        assertEquals("smooth_dimmer", device.getString("factory_type"));

        // After that save the device appears in the buttons list (recycler_view), but the smooth
        // choice is still offered because the factory type is unchanged; choosing it sets type
        // back to smooth_dimmer.
        activity = openFromSwitchesTab(R.id.recycler_view, 0);
        assertTrue(activity.mNormalTypeRadio.isChecked());
        assertEquals("a smooth dimmer saved as normal still offers smooth", View.VISIBLE, activity.mSmoothDimmerTypeRadio.getVisibility());
        activity.mSmoothDimmerTypeRadio.setChecked(true);
        save(activity);
        device = serverDevice(server, deviceId);
        assertEquals("smooth_dimmer", device.getString("type"));
        assertEquals("smooth_dimmer", device.getString("factory_type"));
    }

    @Test
    public void pickedColourOfAnRgbDeviceIsSavedAtOnceAndKeptByTheNextLoad() throws Exception {
        // For an rgb_led device the editor shows the colour picker row.
        makeDevice("rgb_led", "rgb_led", 0);
        ButtonCreateActivity activity = openFromSwitchesTab(R.id.recycler_view, 0);
        assertEquals(View.VISIBLE, activity.mColorPickerRow.getVisibility());
        activity.mBtnChooseColor.performClick();
        // In the picker dialog's content, children 3, 4 and 5 are the seek bars and child 6 is the
        // button that applies the colour.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) content.getChildAt(3)).setProgress(200);
        ((SeekBar) content.getChildAt(4)).setProgress(100);
        ((SeekBar) content.getChildAt(5)).setProgress(50);
        ((Button) content.getChildAt(6)).performClick();
        // The colour goes to the server as soon as the dialog button is pressed, with no editor
        // save, and the dialog closes. optInt reads 0 until max_level arrives, so this polls until
        // it is 200.
        waitFor(() -> serverDevice(server, deviceId).getJSONObject("settings").optInt("max_level") == 200);
        JSONObject settings = serverDevice(server, deviceId).getJSONObject("settings");
        // The three bars map to max_level 200, min_level 100 and step 50.
        assertEquals(100, settings.getInt("min_level"));
        assertEquals(50, settings.getInt("step"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After a fresh user load the reopened editor shows Color.rgb(200, 100, 50), so the three
        // levels are read back as red, green and blue.
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
        activity = openFromSwitchesTab(R.id.recycler_view, 0);
        assertEquals(Color.rgb(200, 100, 50), ((ColorDrawable) activity.mSelectedColorView.getBackground()).getColor());
    }
}
