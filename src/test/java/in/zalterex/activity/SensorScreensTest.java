package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static in.zalterex.activity.RoomScreensTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.dialog.IconPickerDialog;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.TimeWindow;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.*;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/** The sensor editor, opened with the sensor's uuid as the main screen opens it, and its trigger editor. */
@RunWith(RobolectricTestRunner.class)
public class SensorScreensTest {

    /**
     * Account used both to sign up and to read the server snapshot, so the two must stay the same.
     */
    private static final String EMAIL = "asha@example.com";

    private ApiStandIn server;
    /**
     * Device ids of the assigned receiver, in the server's order; index 0 is the sensor and
     * indexes 1 and 2 serve as trigger members.
     */
    private final List<String> ids = new ArrayList<>();

    /** Signs up, adds a receiver and makes its first device a sensor of the given type. */
    private void start(String factoryType) throws Exception {
        // Must run before anything else in a test, since tearDown stops this server
        // unconditionally.
        server = TestSupport.startServer(0);
        TestSupport.signUp(EMAIL, "P-100");
        // Collects every device of the first assigned receiver, so ids.get(0) through ids.get(2)
        // are available to later helpers.
        for (ReceiverAssign.Device d : runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class).data.get(0).devices) {
            ids.add(d.deviceId);
        }
        DeviceSave.Device device = new DeviceSave.Device();
        device.deviceId = ids.get(0);
        device.name = "Hall sensor";
        device.icon = "bulb";
        device.factoryType = factoryType;
        device.type = factoryType;
        // Rank 30000 is what the sensor screen shows as "30 Seconds", as
        // editedSensorSavesNameIconAndInterval asserts.
        device.settings.rank = 30000;
        DeviceSave.Body body = new DeviceSave.Body();
        body.token = new UserPreferences().getToken();
        body.devices.add(device);
        assertTrue(ApiClient.saveDevice(body).success);
        // The user load has to come after the save, so that the local store holds the sensor
        // before any screen opens it.
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates a trigger straight through the API, bypassing the editor, and returns the id the
     * server assigns. The window runs from 540 to 1050 minutes, which the list shows as "09:00
     * am-05:30 pm" (9×60 and 17×60+30). The members are device 1 switched on and device 2 switched
     * off, which members formats as "1:true 2:false ".
     */
    private String addTrigger(boolean status) {
        TriggerSave.Body body = new TriggerSave.Body();
        body.token = new UserPreferences().getToken();
        body.deviceId = ids.get(0);
        body.name = "Too hot";
        body.status = status;
        body.notify = true;
        body.startTime = 540;
        body.endTime = 1050;
        TriggerSave.Condition cond = new TriggerSave.Condition();
        cond.minValue = 20;
        cond.maxValue = 35;
        body.conditions.add(cond);
        // i runs from 1 to 2, so the sensor itself at index 0 is never added as a member.
        for (int i = 1; i <= 2; i++) {
            TriggerSave.Device d = new TriggerSave.Device();
            d.deviceId = ids.get(i);
            d.settings.power = i == 1;
            body.devices.add(d);
        }
        return ApiClient.saveTrigger(body).data.deviceTriggerId;
    }

    /**
     * Opens the sensor by its uuid in the "id" extra. It waits for the adapter because the list is
     * filled asynchronously, and reading rows earlier would find none.
     */
    private SensorUpdateCreateActivity openSensor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorUpdateCreateActivity.class).putExtra("id", ids.get(0));
        SensorUpdateCreateActivity screen = Robolectric.buildActivity(SensorUpdateCreateActivity.class, intent).setup().get();
        waitFor(() -> screen.mRecyclerView.getAdapter() != null);
        return screen;
    }

    private static SensorTriggerCreateActivity openTrigger(Intent intent) throws Exception {
        SensorTriggerCreateActivity editor = Robolectric.buildActivity(SensorTriggerCreateActivity.class, intent).setup().get();
        waitFor(() -> editor.mRecyclerView.getAdapter() != null);
        return editor;
    }

    /**
     * Returns cell i of the device list nested in row 0 of the trigger editor; clicking a cell
     * changes that device's membership and power state.
     */
    private static View cell(SensorTriggerCreateActivity editor, int i) {
        return row((RecyclerView) row(editor.mRecyclerView, 0).findViewById(R.id.recycler_view), i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper first so that a dialog fragment shown by a click is committed. It then
     * presses the positive button of every dialog fragment currently attached.
     */
    private static void positive(android.support.v4.app.FragmentActivity screen) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
            }
        }
    }

    /**
     * Returns only the first trigger stored for the account, or null when there is none, which
     * lets tests assert that nothing was saved.
     */
    private JSONObject trigger() throws Exception {
        JSONArray all = server.snapshot(EMAIL).getJSONArray("device_triggers");
        return all.length() > 0 ? all.getJSONObject(0) : null;
    }

    /**
     * Builds, for each member, its position in ids and its power setting, e.g. "1:true 2:false ",
     * with a trailing space. A device not in ids would show as -1.
     */
    private String members(JSONObject trigger) throws Exception {
        JSONArray items = trigger.getJSONArray("devices");
        String out = "";
        for (int i = 0; i < items.length(); i++) {
            out += ids.indexOf(items.getJSONObject(i).getString("device_id")) + ":" + items.getJSONObject(i).getJSONObject("settings").get("power") + " ";
        }
        return out;
    }

    /**
     * Returns the first row whose key field equals id, or null when none matches.
     */
    private static <T extends io.realm.RealmObject> T stored(Class<T> type, String key, String id) {
        Realm realm = Realm.getDefaultInstance();
        T row = realm.where(type).equalTo(key, id).findFirst();
        realm.close();
        return row;
    }

    @Test
    public void editedSensorSavesNameIconAndInterval() throws Exception {
        // The sensor opens with the rank saved in start, so the interval checkbox is on and "30
        // Seconds" is selected.
        start("temperature_sensor");
        SensorUpdateCreateActivity screen = openSensor();
        assertEquals("Hall sensor", screen.mNameTitleView.getText().toString());
        assertTrue(screen.timeIntervalCheckbox.isChecked());
        assertEquals("30 Seconds", screen.timeIntervalSpinner.getSelectedItem());
        assertFalse(screen.sensitivityCheckbox.isChecked());

        screen.mNameTitleView.performClick();
        // A name made only of a space is rejected with a toast, and the screen stays open.
        screen.mSensorEditView.setText(" ");
        screen.mBtnCreateAction.performClick();
        assertEquals("Please enter the sensor name.", ShadowToast.getTextOfLatestToast());
        screen.mSensorEditView.setText("Hall temperature");
        screen.mIconHolderView.performClick();
        ShadowLooper.idleMainLooper();
        IconPickerDialog picker = (IconPickerDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        // Picks the first icon in the picker; the test only asserts that the result differs from
        // the "bulb" set in start.
        row((RecyclerView) picker.getDialog().findViewById(R.id.recycler_view), 0).performClick();
        // Spinner index 16 reads "1 Hour 40 Minutes", which is 100 minutes, or 6000 seconds. It is
        // saved as rank 6000000, on the same scale as the 30000 that showed "30 Seconds".
        screen.timeIntervalSpinner.setSelection(16);
        assertEquals("1 Hour 40 Minutes", screen.timeIntervalSpinner.getSelectedItem());
        screen.mBtnCreateAction.performClick();
        waitFor(screen::isFinishing);

        JSONObject device = server.snapshot(EMAIL).getJSONArray("devices").getJSONObject(0);
        assertEquals("Hall temperature", device.getString("name"));
        assertNotEquals("bulb", device.getString("icon"));
        assertEquals("6000000 0", device.getJSONObject("settings").getInt("rank") + " " + device.getJSONObject("settings").getInt("order"));
        DeviceRealm sensor = stored(DeviceRealm.class, "uuid", ids.get(0));
        // The local Realm copy must carry the same name and icon that the server stored.
        assertEquals("Hall temperature " + device.getString("icon"), sensor.getName() + " " + sensor.getIcon());
    }

    @Test
    public void addedTriggerIsSavedOnAndListed() throws Exception {
        start("temperature_sensor");
        SensorUpdateCreateActivity screen = openSensor();
        // The trigger list stays hidden while the sensor has no triggers.
        assertEquals(View.GONE, screen.mRecyclerView.getVisibility());
        screen.mBtnCreateTrigger.performClick();
        // The editor is built from the intent the sensor screen actually started, so any extras it
        // passes are covered.
        SensorTriggerCreateActivity editor = openTrigger(shadowOf(screen).getNextStartedActivity());

        editor.mBtnCreateAction.performClick();
        assertEquals(editor.getString(R.string.error_field_required), editor.mNameTitleView.getError());
        editor.mNameTitleView.setText("Too hot");
        editor.mNotifyMeEnable.setChecked(true);
        // Min index 3 and max index 6 are saved as 20 and 35, as asserted below.
        editor.mMinValuesSpinner.setSelection(3);
        editor.mMaxValuesSpinner.setSelection(6);
        assertEquals("35°C", editor.mMaxValuesSpinner.getSelectedItem());
        editor.mCheckboxScheduleEnable.setChecked(true);
        editor.mStartTime.performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) editor.getSupportFragmentManager().getFragments().get(0)).getDialog();
        // 19:30 is stored as 1170 minutes (19×60+30). The end time is left alone and is saved as
        // 1439, which is 23:59 and shown as "11:59 pm".
        time.hour(19).minute(30);
        time.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // One click on cell 0 and two on cell 1 give the members "1:true 2:false", so the second
        // click on a cell turns that device's power off.
        cell(editor, 0).performClick();
        cell(editor, 1).performClick();
        cell(editor, 1).performClick();
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject trigger = trigger();
        assertEquals("Too hot true true 1170 1439", trigger.getString("name") + " " + trigger.getBoolean("status") + " "
                + trigger.getBoolean("notify") + " " + trigger.getInt("start_time") + " " + trigger.getInt("end_time"));
        JSONObject cond = trigger.getJSONArray("conditions").getJSONObject(0);
        assertEquals("20 35", cond.getInt("min_value") + " " + cond.getInt("max_value"));
        assertEquals("1:true 2:false ", members(trigger));
        // The local TimeWindow is keyed by the server's trigger id in its label field.
        TimeWindow window = stored(TimeWindow.class, "label", trigger.getString("device_trigger_id"));
        assertEquals("Too hot true", window.getName() + " " + window.isEnabled());
        // The sensor screen refreshes its list after the editor closes, so the wait covers both
        // the visibility and the count of one row.
        waitFor(() -> screen.mRecyclerView.getVisibility() == View.VISIBLE && screen.mRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals("07:30 pm-11:59 pm", text(row(screen.mRecyclerView, 0), R.id.time_title));
    }

    @Test
    public void motionTriggerSendsMotionAndAutoOff() throws Exception {
        start("motion_sensor");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorTriggerCreateActivity.class)
                .putExtra("device_id", ids.get(0)).putExtra("type", "motion_sensor");
        SensorTriggerCreateActivity editor = openTrigger(intent);
        assertEquals(View.VISIBLE, editor.motionWrapper.getVisibility());
        editor.mNameTitleView.setText("Someone in");
        editor.mMotionSpinner.setSelection(1);
        editor.autoOffEnableCheckbox.setChecked(true);
        editor.autoOffTimesSpinner.setSelection(7);
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject trigger = trigger();
        JSONObject cond = trigger.getJSONArray("conditions").getJSONObject(0);
        assertEquals("1 1 120 0", cond.getInt("min_value") + " " + cond.getInt("max_value") + " "
                + trigger.getInt("auto_off") + " " + trigger.getInt("start_time"));
    }

    @Test
    public void sensorOrTriggerNoLongerStoredDoesNotCrashItsScreen() throws Exception {
        start("temperature_sensor");
        SensorUpdateCreateActivity sensor = Robolectric.buildActivity(SensorUpdateCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SensorUpdateCreateActivity.class).putExtra("id", "gone")).setup().get();
        assertEquals("Update Sensor", sensor.getTitle().toString());
        SensorTriggerCreateActivity trigger = Robolectric.buildActivity(SensorTriggerCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SensorTriggerCreateActivity.class)
                        .putExtra("id", "gone").putExtra("type", "temperature_sensor")).setup().get();
        assertTrue(trigger.isFinishing());
    }

    @Test
    public void refusedTriggerKeepsTheEditorOpenWithTheServersMessage() throws Exception {
        start("motion_sensor");
        SensorTriggerCreateActivity editor = openTrigger(new Intent(RuntimeEnvironment.getApplication(), SensorTriggerCreateActivity.class)
                .putExtra("device_id", "gone").putExtra("type", "motion_sensor"));
        editor.mNameTitleView.setText("Someone in");
        editor.mBtnCreateAction.performClick();
        waitFor(() -> "Unknown device gone".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        assertNull(trigger());
    }

    @Test
    public void openedTriggerKeepsItsSettingsAndIsEditedInPlace() throws Exception {
        start("temperature_sensor");
        String id = addTrigger(true);
        SensorUpdateCreateActivity screen = openSensor();
        View shown = row(screen.mRecyclerView, 0);
        assertEquals("Too hot 09:00 am-05:30 pm", text(shown, R.id.title_name) + " " + text(shown, R.id.time_title));
        assertTrue(((Checkable) shown.findViewById(R.id.toggle_btn)).isChecked());
        shown.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(id, opened.getStringExtra("id"));

        SensorTriggerCreateActivity editor = openTrigger(opened);
        assertEquals("Too hot", editor.mNameTitleView.getText().toString());
        assertTrue(editor.mNotifyMeEnable.isChecked() && editor.mCheckboxScheduleEnable.isChecked());
        assertEquals("20°C 35°C", editor.mMinValuesSpinner.getSelectedItem() + " " + editor.mMaxValuesSpinner.getSelectedItem());
        assertEquals("ON OFF", text(cell(editor, 0), R.id.item_status) + " " + text(cell(editor, 1), R.id.item_status));
        editor.mNameTitleView.setText("Very hot");
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject trigger = trigger();
        assertEquals(id + " Very hot true 540", trigger.getString("device_trigger_id") + " " + trigger.getString("name") + " "
                + trigger.getBoolean("status") + " " + trigger.getInt("start_time"));
        assertEquals("1:true 2:false ", members(trigger));
        assertEquals(1, server.snapshot(EMAIL).getJSONArray("device_triggers").length());
    }

    @Test
    public void switchedTriggerIsStored() throws Exception {
        start("temperature_sensor");
        String id = addTrigger(false);
        SensorUpdateCreateActivity screen = openSensor();
        ((Checkable) row(screen.mRecyclerView, 0).findViewById(R.id.toggle_btn)).setChecked(true);
        waitFor(() -> trigger().getBoolean("status") && stored(TimeWindow.class, "label", id).isEnabled());
    }

    @Test
    public void confirmedDeleteRemovesTheTrigger() throws Exception {
        start("temperature_sensor");
        String id = addTrigger(false);
        SensorUpdateCreateActivity screen = openSensor();
        row(screen.mRecyclerView, 0).findViewById(R.id.delete_btn).performClick();
        positive(screen);
        waitFor(() -> trigger() == null && stored(TimeWindow.class, "label", id) == null);
        waitFor(() -> screen.mRecyclerView.getAdapter().getItemCount() == 0);
    }
}
