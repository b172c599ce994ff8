/*
 * Drives the mood and schedule tabs and their editor screens under Robolectric against a local
 * server started for each test, then checks the result in three places: the server's snapshot of
 * the account, the local Realm database and the visible list. Each test calls start first, which
 * signs up and assigns a receiver whose devices fill ids. Helpers then add moods or schedules
 * through jobs, host a tab in a bare activity, and click rows, toggles and dialog buttons. Most
 * checks poll with waitFor because loading and saving finish on other threads, and tearDown stops
 * the server after every test.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static in.zalterex.activity.RoomScreensTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.dialog.IconPickerDialog;
import in.zalterex.data.db.*;
import in.zalterex.fragment.MoodFragment;
import in.zalterex.fragment.ScheduleFragment;
import in.zalterex.http.model.*;
import in.zalterex.jobs.*;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/** The mood and schedule tabs, hosted as the main screen hosts them, and their editors. */
@RunWith(RobolectricTestRunner.class)
public class MoodsAndSchedulesTest {

    private static final String EMAIL = "asha@example.com";
    /**
     * DAYS runs in Calendar order from Sunday, so index i matches DAY_OF_WEEK minus one; on a
     * Friday, DAY_OF_WEEK 6 gives index 5, the Friday box.
     */
    private static final int[] DAYS = {R.id.checkbox_sun, R.id.checkbox_mon, R.id.checkbox_tue, R.id.checkbox_wed,
            R.id.checkbox_thu, R.id.checkbox_fri, R.id.checkbox_sat};

    private ApiStandIn server;
    /**
     * Device ids in the order the receiver assignment returned them; members and addMood work by
     * position in this list, so the order must stay fixed within a test.
     */
    private final List<String> ids = new ArrayList<>();

    private void start(int hubPort) throws Exception {
        server = TestSupport.startServer(hubPort);
        TestSupport.signUp(EMAIL, "P-100");
        // Takes the devices of the first entry in the assignment answer; tests that use ids.get(1)
        // or cell 2 rely on it holding at least that many.
        for (ReceiverAssign.Device d : runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class).data.get(0).devices) {
            ids.add(d.deviceId);
        }
    }

    @After
    public void tearDown() {
        // Relies on start having run; a test that fails before start leaves server null here.
        server.stop();
    }

    private static RecyclerView host(Fragment tab) {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.setTheme(R.style.AppTheme_NoActionBarBlue);
        // commitNow builds the tab's view at once, so getView is not null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView().findViewById(R.id.recycler_view);
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) throws Exception {
        A editor = Robolectric.buildActivity(type, intent).setup().get();
        // The editor fills its device grid later, so without this wait callers would find no rows.
        waitFor(() -> ((RecyclerView) editor.findViewById(R.id.recycler_view)).getAdapter() != null);
        return editor;
    }

    private static Intent clickRow(Fragment tab) throws Exception {
        row(shownList(tab), 0).performClick();
        // Robolectric records the started intent instead of launching it, so tests open the editor
        // themselves with this intent.
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    private static View cell(Activity editor, int i) {
        // Cells sit in a list nested inside the first row of the editor's outer list, and i picks
        // a device cell in that inner list.
        return row((RecyclerView) row(editor.findViewById(R.id.recycler_view), 0).findViewById(R.id.recycler_view), i);
    }

    private static String shown(View view, int id) {
        TextView text = view.findViewById(id);
        // A hidden label reads as empty, so "" means the cell shows no status at all, unlike
        // "OFF".
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private static RecyclerView shownList(Fragment tab) throws Exception {
        RecyclerView list = host(tab);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static void switchOn(Fragment tab) throws Exception {
        Checkable toggle = row(shownList(tab), 0).findViewById(R.id.toggle_btn);
        // The toggle must show the stored off state before it is flipped; setChecked then fires
        // the tab's listener as a tap would.
        assertFalse("shown as stored", toggle.isChecked());
        toggle.setChecked(true);
    }

    private static RecyclerView confirmDelete(Fragment tab) throws Exception {
        RecyclerView list = shownList(tab);
        row(list, 0).findViewById(R.id.delete_btn).performClick();
        // Runs pending main-thread work so the confirmation dialog fragment is added before the
        // manager is searched.
        ShadowLooper.idleMainLooper();
        for (Fragment f : tab.getFragmentManager().getFragments()) {
            // Presses the positive button on every open dialog fragment, so the confirmation is
            // expected to be the only one showing.
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
            }
        }
        return list;
    }

    private String members(JSONObject record, String key) throws Exception {
        JSONArray items = record.getJSONArray("devices");
        String out = "";
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Each member becomes its position in ids, a colon, the setting and a space, so two
            // devices with power on and off give "0:true 1:false ", trailing space included. A
            // device id not in ids shows as -1.
            out += ids.indexOf(item.getString("device_id")) + ":" + item.getJSONObject("settings").get(key) + " ";
        }
        return out;
    }

    private JSONObject record(String list, int i) throws Exception {
        JSONArray all = server.snapshot(EMAIL).getJSONArray(list);
        // Returns null instead of throwing when the list has no entry i, which lets tests assert
        // that something is absent.
        return all.length() > i ? all.getJSONObject(i) : null;
    }

    private boolean serverPower(int device) throws Exception {
        // Reads the device at that position in the server's devices list, not by id.
        return record("devices", device).getJSONObject("settings").getBoolean("power");
    }

    private static <T extends io.realm.RealmObject> T stored(Class<T> type, String key, String id) {
        Realm realm = Realm.getDefaultInstance();
        // findFirst gives null when nothing matches, which the delete tests wait for.
        T row = realm.where(type).equalTo(key, id).findFirst();
        realm.close();
        return row;
    }

    private String addMood(int level, boolean... power) throws Exception {
        List<MoodDevice> devices = new ArrayList<>();
        // The number of flags sets how many members the mood has, each taking the next id; level
        // is shared by all of them.
        for (int i = 0; i < power.length; i++) {
            MoodDevice d = new MoodDevice();
            d.deviceId = ids.get(i);
            d.settings.power = power[i];
            d.settings.level = level;
            devices.add(d);
        }
        return runJob(new MoodCreateRequest(null, 0, "yoga", "Evening", devices, false), MoodCreate.class).data.themeId;
    }

    private String addSchedule(boolean status) throws Exception {
        List<ScheduleDevice> devices = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ScheduleDevice d = new ScheduleDevice();
            d.deviceId = ids.get(i);
            // Only the first device is set on, so schedules made here always read "0:true 1:false
            // ".
            d.settings.status = i == 0;
            devices.add(d);
        }
        // Monday and Friday, in the same Sunday-first order as DAYS.
        Boolean[] days = {false, true, false, false, false, true, false};
        return runJob(new ScheduleCreateTask(null, 0, "Wake up", devices, status, 7, 30, 1, true, days), ScheduleCreate.class).data.scheduleId;
    }

    @Test
    public void createdMoodIsSavedAndListed() throws Exception {
        start(0);
        MoodFragment tab = new MoodFragment();
        RecyclerView list = host(tab);
        // The hint shows once the empty list has loaded, so the editor opens on a known empty
        // account.
        waitFor(() -> tab.getView().findViewById(R.id.hint_view).getVisibility() == View.VISIBLE);

        MoodCreateActivity editor = open(MoodCreateActivity.class, new Intent(tab.getActivity(), MoodCreateActivity.class));
        editor.mBtnCreateAction.performClick();
        // Saving without a name only warns and keeps the editor open.
        assertEquals("Please enter the mood name.", ShadowToast.getTextOfLatestToast());
        editor.mIconHolderView.performClick();
        ShadowLooper.idleMainLooper();
        IconPickerDialog picker = (IconPickerDialog) editor.getSupportFragmentManager().findFragmentByTag("dialog");
        // Picking the first icon also fills the name, here "All Off", and sets the icon stored as
        // all_off; the name is then overwritten.
        row((RecyclerView) picker.getDialog().findViewById(R.id.recycler_view), 0).performClick();
        assertEquals("All Off", editor.mNameTitleView.getText().toString());
        editor.mNameTitleView.setText("Evening");
        cell(editor, 0).performClick();
        // A cell click flips its device: cell 0 clicked once ends ON, and cell 1 clicked twice
        // goes ON then OFF.
        cell(editor, 1).performClick();
        cell(editor, 1).performClick();
        assertEquals("ON", shown(cell(editor, 0), R.id.item_status));
        assertEquals("OFF", shown(cell(editor, 1), R.id.item_status));
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject theme = record("themes", 0);
        assertEquals("Evening", theme.getString("name"));
        assertEquals("all_off", theme.getString("icon"));
        assertEquals("0:true 1:false ", members(theme, "power"));
        GroupRealm mood = stored(GroupRealm.class, "id", theme.getString("theme_id"));
        // The local copy must match the server: same title, and the first member powered on.
        assertEquals("Evening true", mood.getTitle() + " " + mood.getMembers().get(0).isPowerOn());
        waitFor(() -> list.getAdapter() != null && "Evening".equals(shown(row(list, 0), R.id.title_name)));
    }

    @Test
    public void openedMoodKeepsItsMembersAndIsEditedInPlace() throws Exception {
        start(0);
        String id = addMood(3, true, true);
        MoodFragment tab = new MoodFragment();
        Intent opened = clickRow(tab);
        assertEquals(id, opened.getStringExtra("id"));

        MoodCreateActivity editor = open(MoodCreateActivity.class, opened);
        assertEquals("Evening", editor.mNameTitleView.getText().toString());
        // Both members of the mood show ON, while the third cell, a device not in the mood, shows
        // no status.
        assertEquals("ON", shown(cell(editor, 1), R.id.item_status));
        assertEquals("", shown(cell(editor, 2), R.id.item_status));
        editor.mNameTitleView.setText("Night");
        // Flips the second member off; the level of 3 set at creation must survive the save
        // unchanged.
        cell(editor, 1).performClick();
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject theme = record("themes", 0);
        assertEquals(id, theme.getString("theme_id"));
        assertEquals("Night", theme.getString("name"));
        assertEquals("0:true 1:false ", members(theme, "power"));
        assertEquals("0:3 1:3 ", members(theme, "level"));
        // No second theme shows the save edited the existing one instead of adding another.
        assertEquals(null, record("themes", 1));
    }

    @Test
    public void switchedMoodSwitchesItsDevicesOnline() throws Exception {
        start(0);
        String id = addMood(1, true, false);
        switchOn(new MoodFragment());
        // The cloud must record the mood as on and the local row must follow before device power
        // is checked.
        waitFor(() -> record("themes", 0).getBoolean("status") && stored(GroupRealm.class, "id", id).isOn());
        assertTrue(serverPower(0));
        assertFalse(serverPower(1));
    }

    @Test
    public void switchedMoodGoesThroughTheHubOffline() throws Exception {
        start(80);
        String id = addMood(1, true, false);
        new UserPreferences().setOfflineMode(true);
        // Points the cloud address elsewhere, so any change the server sees must have come through
        // the hub.
        System.setProperty("zalterex.api.url", "http://127.0.0.1:9/app/1.3/");
        switchOn(new MoodFragment());
        waitFor(() -> serverPower(0) && stored(GroupRealm.class, "id", id).isOn());
        assertFalse(serverPower(1));
        // The theme's status stays false because the switch went only through the hub.
        assertFalse("the cloud is not asked", record("themes", 0).getBoolean("status"));
    }

    @Test
    public void answersReachingAMoodTabThatStartedNoneAreShown() throws Exception {
        start(0);
        String id = addMood(1, true);
        // Hosts a fresh tab while the jobs below run outside it, and the tab must still show their
        // answers.
        shownList(new MoodFragment()); // the tab made again while its toggle and delete ran
        new UserPreferences().setToken("stale");
        MoodOnOff switched = runJob(new MoodOnOffRequest(id, true), MoodOnOff.class);
        ShadowLooper.idleMainLooper();
        // The toast must carry the switch answer's own message text.
        assertEquals(switched.message.description, ShadowToast.getTextOfLatestToast());
        runJob(new MoodDeleteRequest(id), MoodDelete.class);
        ShadowLooper.idleMainLooper();
        // One toast for each answer, so the delete answer was shown as well and neither was shown
        // twice.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void confirmedDeleteRemovesTheMood() throws Exception {
        start(0);
        String id = addMood(1, true);
        RecyclerView list = confirmDelete(new MoodFragment());
        // Both the server record and the Realm row must be gone before the list is checked.
        waitFor(() -> record("themes", 0) == null && stored(GroupRealm.class, "id", id) == null);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void createdScheduleIsSavedAndListed() throws Exception {
        start(0);
        ScheduleFragment tab = new ScheduleFragment();
        RecyclerView list = host(tab);
        waitFor(() -> tab.getView().findViewById(R.id.hint_view).getVisibility() == View.VISIBLE);

        ScheduleCreateActivity editor = open(ScheduleCreateActivity.class, new Intent(tab.getActivity(), ScheduleCreateActivity.class));
        Calendar inAnHour = Calendar.getInstance();
        inAnHour.add(Calendar.HOUR_OF_DAY, 1);
        for (int i = 0; i < 7; i++) {
            // With no time picked, the default is an hour ahead and only that time's weekday
            // starts checked; near midnight this is the next day.
            assertEquals("the default time's weekday starts checked", i == inAnHour.get(Calendar.DAY_OF_WEEK) - 1,
                    ((CompoundButton) editor.findViewById(DAYS[i])).isChecked());
        }
        editor.mBtnCreateAction.performClick();
        assertEquals("Please enter the schedule name.", ShadowToast.getTextOfLatestToast());
        editor.mScheduleTime.performClick();
        ShadowLooper.idleMainLooper();
        // The time dialog is taken as the first fragment, so no other fragment may be on the
        // editor at this point.
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) editor.getSupportFragmentManager().getFragments().get(0)).getDialog();
        picker.hour(19).minute(30);
        picker.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // Leaves only Sunday and Saturday checked, which are stored below as the first and last
        // repeat days.
        for (int i = 0; i < 7; i++) {
            ((CompoundButton) editor.findViewById(DAYS[i])).setChecked(i == 0 || i == 6);
        }
        editor.mRepeatCheckbox.setChecked(true);
        editor.mNameTitleView.setText("Lights out");
        cell(editor, 0).performClick();
        cell(editor, 1).performClick();
        cell(editor, 1).performClick();
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject schedule = record("schedules", 0);
        assertEquals("Lights out", schedule.getString("name"));
        // Picking 19:30 is stored as hour 7, minute 30 and pm.
        assertEquals("7 30 pm true", schedule.getInt("hour") + " " + schedule.getInt("minute") + " "
                + schedule.getString("am_pm") + " " + schedule.getBoolean("repeat"));
        assertEquals("[true,false,false,false,false,false,true]", schedule.getJSONArray("repeat_days").toString());
        assertEquals("0:true 1:false ", members(schedule, "status"));
        // Local schedules are found by their name field, which holds the server's schedule_id.
        DeviceConfig stored = stored(DeviceConfig.class, "name", schedule.getString("schedule_id"));
        assertEquals("Lights out false", stored.getScheduleName() + " " + stored.getDevices().get(1).isOn());
        waitFor(() -> list.getAdapter() != null && "Lights out".equals(shown(row(list, 0), R.id.title_name)));
    }

    @Test
    public void openedScheduleKeepsItsSettingsAndIsEditedInPlace() throws Exception {
        start(0);
        String id = addSchedule(true);
        ScheduleFragment tab = new ScheduleFragment();
        Intent opened = clickRow(tab);
        assertEquals(id, opened.getStringExtra("id"));

        ScheduleCreateActivity editor = open(ScheduleCreateActivity.class, opened);
        assertEquals("Wake up", editor.mNameTitleView.getText().toString());
        // The time shown and the checked Friday box both come from the values addSchedule used.
        assertEquals("7:30 PM", editor.mScheduleTime.getText().toString());
        assertTrue(editor.mRepeatCheckbox.isChecked());
        assertTrue(((CompoundButton) editor.findViewById(R.id.checkbox_fri)).isChecked());
        assertEquals("ON", shown(cell(editor, 0), R.id.item_status));
        assertEquals("OFF", shown(cell(editor, 1), R.id.item_status));
        editor.mNameTitleView.setText("Get up");
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject schedule = record("schedules", 0);
        assertEquals(id, schedule.getString("schedule_id"));
        assertEquals("Get up", schedule.getString("name"));
        // Status stays true from addSchedule(true) because only the name was changed.
        assertEquals("7 30 pm true", schedule.getInt("hour") + " " + schedule.getInt("minute") + " "
                + schedule.getString("am_pm") + " " + schedule.getBoolean("status"));
        assertEquals("0:true 1:false ", members(schedule, "status"));
        assertEquals(null, record("schedules", 1));
    }

    @Test
    public void scheduleTabViewMadeAgainShowsTheListAndOneLeftWhileLoadingIsLeftAlone() throws Exception {
        start(0);
        addSchedule(false);
        ScheduleFragment tab = new ScheduleFragment();
        shownList(tab);
        android.support.v4.app.FragmentManager manager = tab.getFragmentManager();
        // Detaching and attaching destroys the tab's view and builds a new one, which starts
        // loading its list again.
        manager.beginTransaction().detach(tab).commitNow();
        manager.beginTransaction().attach(tab).commitNow();
        manager.beginTransaction().detach(tab).commitNow(); // left while the new view's list loads
        // Gives the load started by the second view time to finish while the tab is detached;
        // idling then delivers its result to a tab with no view, which must be ignored without
        // failing.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        manager.beginTransaction().attach(tab).commitNow();
        RecyclerView again = tab.getView().findViewById(R.id.recycler_view);
        // The view built on the last attach must load and show the single schedule.
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
    }

    @Test
    public void switchedScheduleIsStored() throws Exception {
        start(0);
        String id = addSchedule(false);
        switchOn(new ScheduleFragment());
        // Both the server and the local row must show the schedule switched on.
        waitFor(() -> record("schedules", 0).getBoolean("status") && stored(DeviceConfig.class, "name", id).isOn());
    }

    @Test
    public void confirmedDeleteRemovesTheSchedule() throws Exception {
        start(0);
        String id = addSchedule(false);
        RecyclerView list = confirmDelete(new ScheduleFragment());
        waitFor(() -> record("schedules", 0) == null && stored(DeviceConfig.class, "name", id) == null);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
