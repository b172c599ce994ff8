/*
 * Form for creating or updating a device schedule: a name, a time, seven weekday boxes, a repeat
 * flag and a set of chosen devices. onCreate reads an optional "id" extra and, when one is
 * present, fills the form from the matching stored DeviceConfig from Realm. It hands that
 * schedule's devices to DeviceLoaderTask, which builds one DeviceSet per room in the background,
 * preselects the stored devices and gives the groups to GroupAdapter. Adapter callbacks keep
 * selectedDevices current; saveSchedule turns it into ScheduleDevice entries and queues a
 * ScheduleCreateTask. The ScheduleCreate event that follows dismisses the loading dialog and
 * closes the screen on success.
 */
package in.zalterex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.GroupAdapter;
import in.zalterex.event.HideEvent;
import in.zalterex.event.IconPickListener;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.model.DeviceInfo;
import in.zalterex.data.db.DeviceConfig;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.FavoriteRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.jobs.ScheduleCreateTask;
import in.zalterex.http.model.ScheduleCreate;
import in.zalterex.http.model.ScheduleDevice;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleCreateActivity extends BaseActivity implements View.OnClickListener, GroupAdapter.OnGroupItemListener, IconPickListener {

    /**
     * Filled by loadDevices for stored devices and by the adapter's select and deselect callbacks,
     * then read by saveSchedule.
     */
    private final List<DeviceRealm> selectedDevices = new ArrayList<>();

    @Bind(R.id.name_title)
    EditText mNameTitleView;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_create)
    Button mBtnCreateAction;
    @Bind(R.id.cancel_action)
    Button mBtnCancelAction;
    @Bind(R.id.txt_schedule_time)
    TextView mScheduleTime;
    @Bind(R.id.checkbox_is_repeating)
    CheckBox mRepeatCheckbox;

    /**
     * Index 0 is Sunday through index 6 Saturday, fixed by the order of adds in onCreate. Stored
     * day flags and the repeatDays array use the same indexing.
     */
    private List<CheckBox> dayCheckboxes = new ArrayList<>();

    /**
     * Set to true only when onCreate finds an "id" extra.
     */
    private boolean isEditing;
    private String scheduleId;
    private SpotsDialog loadingDialog;

    /**
     * Starts one hour from now; edit mode sets it from the stored hour, minute and AM_PM, and the
     * time picker changes it later.
     */
    private Calendar scheduleTime;
    /**
     * Assigned only from a stored schedule, so it keeps the default false in create mode.
     */
    private boolean isOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adding Sunday first makes the index equal Calendar.DAY_OF_WEEK minus 1 (SUNDAY is 1, so
        // it maps to 0).
        dayCheckboxes.add((CheckBox) findViewById(R.id.checkbox_sun));
        dayCheckboxes.add((CheckBox) findViewById(R.id.checkbox_mon));
        dayCheckboxes.add((CheckBox) findViewById(R.id.checkbox_tue));
        dayCheckboxes.add((CheckBox) findViewById(R.id.checkbox_wed));
        dayCheckboxes.add((CheckBox) findViewById(R.id.checkbox_thu));
        dayCheckboxes.add((CheckBox) findViewById(R.id.checkbox_fri));
        dayCheckboxes.add((CheckBox) findViewById(R.id.checkbox_sat));

        Bundle extras = getIntent().getExtras();
        // With no extras, getExtras gives null and getString throws; the catch leaves scheduleId
        // null, which selects create mode.
        try {
            scheduleId = extras.getString("id");
        } catch (Exception e) {
            scheduleId = null;
        }

        // 1 * 60 * 60 * 1000 = 3,600,000 ms, so the default time is one hour ahead.
        long timeInMillis = System.currentTimeMillis() + (1 * 60 * 60 * 1000);
        scheduleTime = Calendar.getInstance();
        scheduleTime.setTimeInMillis(timeInMillis);

        setTitle("Create Schedule");

        List<FavoriteRealm> storedDevices = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            if (scheduleId != null) {
                isEditing = true;
                // Finds the stored schedule whose "name" field equals the passed id.
                DeviceConfig schedule = realm.where(DeviceConfig.class).equalTo("name", scheduleId).findFirst();
                for (FavoriteRealm storedDevice : schedule.getDevices()) {
                    storedDevices.add(storedDevice.copy());
                }

                // HOUR is the 12-hour field, so AM_PM completes it: hour 7 with AM_PM 1
                // (Calendar.PM) gives 19:00.
                scheduleTime.set(Calendar.HOUR, schedule.getHour());
                scheduleTime.set(Calendar.MINUTE, schedule.getMinute());
                scheduleTime.set(Calendar.AM_PM, schedule.getAmPm());
                mNameTitleView.setText(schedule.getScheduleName());
                isOn = schedule.isOn();
                mRepeatCheckbox.setCheckedImmediately(schedule.isRepeating());
                Boolean[] dayFlags = schedule.getDayFlags();
                // Flag i sets weekday box i.
                for (int i=0;i<dayFlags.length;i++){
                    dayCheckboxes.get(i).setCheckedImmediately(dayFlags[i]);
                }

                setTitle("Update " + schedule.getScheduleName() + " Schedule");
            } else {
                // In create mode only the day of scheduleTime is checked: a Wednesday (DAY_OF_WEEK
                // 4) checks index 3. Because the default is one hour ahead, at 23:30 this is
                // tomorrow's box.
                selectDay(scheduleTime.get(Calendar.DAY_OF_WEEK)-1);
            }
        } catch (Exception ex) {
            Logger.t("#### REALM ERROR : ").d(ex.getMessage());
        }
        // Reached after a caught exception as well, since the catch does not rethrow.
        realm.close();


        DeviceLoaderTask loaderTask = new DeviceLoaderTask();
        // In create mode the list is empty, so the loader preselects nothing.
        loaderTask.execute(storedDevices);

        mBtnCreateAction.setOnClickListener(this);
        mBtnCancelAction.setOnClickListener(this);
        mScheduleTime.setOnClickListener(this);


        if (isEditing) {
            mBtnCreateAction.setText(getString(R.string.main_schedule_update));
        }

        // "h:mm a" shows 14:05 as "2:05 PM" in the default locale.
        String timeString = new SimpleDateFormat("h:mm a").format(scheduleTime.getTime());
        mScheduleTime.setText(timeString);


    }

    /**
     * Does nothing in edit mode, so stored day flags survive time changes. Otherwise it checks
     * only box pos, which must be 0 to 6, and clears the other six.
     */
    private void selectDay(int pos){
        if (!isEditing) {
            for (int i=0;i<7;i++){
                dayCheckboxes.get(i).setCheckedImmediately(i==pos);
            }
        }
    }

    /**
     * Left empty; only the DeviceRealm overload changes the selection.
     */
    @Override
    public void onSelected(DeviceInfo info) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_action:
                this.finish();
                break;
            case R.id.btn_create:
                saveSchedule();
                break;
            case R.id.txt_schedule_time:
                // The picker opens on scheduleTime's 24-hour hour and its minute.
                Dialog.Builder builder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, scheduleTime.get(Calendar.HOUR_OF_DAY), scheduleTime.get(Calendar.MINUTE)) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                        // Only the hour and minute change; the date stays the same, so the
                        // past-time check below compares against scheduleTime's current date.
                        scheduleTime.set(Calendar.HOUR_OF_DAY, dialog.getHour());
                        scheduleTime.set(Calendar.MINUTE, dialog.getMinute());
                        String timeString = new SimpleDateFormat("h:mm a").format(scheduleTime.getTime());

                        Toast.makeText(ScheduleCreateActivity.this, "Selected time is " + timeString, Toast.LENGTH_SHORT).show();
                        mScheduleTime.setText(timeString);

                        // a time already past today falls on the next day (Saturday wraps to Sunday)
                        if(scheduleTime.getTimeInMillis()<System.currentTimeMillis()){
                            // Taking DAY_OF_WEEK modulo 7 without subtracting 1 gives the
                            // following day's index: Monday (2) selects index 2, Tuesday.
                            selectDay(scheduleTime.get(Calendar.DAY_OF_WEEK) % 7);
                        }else{
                            selectDay(scheduleTime.get(Calendar.DAY_OF_WEEK)-1);
                        }
                        super.onPositiveActionClicked(fragment);
                    }
                };

                builder.positiveAction("OK").negativeAction("CANCEL");
                DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
            // The time case has no break, so it falls into default, which only breaks.
            default:
                break;
        }
    }

    private void saveSchedule() {
        // A name that is empty after trimming only shows a toast; nothing is queued and no dialog
        // opens.
        String scheduleName = mNameTitleView.getText().toString().trim();
        if (scheduleName.isEmpty()) {
            Toast.makeText(this, "Please enter the schedule name.", Toast.LENGTH_LONG).show();
        } else {
            List<ScheduleDevice> scheduleDevices = new ArrayList<>();

            // Each selected device's uuid, target on/off state and level become the entry's
            // deviceId, status and speed.
            for (DeviceRealm deviceRealm : selectedDevices) {
                ScheduleDevice scheduleDevice = new ScheduleDevice();
                scheduleDevice.deviceId = deviceRealm.getUuid();
                scheduleDevice.settings.status = deviceRealm.isTargetOn();
                scheduleDevice.settings.speed = deviceRealm.getLevel();

                scheduleDevices.add(scheduleDevice);
            }

            // Always seven entries, filled by index from the seven weekday boxes.
            Boolean[] repeatDays = new Boolean[7];

            for (int i=0;i<dayCheckboxes.size();i++){
                repeatDays[i] = dayCheckboxes.get(i).isChecked();
            }

            // Hour goes in 12-hour form with AM_PM beside it. scheduleId is null when creating.
            // isOn comes only from a stored schedule, so it stays false in create mode,
            // while the checkbox state is sent separately.
            AlphaOne.getInstance().jobManager.addJobInBackground(new ScheduleCreateTask(scheduleId, 0, scheduleName, scheduleDevices, isOn, scheduleTime.get(Calendar.HOUR),scheduleTime.get(Calendar.MINUTE),scheduleTime.get(Calendar.AM_PM),mRepeatCheckbox.isChecked(),repeatDays));

            // Shown after the job is queued and dismissed in onEventMainThread; its text depends
            // on isEditing.
            loadingDialog = new SpotsDialog(this, isEditing ? getString(R.string.load_update_schedule) : getString(R.string.load_create_schedule));
            loadingDialog.show();
        }
    }

    /**
     * Handles the ScheduleCreate result event on the main thread and expects loadingDialog to have
     * been created by saveSchedule. On success it posts a HideEvent and closes; on failure it
     * shows the returned description and keeps the form open.
     */
    public void onEventMainThread(ScheduleCreate scheduleCreate) {
        loadingDialog.dismiss();
        if (scheduleCreate.success) {
            Toast.makeText(this, mNameTitleView.getText().toString() + " schedule " + (isEditing ? "updated successfully" : "created successfully"), Toast.LENGTH_LONG).show();
            AppConfig.getEventBus().post(new HideEvent());
            this.finish();
        } else {
            Toast.makeText(this, scheduleCreate.message.description, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSelected(DeviceRealm device) {
        // Called by GroupAdapter when a device is ticked.
        selectedDevices.add(device);
    }

    @Override
    public void onDeselected(DeviceRealm device) {
        // Called by GroupAdapter when a device is unticked; removes the first equal element from
        // the list.
        selectedDevices.remove(device);
    }

    /**
     * Runs loadDevices off the main thread with a single list argument, then passes the result to
     * showDevices on the main thread.
     */
    private class DeviceLoaderTask extends AsyncTask<List<FavoriteRealm>, Integer, List<DeviceSet>> {

        @Override
        protected List<DeviceSet> doInBackground(List<FavoriteRealm>... lists) {
            return loadDevices(lists);
        }

        @Override
        protected void onPostExecute(List<DeviceSet> groups) {
            showDevices(groups);
        }

        @SuppressWarnings("unchecked")
        protected List<DeviceSet> loadDevices(List<FavoriteRealm>... lists) {
            Realm realm = Realm.getDefaultInstance();
            List<DeviceSet> groups = new ArrayList<>();

            List<String> storedIds = new ArrayList<>();

            for (FavoriteRealm storedDevice : lists[0]) {
                storedIds.add(storedDevice.getDeviceId());
            }

            try {
                for (RoomRealm room : realm.where(RoomRealm.class).findAll()) {

                    DeviceSet group = new DeviceSet(1, room.getReceiverId());
                    group.setCode(room.getName());
                    for (DeviceRealm device : room.getDevices()) {
                        DeviceRealm copyDevice = device.copy();
                        try {
                            // storedIds is built in the same order as lists[0], so the index
                            // also picks the stored value for this device.
                            int index = storedIds.indexOf(copyDevice.getUuid());
                            if (index >= 0) {
                                selectedDevices.add(copyDevice);
                                copyDevice.setSelected(true);
                                // With stored devices [A on, B off], storedIds is [A, B]; device B
                                // yields index 1 and its target is set to off.
                                copyDevice.setTargetOn(lists[0].get(index).isOn());
                            }
                        } catch (Exception ex) {
                            // a device that cannot be matched is listed unselected
                        }
                        // Matched or not, every device is added to its room's group.
                        group.addDevice(copyDevice);
                    }

                    groups.add(group);

                }
            } catch (Exception ex) {
                // A failure here is only logged, so the groups built so far are still returned,
                // possibly empty.
                Logger.t("#### REALM ERROR : ").d(ex.getMessage());
            }
            realm.close();
            return groups;
        }

        protected void showDevices(List<DeviceSet> groups) {
            // Passing the activity to GroupAdapter routes its selection callbacks to onSelected
            // and onDeselected.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(ScheduleCreateActivity.this));
            mRecyclerView.setAdapter(new GroupAdapter(groups, ScheduleCreateActivity.this));
        }
    }
}
