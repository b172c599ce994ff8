/*
 * Edits one stored sensor's name, icon, sensitivity and time interval, and lists its triggers.
 * onCreate loads the sensor named by the "id" extra from the default Realm, fills the views,
 * prepares the two option spinners and queues a job that fetches the triggers. Save,
 * delete-trigger and toggle-trigger each post a job and open a progress dialog kept in
 * progressDialog. Their result events close that dialog, then finish the screen, reload triggers
 * through TriggerLoadTask, or show the event's message. TriggerLoadTask reads trigger rows off the
 * main thread and hands them to a single TriggerAdapter, which is created on the first load and
 * updated on later ones.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.github.ybq.android.spinkit.SpinKitView;
import com.orhanobut.logger.Logger;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.TriggerAdapter;
import in.zalterex.dialog.IconPickerDialog;
import in.zalterex.event.IconPickListener;
import in.zalterex.event.RefreshEvent;
import in.zalterex.data.model.DeviceInfo;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.TimeWindow;
import in.zalterex.jobs.DeviceSaveTask;
import in.zalterex.jobs.TriggerDeleteTask;
import in.zalterex.jobs.TriggerGetAllTask;
import in.zalterex.jobs.TriggerOnOffTask;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.TriggerDelete;
import in.zalterex.http.model.TriggerGetAll;
import in.zalterex.http.model.TriggerOnOff;
import in.zalterex.http.model.TriggerSave;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is the listener for its own clicks, checkboxes, trigger rows and icon picks, so the
 * callbacks either switch on the view id or receive the row's TimeWindow.
 */
public class SensorUpdateCreateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
        , TriggerAdapter.TriggerListener, IconPickListener {

    /**
     * These fields are package-private so that the view binder in the same package can assign
     * them.
     */
    @Bind(R.id.name_title)
    TextView mNameTitleView;
    @Bind(R.id.sensor_edit_wrapper)
    View mSensorEditViewWrapper;
    @Bind(R.id.sensor_edit_view)
    EditText mSensorEditView;
    @Bind(R.id.icon_holder)
    ImageView mIconHolderView;
    @Bind(R.id.spin_kit)
    SpinKitView spinKitView;
    @Bind(R.id.triggers_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_add_trigger)
    Button mBtnCreateTrigger;
    @Bind(R.id.btn_create)
    Button mBtnCreateAction;
    @Bind(R.id.cancel_action)
    Button mBtnCancelAction;
    @Bind(R.id.triggers_text)
    View triggerLabelTextView;
    @Bind(R.id.trigger_add_wrapper)
    View mTriggerWrapperView;
    @Bind(R.id.spinner_time_interval)
    Spinner timeIntervalSpinner;
    @Bind(R.id.checkbox_time_interval)
    CheckBox timeIntervalCheckbox;
    @Bind(R.id.spinner_sensitivity)
    Spinner sensitivitySpinner;
    @Bind(R.id.checkbox_sensitivity)
    CheckBox sensitivityCheckbox;

    // Time interval options in seconds; the sensor stores them in milliseconds
    private static final int[] timeIntervalValues = new int[]{5,10,20, 30, 40, 50, 60, 120, 180, 240, 300, 600, 1200, 1800, 2400,3000,
            6000,12000,18000,24000,30000};
    /**
     * Sensitivity choices are written unchanged with setOrder, and the position selected in
     * sensitivitySpinner indexes this array directly.
     */
    private static final int[] sensitivityValues = new int[]{1,2,3, 4, 5, 6, 7, 8, 9, 10, 20, 30, 40, 50, 60,70, 80, 90, 100};

    /**
     * Icon name that saveSensor writes with setIcon. It holds the stored icon, "default" when the
     * stored name is not an ItemKind constant, or the name from the icon picker.
     */
    private String iconType;
    private TriggerAdapter triggerAdapter;

    /**
     * Only setupSpinners fills these lists, and it appends without clearing, so label i matches
     * value i of its array only after a single call.
     */
    private final ArrayList<String> timeIntervalLabels = new ArrayList<>();
    private final ArrayList<String> sensitivityLabels = new ArrayList<>();

    /**
     * Working object returned by copy(). It is null when the intent has no "id" or when no row
     * matches. saveSensor, the add-trigger button and the trigger callbacks read it without a null
     * check.
     */
    private DeviceRealm sensor;

    /**
     * Holds only the most recent progress dialog, and each result handler dismisses whichever
     * dialog the last action opened.
     */
    private SpotsDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_sensor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are used from the next line on, so super.onCreate must already have inflated
        // getLayoutId and bound the fields.
        super.onCreate(savedInstanceState);
        // The triggers list and its heading stay hidden until a load returns at least one trigger.
        mRecyclerView.setVisibility(View.GONE);
        triggerLabelTextView.setVisibility(View.GONE);

        final Bundle extras = getIntent().getExtras();
        String sensorId = null;
        // When the intent has no extras this lookup throws, the exception is ignored and sensorId
        // stays null, so the screen runs without a sensor.
        try {
            sensorId = extras.getString("id");
        }catch (Exception e){

        }
        Realm realm = Realm.getDefaultInstance();
        setTitle("Update Sensor");
        if(sensorId != null) {
            try {
                // Matches on the uuid field; findFirst gives null when no row matches.
                sensor = realm.where(DeviceRealm.class).equalTo("uuid", sensorId).findFirst();
                if (sensor != null) {
                    // Edits and saves go to the object that copy() returns rather than to the
                    // query result, whose realm is closed later in this method.
                    sensor = sensor.copy();
                    mNameTitleView.setText(sensor.getName());
                    mSensorEditView.setText(sensor.getName());
                    // ItemKind.valueOf throws for a null icon or for a name that is not a
                    // constant; in that case iconType becomes "default" and the default room image
                    // is shown.
                    try {
                        iconType = sensor.getIcon();
                        mIconHolderView.setImageResource(ItemKind.valueOf(sensor.getIcon()).getIconRes());
                    } catch (Exception e) {
                        iconType = "default";
                        mIconHolderView.setImageResource(R.drawable.ic_room_default);
                    }
                    setTitle("Update " + sensor.getFactoryType());
                    // The factory type is used both for the screen title and to decide whether the
                    // add-trigger section appears.
                    showTriggersForType(sensor.getFactoryType());
                }

            } catch (Exception exception) {
                Logger.t("#### REALM ERROR : ").d(exception.getMessage());
            }
        }
        // Closed once the copy is taken; from here on only the copy is used.
        realm.close();

        // Listeners are attached whether or not a sensor was loaded.
        mBtnCreateAction.setOnClickListener(this);
        mBtnCancelAction.setOnClickListener(this);
        mBtnCreateTrigger.setOnClickListener(this);
        mIconHolderView.setOnClickListener(this);
        mNameTitleView.setOnClickListener(this);
        mNameTitleView.setClickable(true);

        if (sensor != null) {
            // Triggers are fetched only for a loaded sensor. The result arrives as TriggerGetAll,
            // whose handler hides spinKitView.
            AlphaOne.getInstance().jobManager.addJobInBackground(new TriggerGetAllTask(sensor.getUuid()));
        }
        setupSpinners();
    }

    /**
     * Builds the spinner labels and preselects the sensor's saved values. Rank is stored in
     * milliseconds, so it is divided by 1000 before matching: a rank of 300000 gives 300, which is
     * position 10 of timeIntervalValues. A value missing from its array leaves the default at -1,
     * so that spinner stays at position 0 and its checkbox stays unchecked. Without a sensor both
     * values are 0, which matches no entry.
     */
    public void setupSpinners(){
        int index=0;
        int sensitivity = 0, timeInterval=0;
        if(sensor != null){
            sensitivity = sensor.getOrder();
            timeInterval = sensor.getRank()/1000;
        }

        int timeIntervalDefault=-1;
        for(Integer value : timeIntervalValues){
            // Each label splits the seconds into hours, minutes and seconds and skips the zero
            // parts. For 6000, 6000/3600 gives 1 hour and 2400/60 gives 40 minutes with 0 seconds,
            // so the label is "1 Hour 40 Minutes"; 5 gives "5 Seconds".
            int hours=value/3600;
            int minutes=(value%3600)/60;
            int seconds=(value%3600)%60;
            String label=hours>0?hours+" Hour ":"";
            label+=minutes>0?minutes+" Minutes":"";
            label+=seconds>0?seconds+" Seconds":"";
            timeIntervalLabels.add(label);
            // Only an exact match selects an entry, so a stored interval that is not in the list
            // preselects nothing.
            if(timeInterval==value)
                timeIntervalDefault=index;
            index++;
        }

        final ArrayAdapter<String> timeIntervalAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, timeIntervalLabels);
        timeIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeIntervalSpinner.setAdapter(timeIntervalAdapter);
        timeIntervalCheckbox.setOnCheckedChangeListener(this);

        int sensitivityDefault=-1;
        index=0;
        for(Integer value : sensitivityValues){
            sensitivityLabels.add(""+value);
            if(sensitivity==value)
            sensitivityDefault=index;
            index++;
        }

        final ArrayAdapter<String> sensitivityAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, sensitivityLabels);
        sensitivityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sensitivitySpinner.setAdapter(sensitivityAdapter);
        sensitivityCheckbox.setOnCheckedChangeListener(this);

        // Selections are made after the adapters are set, because setSelection picks a position
        // among the adapter's items.
        if(timeIntervalDefault>-1) {
            timeIntervalSpinner.setSelection(timeIntervalDefault);
            timeIntervalCheckbox.setCheckedImmediately(true);
        }
        if(sensitivityDefault>-1) {
            sensitivitySpinner.setSelection(sensitivityDefault);
            sensitivityCheckbox.setCheckedImmediately(true);
        }
    }

    /**
     * While a checkbox is checked, its spinner and the "in " text are shown; unchecking hides
     * both. saveSensor applies a spinner's value only when its checkbox is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.checkbox_time_interval:
                if (isChecked) {
                    timeIntervalSpinner.setVisibility(View.VISIBLE);
                    timeIntervalCheckbox.setText("in ");
                } else{
                    timeIntervalSpinner.setVisibility(View.GONE);
                    timeIntervalCheckbox.setText("");
                }
                break;
            case R.id.checkbox_sensitivity:
                if (isChecked) {
                    sensitivitySpinner.setVisibility(View.VISIBLE);
                    sensitivityCheckbox.setText("in ");
                } else{
                    sensitivitySpinner.setVisibility(View.GONE);
                    sensitivityCheckbox.setText("");
                }
                break;
        }
    }

    /**
     * Handles the result of TriggerGetAllTask: it reloads the stored triggers off the main thread
     * and stops the loading spinner. The argument given to execute is unused, because loadTriggers
     * reads sensor directly.
     */
    public void onEventMainThread(TriggerGetAll triggerGetAll) {
        Logger.t("#######").d("TriggerGetAll in activity");
        new TriggerLoadTask().execute(sensor!=null?sensor.getUuid():null);
        spinKitView.setVisibility(View.GONE);
    }

    /**
     * A saved trigger also reloads the list.
     */
    public void onEventMainThread(TriggerSave triggerSave) {
        new TriggerLoadTask().execute(sensor!=null?sensor.getUuid():null);
    }

    /**
     * Only these five sensor types show the add-trigger section. Any other type leaves that
     * section as the layout defines it.
     */
    public void showTriggersForType(String type){
        // A null type throws here; when this is called from onCreate, the outer catch logs the
        // error.
        switch (type){
            case "temperature_sensor":
                mTriggerWrapperView.setVisibility(View.VISIBLE);
                break;

            case "gas_sensor":
                mTriggerWrapperView.setVisibility(View.VISIBLE);
                break;

            case "smoke_sensor":
                mTriggerWrapperView.setVisibility(View.VISIBLE);
                break;

            case "light_sensor":
                mTriggerWrapperView.setVisibility(View.VISIBLE);
                break;

            case "motion_sensor":
                mTriggerWrapperView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSelected(DeviceInfo deviceInfo) {
        // This changes only the heading. The saved name comes from mSensorEditView, which takes
        // the heading's text only when the name title is tapped. iconType takes the picked item's
        // name, and saveSensor writes it.
        mNameTitleView.setText(deviceInfo.getModel());
        mIconHolderView.setImageResource(deviceInfo.getKind());
        iconType = deviceInfo.getName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.name_title:
                // Swaps the heading for the edit field, seeded with the current heading text.
                // Nothing in this class shows the heading again.
                mSensorEditViewWrapper.setVisibility(View.VISIBLE);
                mSensorEditView.setText(mNameTitleView.getText());
                mNameTitleView.setVisibility(View.GONE);
                break;

            case R.id.cancel_action:
                finish();
                break;

            case R.id.btn_create:
                saveSensor();
                break;

            case R.id.icon_holder:
                // The picker offers only ItemKind entries whose category is 3, each passed as its
                // key, label and icon resource.
                ItemKind[] kinds = ItemKind.values();
                List<DeviceInfo> deviceInfos = new ArrayList<>();
                for(ItemKind kind : kinds){
                    if(kind.getCategory() == 3) deviceInfos.add(new DeviceInfo(kind.getKey(), kind.getLabel(), kind.getIconRes()));
                }
                IconPickerDialog iconPickerDialog = new IconPickerDialog();
                iconPickerDialog.setItems(deviceInfos, this);
                iconPickerDialog.show(getSupportFragmentManager(), "dialog");
                break;

            case R.id.btn_add_trigger:
                Intent intent = new Intent(SensorUpdateCreateActivity.this, SensorTriggerCreateActivity.class);
                // Opens trigger creation for this sensor. Unlike onTriggerClicked, no "id" extra
                // is passed.
                intent.putExtra("device_id", sensor.getUuid());
                intent.putExtra("type", sensor.getFactoryType() );
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Save the edited sensor details
     */
    private void saveSensor() {
        // The name is trimmed, so a name made only of spaces counts as empty and stops the save
        // before any field changes.
        String sensorName = mSensorEditView.getText().toString().trim();

        if (sensorName.isEmpty()) {
            Toast.makeText(this
                    , "Please enter the sensor name.", Toast.LENGTH_LONG).show();
            return;
        }
        sensor.setName(sensorName);
        sensor.setIcon(iconType);
        // Options left unchecked keep the sensor's previous order or rank. Seconds become
        // milliseconds here, so 30 gives a rank of 30000, which reverses the division in
        // setupSpinners.
        if(sensitivityCheckbox.isChecked()) {
            int sensitivity = sensitivityValues[sensitivitySpinner.getSelectedItemPosition()];
            sensor.setOrder(sensitivity);
        }
        if(timeIntervalCheckbox.isChecked()) {
            int intervalSeconds = timeIntervalValues[timeIntervalSpinner.getSelectedItemPosition()];
            sensor.setRank(intervalSeconds * 1000);
        }
        // No schedule ids to delete are sent. The result comes back as DeviceSave.
        AlphaOne.getInstance().jobManager.addJobInBackground(new DeviceSaveTask(sensor, new ArrayList<String>()));

        // The dialog stays open until the DeviceSave handler dismisses it.
        progressDialog = new SpotsDialog(this, getString(R.string.load_update_sensor_dialog));
        progressDialog.show();
    }

    /**
     * On success it posts RefreshEvent on the app event bus and closes the screen. On failure the
     * screen stays open and the event's message description is shown.
     */
    public void onEventMainThread(DeviceSave deviceSave) {
        progressDialog.dismiss();
        if (deviceSave.success) {
            Toast.makeText(SensorUpdateCreateActivity.this, "Sensor updated successfully", Toast.LENGTH_SHORT).show();
            AppConfig.getEventBus().post(new RefreshEvent());
            finish();
        } else {
            Toast.makeText(this, deviceSave.message.description, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the trigger editor with this trigger's id, together with the sensor's uuid and factory
     * type.
     */
    @Override
    public void onTriggerClicked(TimeWindow timeWindow) {
        Intent intent = new Intent(SensorUpdateCreateActivity.this, SensorTriggerCreateActivity.class);
        intent.putExtra("device_id", sensor.getUuid());
        intent.putExtra("id", timeWindow.getTriggerId() );
        intent.putExtra("type", sensor.getFactoryType() );
        startActivity(intent);
    }

    @Override
    public void onTriggerDeleted(final TimeWindow timeWindow) {
        // The deletion runs only from the positive action, which then dismisses the dialog.
        SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                deleteTrigger(timeWindow.getTriggerId());
                mDialog.dismiss();
            }

        };
        dialogBuilder.message("Delete " + timeWindow.getName() + "?")
                .positiveAction("DELETE")
                .negativeAction("CANCEL");

        com.rey.material.app.DialogFragment.newInstance(dialogBuilder)
                .show(getSupportFragmentManager(), null);
    }

    /**
     * Shows a progress dialog and posts a TriggerDeleteTask for the given trigger id. The reply
     * arrives as TriggerDelete.
     */
    private void deleteTrigger(String triggerId){
        progressDialog = new SpotsDialog(SensorUpdateCreateActivity.this, getString(R.string.load_update_details));
        progressDialog.show();

        // The result arrives as TriggerDelete, whose handler dismisses this dialog.
        AlphaOne.getInstance().jobManager.addJob(new TriggerDeleteTask(triggerId, sensor.getUuid()));
    }

    @Override
    public void onTriggerToggled(TimeWindow timeWindow, boolean isOn) {
        // For a trigger named Night this gives "Switching Night trigger On" or "Switching Night
        // trigger off".
        String message = "Switching "+timeWindow.getName() + " trigger "+(isOn?"On":"off");
        progressDialog = new SpotsDialog(SensorUpdateCreateActivity.this, message);
        progressDialog.show();

        // Takes the device id from the trigger itself rather than from sensor.
        AlphaOne.getInstance().jobManager.addJob(new TriggerOnOffTask(timeWindow.getDeviceId(),
                timeWindow.getTriggerId(), isOn));
    }

    /**
     * On success the list is reloaded. Calling execute with no arguments still loads this sensor's
     * triggers, because the load ignores its arguments.
     */
    public void onEventMainThread(TriggerOnOff triggerOnOff) {
        progressDialog.dismiss();
        if (triggerOnOff.success) {
            new TriggerLoadTask().execute();
        } else {
            Toast.makeText(this, triggerOnOff.message.description, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(TriggerDelete triggerDelete) {
        progressDialog.dismiss();
        if (triggerDelete.success) {
            new TriggerLoadTask().execute();
        } else {
            Toast.makeText(this, triggerDelete.message.description, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the Realm
     * read happens off the UI and the view updates on it. The load opens and closes its own Realm
     * on the worker thread.
     */
    private class TriggerLoadTask extends AsyncTask<String, Void, List<TimeWindow>> {

        @Override
        protected List<TimeWindow> doInBackground(String... params) {
            return loadTriggers(params);
        }

        @Override
        protected void onPostExecute(List<TimeWindow> triggers) {
            showTriggers(triggers);
        }

        protected List<TimeWindow> loadTriggers(String... params) {
            Realm realm = Realm.getDefaultInstance();
            final List<TimeWindow> triggers = new ArrayList<>();
            try {
                // Selects the TimeWindow rows whose days field equals the sensor uuid and keeps
                // copy() of each one, taken before the realm closes. If sensor is null or the
                // query throws, the error is logged and whatever was collected so far is returned.
                for (Iterator<TimeWindow> iterator = realm.where(TimeWindow.class)
                        .equalTo("days", sensor.getUuid()).findAll().iterator(); iterator.hasNext(); ) {
                    TimeWindow trigger = iterator.next();
                    triggers.add(trigger.copy());
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
            return triggers;
        }

        protected void showTriggers(List<TimeWindow> triggers) {
            // Only a non-empty result shows the list and its heading; an empty result leaves their
            // visibility as it was.
            if(triggers.size()>0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                triggerLabelTextView.setVisibility(View.VISIBLE);
            }
            // The adapter and layout manager are set only once, and later loads pass the new list
            // to setTriggers.
            if (triggerAdapter == null) {
                triggerAdapter = new TriggerAdapter(triggers, SensorUpdateCreateActivity.this);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(SensorUpdateCreateActivity.this));
                mRecyclerView.setAdapter(triggerAdapter);
            } else {
                triggerAdapter.setTriggers(triggers);
            }
        }
    }
}
