/*
 * Screen that creates a new sensor trigger or edits a stored one, then sends it to be saved.
 * onCreate picks the create or update path from the intent extras and starts LoadDevicesTask,
 * which lists the rooms' devices and preselects those already attached. applySensorType then
 * builds the threshold or motion spinners. The create button gathers the name, the selected
 * devices, the sensor condition and the optional schedule into a TriggerSave.Body, queues a
 * TriggerSaveTask and shows a progress dialog. onEventMainThread closes the dialog when the save
 * reply arrives. selectedDevices is shared by the loader, the adapter callbacks and the save step.
 */
package in.zalterex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.rey.material.app.Dialog;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.adapter.GroupAdapter;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.db.ChannelOption;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.data.db.TimeWindow;
import in.zalterex.jobs.TriggerSaveTask;
import in.zalterex.util.DeviceUtils;
import in.zalterex.http.model.TriggerSave;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * SensorTriggerCreateActivity: Create/Update Trigger Screen
 *
 * A simple {@link Activity} subclass. Trigger. Devices , Trigger Conditions, Time Window
 */
public class SensorTriggerCreateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        GroupAdapter.OnGroupItemListener {


    @Bind(R.id.recycler_view_trigger)
    RecyclerView mRecyclerView;

    @Bind(R.id.button_item_name)
    EditText mNameTitleView;

    @Bind(R.id.btn_create)
    Button mBtnCreateAction;

    @Bind(R.id.cancel_action)
    Button mBtnCancelAction;

    @Bind(R.id.motion_wrapper)
    View motionWrapper;

    @Bind(R.id.min_max_wrapper)
    View minMaxWrapper;

    @Bind(R.id.schedule_wrapper)
    View mScheduleWrapper;

    @Bind(R.id.start_time)
    TextView mStartTime;

    @Bind(R.id.end_time)
    TextView mEndTime;

    @Bind(R.id.checkbox_schedule_enable)
    CheckBox mCheckboxScheduleEnable;

    @Bind(R.id.notify_me_enable)
    CheckBox mNotifyMeEnable;
    @Bind(R.id.min_value_spinner)
    Spinner mMinValuesSpinner;
    @Bind(R.id.max_value_spinner)
    Spinner mMaxValuesSpinner;
    @Bind(R.id.motion_spinner)
    Spinner mMotionSpinner;
    @Bind(R.id.spinner_auto_off_times)
    Spinner autoOffTimesSpinner;

    @Bind(R.id.checkbox_auto_off_enable)
    CheckBox autoOffEnableCheckbox;
    @Bind(R.id.auto_off_wrapper)
    View mAutoOfWrapperView;

    /**
     * Working trigger whose start and end minutes, thresholds and devices fill the form. It must
     * be non-null before LoadDevicesTask and the spinner setup run.
     */
    private TimeWindow trigger;
    /**
     * Created in submitTrigger and dismissed in onEventMainThread.
     */
    private SpotsDialog progressDialog;
    /**
     * Devices sent with the trigger. It is filled by preselection in loadDevices and changed by
     * onSelected and onDeselected.
     */
    private final List<DeviceRealm> selectedDevices = new ArrayList<>();

    private final Calendar calendar = Calendar.getInstance();
    /**
     * Spinner grid for threshold sensors, set by applySensorType. Position p stands for minValue +
     * p * step.
     */
    private int minValue;
    private int maxValue;
    private int step;
    private String unit;
    /**
     * One label list shared by both threshold spinners.
     */
    private ArrayList<String> valueLabels = new ArrayList<>();
    private String sensorType;

    /**
     * Auto-off durations in seconds. Each index is also the position of the matching label in
     * autoOffTimesSpinner.
     */
    private static final int[] autoOffSeconds =  new int[]
            { 5, 10, 20, 30, 40, 50, 60, 120, 180, 240, 300, 360, 420, 480, 540,  600 ,  720 , 900 , 1200, 1500, 1800, 2400, 3000, 3600};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trigger_item_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = null, deviceId = null;
        // Without extras, id and deviceId stay null, so the create path is taken.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
            deviceId = getIntent().getExtras().getString("device_id");
            sensorType = getIntent().getExtras().getString("type");
        }
        // With no "id" extra a new trigger is built, and the "device_id" extra becomes its
        // device id. That value is later sent as both body.deviceId and condition.deviceId.
        if (id == null) {
            setTitle("Create Trigger");
            trigger = new TimeWindow();
            trigger.setDeviceId(deviceId);
        } else {
            setTitle("Update Trigger");
            Realm realm = Realm.getDefaultInstance();
            try {
                // findFirst returns null when no trigger has this label. stored.copy() then
                // throws, the catch logs it, and trigger stays null.
                TimeWindow stored = realm.where(TimeWindow.class).equalTo("label", id).findFirst();
                trigger = stored.copy();
                // trigger receives a new RealmList of item copies instead of the list held by
                // stored.
                RealmList<ChannelOption> copyOfItems = new RealmList<>();
                for (ChannelOption item : stored.getDevices()) {
                    copyOfItems.add(item.copy());
                }
                trigger.setDevices(copyOfItems);
                mNameTitleView.setText(trigger.getName());
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
            // A trigger that is no longer stored cannot be updated.
            if (trigger == null) {
                finish();
                return;
            }
        }
        // trigger must be assigned before this line, because loadDevices reads
        // trigger.getDevices() on the background thread.
        new LoadDevicesTask().execute();
        mBtnCreateAction.setOnClickListener(this);
        mBtnCancelAction.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        mStartTime.setClickable(true);
        mEndTime.setClickable(true);
        mCheckboxScheduleEnable.setOnCheckedChangeListener(this);
        mNotifyMeEnable.setCheckedImmediately(trigger.isNotify());
        updateTimeLabels();
        // Runs last because the spinner setup reads the min and max values from trigger.
        applySensorType();
    }

    // Shows the stored minutes-of-day as 12-hour clock labels
    private void updateTimeLabels() {
        // Example: 780 minutes gives h=13, m=0, shown as "01:00 PM". 0 shows "12:00 AM", and 720
        // shows "12:00 PM" because 12 is neither above 12 nor 0.
        int h = trigger.getStartMinute() / 60;
        int m = trigger.getStartMinute() % 60;
        String timeLabel = h > 12 ? DeviceUtils.twoDigits(h - 12) + ":" + DeviceUtils.twoDigits(m) : DeviceUtils.twoDigits(h == 0 ? 12 : h) + ":" + DeviceUtils.twoDigits(m);
        timeLabel = (h < 12) ? timeLabel + " AM" : timeLabel + " PM";
        mStartTime.setText("Start Time : " + timeLabel);
        h = trigger.getEndMinute() / 60;
        m = trigger.getEndMinute() % 60;
        timeLabel = h > 12 ? DeviceUtils.twoDigits(h - 12) + ":" + DeviceUtils.twoDigits(m) : DeviceUtils.twoDigits(h == 0 ? 12 : h) + ":" + DeviceUtils.twoDigits(m);
        timeLabel = (h < 12) ? timeLabel + " AM" : timeLabel + " PM";
        mEndTime.setText("End Time : " + timeLabel);
        // A start of 0 (midnight) counts as no schedule, so the checkbox keeps its current state.
        if (trigger.getStartMinute() > 0)
            mCheckboxScheduleEnable.setCheckedImmediately(true);
    }

    public void applySensorType() {
        // Each threshold case sets the grid before calling setupMinValues, because both setup
        // methods read it. A type that matches no case builds no spinners.
        switch (sensorType) {
            case "light_sensor":
                // Labels run from minValue while below maxValue. Light gives 0 to 1000 (21
                // labels), gas and smoke give 100 to 590 ppm (50), and temperature gives 5 to 55
                // °C (11). maxValue itself is never offered.
                minValue = 0;
                maxValue = 1023;
                step = 50;
                unit = "";
                setupMinValues();
                setupMaxValues();
                break;
            case "gas_sensor":
            case "smoke_sensor":
                minValue = 100;
                maxValue = 600;
                step = 10;
                unit = "ppm";
                setupMinValues();
                setupMaxValues();
                // Gas and smoke triggers hide the device list.
                mRecyclerView.setVisibility(View.GONE);
                break;
            case "temperature_sensor":
                minValue = 5;
                maxValue = 60;
                step = 5;
                unit = "°C";
                setupMinValues();
                setupMaxValues();
                break;
            case "motion_sensor":
                minMaxWrapper.setVisibility(View.GONE);
                motionWrapper.setVisibility(View.VISIBLE);
                setupMotionSpinners();
                break;
        }
    }

    public void setupMotionSpinners() {
        List<String> motionLabels = new ArrayList<>();
        motionLabels.add("Motion Off");
        motionLabels.add("Motion Detected");
        ArrayAdapter<String> motionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, motionLabels);
        motionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMotionSpinner.setAdapter(motionAdapter);
        // Position 0 is "Motion Off" and 1 is "Motion Detected". The stored minValue is used
        // directly as the position, the same value submitTrigger sends.
        if (trigger != null)
            mMotionSpinner.setSelection(trigger.getMinValue());
        else
            mMotionSpinner.setSelection(1);
        List<String> autoOffLabels = new ArrayList<>();
        String label = "";
        // Every entry is either under 60 or a whole number of minutes, so each label holds one
        // part. For example, 5 gives "5 Seconds" and 120 gives "2 Minutes ".
        for (Integer totalSeconds : autoOffSeconds) {
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            label = minutes > 0 ? minutes + " Minutes " : "";
            label += seconds > 0 ? seconds + " Seconds" : "";
            autoOffLabels.add(label);
        }
        ArrayAdapter<String> autoOffAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, autoOffLabels);
        autoOffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The selection is not restored from trigger, so the spinner starts at its first entry, 5
        // seconds.
        autoOffTimesSpinner.setAdapter(autoOffAdapter);
        autoOffEnableCheckbox.setOnCheckedChangeListener(this);
    }

    public void setupMinValues() {
        // Appends to valueLabels, so this must run once and before setupMaxValues, which reuses
        // the filled list.
        for (int i = minValue; i < maxValue; i += step)
            valueLabels.add(i + unit);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, valueLabels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMinValuesSpinner.setAdapter(dataAdapter);
        int storedMin = trigger.getMinValue();
        if (storedMin > 0) {
            // The stored value is turned back into a position. For example, gas storedMin=250
            // gives (250-100)/10 = 15. A stored 0 leaves the default first position.
            int position = (storedMin - minValue) / step;
            mMinValuesSpinner.setSelection(position);
        }
    }

    public void setupMaxValues() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, valueLabels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mMaxValuesSpinner.setAdapter(dataAdapter);
        // Same position formula as the minimum.
        int storedMax = trigger.getMaxValue();
        if (storedMax > 0) {
            int position = (storedMax - minValue) / step;
            mMaxValuesSpinner.setSelection(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.btn_create:
                final String entryName = mNameTitleView.getText().toString().trim();
                if (entryName.length() == 0) {
                    mNameTitleView.setError(getString(R.string.error_field_required));
                    mNameTitleView.requestFocus();
                    return;
                }
                // Reached only with a non-empty trimmed name; an empty one shows the
                // required-field error and returns.
                TriggerSave.Body body = new TriggerSave.Body();
                body.name = entryName;
                body.notify = mNotifyMeEnable.isChecked();
                body.deviceId = trigger.getDeviceId();
                body.deviceTriggerId = trigger.getTriggerId();
                // A new trigger is saved switched on; an opened one keeps its stored status.
                body.status = trigger.getTriggerId() == null || trigger.isEnabled();
                // Every device in selectedDevices is sent along with its target on/off state.
                for (DeviceRealm device : selectedDevices) {
                    TriggerSave.Device triggerDevice = new TriggerSave.Device();
                    triggerDevice.deviceId = device.getUuid();
                    triggerDevice.settings.power = device.isTargetOn();
                    body.devices.add(triggerDevice);
                }
                submitTrigger(body);
                break;
            case R.id.start_time:
                showTimePicker(true);
                break;
            case R.id.end_time:
                showTimePicker(false);
                break;
            default:
        }
    }

    /**
     * Adds the condition, auto-off and schedule to body, then queues the save.
     */
    private void submitTrigger(TriggerSave.Body body) {
        switch (sensorType) {
            case "light_sensor":
            case "gas_sensor":
            case "smoke_sensor":
            case "temperature_sensor":
                // Spinner positions map back to sensor values
                TriggerSave.Condition condition = new TriggerSave.Condition();
                condition.deviceId = trigger.getDeviceId();
                // Inverse of the setup formula. For example, gas position 15 gives 100 + 15*10 =
                // 250.
                condition.minValue = minValue + mMinValuesSpinner.getSelectedItemPosition() * step;
                condition.maxValue = minValue + mMaxValuesSpinner.getSelectedItemPosition() * step;
                body.conditions.add(condition);
                break;
            case "motion_sensor":
                condition = new TriggerSave.Condition();
                condition.deviceId = trigger.getDeviceId();
                condition.minValue = mMotionSpinner.getSelectedItemPosition();
                condition.maxValue = mMotionSpinner.getSelectedItemPosition();
                body.conditions.add(condition);
                // With the checkbox unchecked, body.autoOff is never set here.
                if (autoOffEnableCheckbox.isChecked()) {
                    body.autoOff = autoOffSeconds[autoOffTimesSpinner.getSelectedItemPosition()];
                }
                break;
        }

        // Start and end minutes are sent only while the schedule checkbox is checked. Unchecking
        // it keeps the picked times in trigger but leaves them out of the body.
        if (mCheckboxScheduleEnable.isChecked()) {
            body.startTime = trigger.getStartMinute();
            body.endTime = trigger.getEndMinute();
        }

        // The save runs as a queued job. Its reply comes back as the TriggerSave passed to
        // onEventMainThread.
        AlphaOne.getInstance().jobManager.addJob(new TriggerSaveTask(body));
        progressDialog = new SpotsDialog(this, getString(R.string.load_update_details));
        progressDialog.show();
    }

    /**
     * On success the screen closes; on failure it stays open with the server's description, so the
     * user can edit and submit again.
     */
    public void onEventMainThread(TriggerSave responseEvent) {
        progressDialog.dismiss();
        if (responseEvent.success) {
            Toast.makeText(this, "Trigger updated successfully", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, responseEvent.message.description, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkbox_auto_off_enable:
                if (isChecked) {
                    autoOffTimesSpinner.setVisibility(View.VISIBLE);
                    // With the spinner visible, the checkbox reads "in" followed by the chosen
                    // time.
                    autoOffEnableCheckbox.setText("in ");
                } else {
                    autoOffTimesSpinner.setVisibility(View.GONE);
                    autoOffEnableCheckbox.setText("");
                }
                break;
            case R.id.checkbox_schedule_enable:
                if (isChecked) {
                    mScheduleWrapper.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the schedule row's space in the layout, unlike the GONE used
                    // for the auto-off spinner.
                    mScheduleWrapper.setVisibility(View.INVISIBLE);
                }
                break;
            default:
        }
    }

    private void showTimePicker(final boolean isStart) {
        // The picker opens at the stored time; for example, 1125 minutes opens it at 18:45.
        int hour = 0, min = 0;
        if (isStart) {
            hour = trigger.getStartMinute() / 60;
            min = trigger.getStartMinute() % 60;
        } else {
            hour = trigger.getEndMinute() / 60;
            min = trigger.getEndMinute() % 60;
        }
        Dialog.Builder builder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light, hour, min) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                int h = dialog.getHour();
                // Same 12-hour formatting as updateTimeLabels, applied to the picked hour and
                // minute.
                String timeLabel = h > 12 ? DeviceUtils.twoDigits(h - 12) + ":" + DeviceUtils.twoDigits(dialog.getMinute()) : DeviceUtils.twoDigits(h == 0 ? 12 : h) + ":" + DeviceUtils.twoDigits(dialog.getMinute());
                timeLabel = (h < 12) ? timeLabel + " AM" : timeLabel + " PM";
                if (isStart) {
                    // Stored as minutes of day. For example, h=18 with getMinute()=45 gives 1125.
                    trigger.setStartMinute(h * 60 + dialog.getMinute());
                    mStartTime.setText("Start Time : " + timeLabel);
                } else {
                    trigger.setEndMinute(h * 60 + dialog.getMinute());
                    mEndTime.setText("End Time : " + timeLabel);
                }
                super.onPositiveActionClicked(fragment);
            }
        };
        // Only the OK action writes to trigger; CANCEL leaves the stored minutes unchanged.
        // Picking a time does not check the schedule checkbox.
        builder.positiveAction("OK").negativeAction("CANCEL");
        DialogFragment.newInstance(builder)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSelected(DeviceRealm device) {
        // Called by GroupAdapter when a device is ticked. A device reported twice is added twice.
        selectedDevices.add(device);
    }

    @Override
    public void onDeselected(DeviceRealm device) {
        // remove drops only the first entry equal to device.
        selectedDevices.remove(device);
    }

    /**
     * Loads the device list on a background thread and attaches it to the RecyclerView on the main
     * thread.
     */
    private class LoadDevicesTask extends AsyncTask<String, Void, List<DeviceSet>> {

        @Override
        protected List<DeviceSet> doInBackground(String... params) {
            return loadDevices(params);
        }

        @Override
        protected void onPostExecute(List<DeviceSet> deviceSets) {
            showDevices(deviceSets);
        }

        protected List<DeviceSet> loadDevices(String... params) {
            Realm realm = Realm.getDefaultInstance();
            // Returns one DeviceSet per room that ends up with at least one scene or device. A
            // Realm error stops the loop, and the rooms gathered so far are still returned.
            DeviceSet set;
            List<DeviceSet> sets = new ArrayList<>();
            List<String> selectedIds = new ArrayList<>();
            // Because selectedIds is built in the same order as items, an index in one addresses
            // the other.
            RealmList<ChannelOption> items = trigger.getDevices();
            for (ChannelOption item : items)
                selectedIds.add(item.getDeviceId());
            try {
                for (RoomRealm room : realm.where(RoomRealm.class).findAll()) {
                    // Each room's devices are copied before they are changed or handed to the
                    // adapter.
                    set = new DeviceSet(1, room.getReceiverId());
                    set.setCode(room.getName());
                    for (DeviceRealm device : room.getDevices()) {
                        DeviceRealm copy = device.copy();

                        // Only these four factory types are listed; devices of any other
                        // factory type are left out of the picker.
                        switch (copy.getFactoryType()) {
                            case "button":
                            case "smooth_dimmer":
                            case "step_dimmer":
                            case "rgb_led":
                                // Preselect devices already attached to the trigger
                                try {
                                    int position = selectedIds.indexOf(copy.getUuid());
                                    if (position >= 0) {
                                        selectedDevices.add(copy);
                                        copy.setSelected(true);
                                        // The target state of a preselected device comes from the
                                        // matching item's isPowerOn.
                                        copy.setTargetOn(items.get(position).isPowerOn());
                                    }
                                } catch (Exception e) {
                                }
                                set.addDevice(copy);
                                break;
                            default:
                        }
                    }
                    if (set.getScenes().size() > 0 || set.getDevices().size() > 0)
                        sets.add(set);
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            // Closes the Realm opened in this background thread before the sets are handed to the
            // main thread.
            realm.close();
            return sets;
        }

        protected void showDevices(List<DeviceSet> sets) {
            // The activity is passed as the adapter's second argument and implements
            // GroupAdapter.OnGroupItemListener, where onSelected and onDeselected are defined.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(SensorTriggerCreateActivity.this));
            mRecyclerView.setAdapter(new GroupAdapter(sets, SensorTriggerCreateActivity.this));
        }
    } // End: Async Task
}
