/*
 * Edits one stored button. onCreate reads the uuid from the intent, and LoadButtonTask loads the
 * record and its schedules off the main thread. bindButton then shows the controls that fit the
 * button's factory type and category. User edits change the loaded button object and the working
 * schedules list in place. Create copies name, child lock, speed and schedules onto the button and
 * queues a DeviceSaveTask; onEventMainThread closes the progress dialog and finishes on a
 * successful DeviceSave. Colour picks for rgb_led buttons are saved at once, and the handlers that
 * read button, schedules, types or timeLabels rely on loading having finished.
 */
package in.zalterex.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import com.orhanobut.logger.Logger;
import com.rey.material.app.Dialog;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.IconSelectAdapter;
import in.zalterex.adapter.ScheduleAdapter;
import in.zalterex.event.RefreshEvent;
import in.zalterex.data.model.DeviceInfo;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.jobs.DeviceSaveTask;
import in.zalterex.http.model.DeviceSave;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ButtonCreateActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ScheduleAdapter.ScheduleListener, IconSelectAdapter.IconSelectListener {

    /**
     * Auto-off choices in minutes. The spinner shows labels built from this array in the same
     * order, so the selected position indexes straight back into it; for example, position 12
     * gives 60 minutes.
     */
    private static final int[] minutePresets = {
            1, 2, 3, 4, 5, 10, 15, 20, 25, 30, 40, 50,
            60, 90, 120, 150, 180, 210, 240, 270, 300, 360, 420, 480, 540, 600};
    /**
     * Spinner labels, one per minutePresets entry, filled during loading.
     */
    private final ArrayList<String> timeLabels = new ArrayList<>();
    /**
     * Working copies of the button's schedules shown in the schedule list. Adding, editing and
     * deleting all change this list, and only entries flagged edited reach the save.
     */
    private final List<DeviceSetting> schedules = new ArrayList<>();
    /**
     * Every save sends this list, including the colour-pick save, so schedule ids collected from
     * deletions go out with the next save of either kind.
     */
    private final List<String> removedScheduleIds = new ArrayList<>();
    /**
     * Scratch calendar for turning a future timestamp into a 12-hour hour, minute and am/pm; it is
     * used only inside click handlers.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Icon choices for the grid, one DeviceInfo per qualifying ItemKind; the entry matching the
     * stored icon starts enabled.
     */
    private final List<DeviceInfo> types = new ArrayList<>();
    @Bind(R.id.btn_create)
    Button mBtnCreateAction;
    @Bind(R.id.cancel_action)
    Button mBtnCancelAction;
    @Bind(R.id.btn_add_schedule)
    Button mBtnAddSchedule;
    @Bind(R.id.btn_choose_color)
    Button mBtnChooseColor;
    @Bind(R.id.selected_color)
    View mSelectedColorView;
    @Bind(R.id.button_item_name)
    EditText mButtonNameView;
    @Bind(R.id.type_normal)
    RadioButton mNormalTypeRadio;
    @Bind(R.id.type_smooth_dimmer)
    RadioButton mSmoothDimmerTypeRadio;
    @Bind(R.id.type_step_dimmer)
    RadioButton mStepDimmerTypeRadio;
    @Bind(R.id.dimmer_button_speed)
    TextView mDimmerSpeedText;
    @Bind(R.id.slider_sl_discrete)
    DiscreteSlider mStepSpeedSlider;
    @Bind(R.id.slider_sl_smooth)
    AppCompatSeekBar mSmoothSpeedSlider;
    @Bind(R.id.speed_table_row)
    TableRow mSpeedTableRow;
    @Bind(R.id.color_picker_row)
    TableRow mColorPickerRow;
    @Bind(R.id.type_row)
    TableRow mTypeTableRow;
    @Bind(R.id.child_lock_row)
    TableRow mChildLockTableRow;
    @Bind(R.id.auto_off_row)
    TableRow mAutoOffTableRow;
    @Bind(R.id.spinner_auto_off_times)
    Spinner autoOffTimesSpinner;
    @Bind(R.id.checkbox_auto_off_enable)
    CheckBox autoOffEnableCheckbox;
    @Bind(R.id.checkbox_child_lock)
    CheckBox childLockEnableCheckbox;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.recycler_view_schedule)
    RecyclerView mRecyclerViewSchedule;
    /**
     * The icon entry currently marked enabled; onIconSelected disables it before switching to
     * another.
     */
    private DeviceInfo selectedType = null;
    /**
     * The record that all edits are written to and that each DeviceSaveTask receives; it stays
     * null if loading fails.
     */
    private DeviceRealm button;
    private IconSelectAdapter buttonAdapter;
    private ScheduleAdapter scheduleAdapter;
    /**
     * Current dimmer level, set from the stored level or from either slider and saved as the
     * button's level on Create. It remains 0 when no dimmer path assigns it.
     */
    private int speed;
    /**
     * Non-null only while a Create save is waiting for its result.
     */
    private SpotsDialog progressDialog;
    private Dialog.Builder timePickerBuilder;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_button_item_customize;
    }

    /**
     * The intent must carry an extras bundle with an "id" string, used as the uuid to look up.
     * Loading starts here, and the views are wired in bindButton once loading completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getExtras().getString("id");
        new LoadButtonTask().execute(id);
        setTitle("Update Button");
    }


    /**
     * Needs timeLabels already filled, so it is called at the end of bindButton.
     */
    public void setupSpinner() {

        //noinspection unchecked
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, timeLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        autoOffTimesSpinner.setAdapter(adapter);
        autoOffEnableCheckbox.setOnCheckedChangeListener(this);
        mColorPickerRow.setOnClickListener(this);
    }

    /**
     * Shows the icon choices in a four-column grid, with nested scrolling off so the grid moves
     * with the surrounding layout.
     */
    public void setupButtonList() {

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        buttonAdapter = new IconSelectAdapter(types, this);
        mRecyclerView.setAdapter(buttonAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void setupScheduleList() {

        // Builds the adapter once, and only when there is at least one schedule. With an empty
        // list, the add-schedule click creates it later.
        if (schedules.size() > 0 && scheduleAdapter == null) {
            mRecyclerViewSchedule.setNestedScrollingEnabled(false);
            mRecyclerViewSchedule.setLayoutManager(new LinearLayoutManager(this));

            scheduleAdapter = new ScheduleAdapter(schedules, this);
            mRecyclerViewSchedule.setAdapter(scheduleAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.color_picker_row:
            case R.id.btn_choose_color:
                ColorPickerDialog colorPicker = ColorPickerDialog.createColorPickerDialog(this, ColorPickerDialog.DARK_THEME);
                colorPicker.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        // show color view.
                        int pickedColor = Color.parseColor(hexVal);
                        mSelectedColorView.setBackgroundColor(pickedColor);

                        // alpha component is parsed but not stored
                        Integer.valueOf(hexVal.substring(1, 3), 16);
                        // hexVal is read as one character followed by eight hex digits, two each
                        // for alpha, red, green and blue. Red is stored in maxLevel, green in
                        // minLevel and blue in step, which bindButton reads back to redraw the
                        // swatch. For "#FF336699" that gives 51, 102 and 153.
                        int red = Integer.valueOf(hexVal.substring(3, 5), 16);
                        int green = Integer.valueOf(hexVal.substring(5, 7), 16);
                        int blue = Integer.parseInt(hexVal.substring(7, 9), 16);
                        button.setMaxLevel(red);
                        button.setMinLevel(green);
                        button.setStep(blue);
                        // Saved at once without the progress dialog, so onEventMainThread ignores
                        // this save's result unless a Create save is also pending.
                        AlphaOne.getInstance().jobManager.addJob(new DeviceSaveTask(button, removedScheduleIds));
                    }
                });

                colorPicker.hideHexaDecimalValue();
                colorPicker.hideOpacityBar();
                colorPicker.show();
                break;

            case R.id.btn_add_schedule:
                DeviceSetting deviceSetting = new DeviceSetting();
                // A new schedule defaults to one hour from now. Calendar.HOUR runs from 0 to 11,
                // so at 13:20 the entry becomes hour 2, minute 20, pm, and noon becomes hour 0,
                // pm.
                calendar.setTimeInMillis(System.currentTimeMillis() + (1000L * 60L * 60L));
                deviceSetting.setHour(calendar.get(Calendar.HOUR));
                deviceSetting.setMinute(calendar.get(Calendar.MINUTE));
                deviceSetting.setAmPm(calendar.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm");
                deviceSetting.setPowerOn(true);
                // Marked edited so the Create save keeps it even if its time is never changed.
                deviceSetting.setEdited(true);
                deviceSetting.setActive(true);
                schedules.add(deviceSetting);
                // The first schedule added to an empty list has no adapter yet, so
                // setupScheduleList creates one; after that the existing adapter is just
                // refreshed.
                if (scheduleAdapter == null) {
                    setupScheduleList();
                } else {
                    scheduleAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.cancel_action:
                finish();
                break;

            case R.id.btn_create:
                // Whitespace-only names count as empty: the error is shown and nothing is saved.
                String buttonName = mButtonNameView.getText().toString().trim();
                if (buttonName.length() == 0) {
                    mButtonNameView.setError(getString(R.string.error_field_required));
                    mButtonNameView.requestFocus();
                    return;
                }
                button.setChildLocked(this.childLockEnableCheckbox.isChecked());
                // speed holds whatever the sliders or the stored level last set, or 0 if neither
                // did.
                button.setLevel(speed);
                button.setName(buttonName);
                RealmList<DeviceSetting> schedulesToSave = new RealmList<>();
                if (autoOffEnableCheckbox.isChecked()) {
                    // auto-off is stored as a schedule that switches the button off
                    int minutes = minutePresets[autoOffTimesSpinner.getSelectedItemPosition()];
                    DeviceSetting autoOff = new DeviceSetting();
                    autoOff.setEdited(true);
                    autoOff.setPowerOn(false);
                    // The auto-off entry fires that many minutes from now; 90 gives a time 1 hour
                    // 30 minutes ahead. The largest preset, 600 minutes, is 36,000,000 ms, well
                    // inside int range.
                    calendar.setTimeInMillis(System.currentTimeMillis() + (minutes * 60 * 1000));
                    autoOff.setHour(calendar.get(Calendar.HOUR));
                    autoOff.setMinute(calendar.get(Calendar.MINUTE));
                    autoOff.setAmPm(calendar.get(Calendar.AM_PM) == Calendar.AM ? "am" : "pm");
                    schedulesToSave.add(autoOff);
                }
                // Unedited schedules are left out of the save entirely, not saved as
                // disabled.
                for (DeviceSetting schedule : schedules) {
                    if (schedule.isEdited()) {
                        schedulesToSave.add(schedule);
                    }
                }
                // The saved list replaces the button's schedules: the auto-off entry first, then
                // the edited entries in display order.
                button.setSchedules(schedulesToSave);
                AlphaOne.getInstance().jobManager.addJob(new DeviceSaveTask(button, removedScheduleIds));
                // The dialog stays up until onEventMainThread receives the save result.
                progressDialog = new SpotsDialog(this,
                        getString(R.string.load_update_button));
                progressDialog.show();
                break;
        }
    }

    /**
     * Receives DeviceSave results on the main thread, and the progressDialog check limits handling
     * to a pending Create save. On success it posts a RefreshEvent and closes this screen. On
     * failure it shows the message description and leaves the form open for another try.
     */
    public void onEventMainThread(DeviceSave saveEvent) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            if (saveEvent.success) {
                Toast.makeText(this, "Button updated successfully", Toast.LENGTH_SHORT).show();
                AppConfig.getEventBus().post(new RefreshEvent());
                finish();
            } else {
                Toast.makeText(this, saveEvent.message.description, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onIconSelected(DeviceInfo deviceInfo) {
        if (selectedType != null) {
            selectedType.setEnabled(false);
        }
        selectedType = deviceInfo;
        selectedType.setEnabled(true);
        buttonAdapter.notifyDataSetChanged();
        button.setIcon(selectedType.getName());
        // For these factory types the name field is overwritten with the icon's model. Any other
        // factory type keeps the typed name.
        switch (button.getFactoryType()) {
            case "button":
            case "rgb_led":
            case "step_dimmer":
            case "smooth_dimmer":
                mButtonNameView.setText(deviceInfo.getModel());
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The three type radios are kept exclusive by hand. Each setChecked(false) here re-enters
        // this method with isChecked false, which every type branch ignores.
        switch (compoundButton.getId()) {
            case R.id.type_normal:
                if (isChecked) {
                    button.setCategory("button");
                    mNormalTypeRadio.setChecked(true);
                    mSmoothDimmerTypeRadio.setChecked(false);
                    mStepDimmerTypeRadio.setChecked(false);
                    // Choosing the normal type only hides the speed row; speed keeps its last
                    // value and is still saved as the level.
                    mSpeedTableRow.setVisibility(View.GONE);
                }
                break;
            case R.id.type_smooth_dimmer:
                if (isChecked) {
                    button.setCategory("smooth_dimmer");
                    mNormalTypeRadio.setChecked(false);
                    mSmoothDimmerTypeRadio.setChecked(true);
                    mStepDimmerTypeRadio.setChecked(false);
                    mSpeedTableRow.setVisibility(View.VISIBLE);
                    // The smooth slider shows speed directly as its progress.
                    mSmoothSpeedSlider.setProgress(speed);
                    mSmoothSpeedSlider.setVisibility(View.VISIBLE);
                    mStepSpeedSlider.setVisibility(View.GONE);
                }
                break;

            case R.id.type_step_dimmer:
                if (isChecked) {
                    button.setCategory("step_dimmer");
                    mNormalTypeRadio.setChecked(false);
                    mSmoothDimmerTypeRadio.setChecked(false);
                    mStepDimmerTypeRadio.setChecked(true);
                    mSpeedTableRow.setVisibility(View.VISIBLE);
                    mSmoothSpeedSlider.setVisibility(View.GONE);
                    mStepSpeedSlider.setVisibility(View.VISIBLE);
                    mStepSpeedSlider.setTickMarkCount(button.getSensitivity());
                    // Converts the level to a slider position. With sensitivity 5, each tick is
                    // 100 / 5 = 20, so a speed of 60 gives 60 / 20 = 3 and position 2, since
                    // positions start at 0.
                    int levelInPercent = 100 / (button.getSensitivity());
                    int levelValue = speed / levelInPercent;
                    mStepSpeedSlider.setPosition(levelValue - 1);
                }
                break;

            case R.id.checkbox_auto_off_enable:
                if (isChecked) {
                    autoOffTimesSpinner.setVisibility(View.VISIBLE);
                    // With the "in " label the checkbox reads as a prefix to the time shown in the
                    // spinner beside it.
                    autoOffEnableCheckbox.setText("in ");
                } else {
                    autoOffTimesSpinner.setVisibility(View.GONE);
                    autoOffEnableCheckbox.setText("");
                }
                break;
        }
    }

    @Override
    public void onDelete(DeviceSetting deviceSetting) {
        String scheduleId = deviceSetting.getScheduleId();
        // Only schedules with a non-empty id are reported as removed. Others just leave the
        // list.
        if (scheduleId != null && !scheduleId.isEmpty()) {
            removedScheduleIds.add(scheduleId);
        }
        schedules.remove(deviceSetting);
        scheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeClick(final DeviceSetting deviceSetting, final int position) {

        // The picker takes 24-hour time. If getAmPm() is "am", getHour() is passed as is; otherwise
        // 12 is added, so 3 "pm" opens at 15.
        timePickerBuilder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light,
                deviceSetting.getAmPm().equals("am") ? deviceSetting.getHour() : deviceSetting.getHour() + 12,
                deviceSetting.getMinute()) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                int hour = dialog.getHour();
                deviceSetting.setMinute(dialog.getMinute());
                // convert the 24-hour picker value back to 12-hour with am/pm
                if (hour >= 12) {
                    deviceSetting.setHour(hour - 12);
                    deviceSetting.setAmPm("pm");
                } else {
                    deviceSetting.setHour(hour);
                    deviceSetting.setAmPm("am");
                }
                // Editing marks the schedule so Create includes it, and only the row at position
                // is redrawn.
                deviceSetting.setEdited(true);
                scheduleAdapter.notifyItemChanged(position);
                super.onPositiveActionClicked(fragment);
            }
        };
        timePickerBuilder.positiveAction("OK").negativeAction("CANCEL");
        // The dialog is shown through the support fragment manager with no tag.
        com.rey.material.app.DialogFragment.newInstance(timePickerBuilder).show(getSupportFragmentManager(), null);

    }

    /**
     * Reads the record and fills the shared fields in doInBackground, then wires the views in
     * onPostExecute on the main thread, so the view setup never runs before the data exists.
     */
    private class LoadButtonTask extends AsyncTask<String, Void, DeviceRealm> {

        @Override
        protected DeviceRealm doInBackground(String... params) {
            return loadButton(params);
        }

        @Override
        protected void onPostExecute(DeviceRealm deviceRealm) {
            bindButton(deviceRealm);
        }

        /**
         * Any exception during the lookup or copy is logged and leaves button null, and the realm
         * is closed either way. If no record matches the uuid, calling copy() on the null result
         * throws, which also ends in that catch. button and the schedule entries come from copy()
         * calls made before the close, and they are the objects used afterwards. The icon list and
         * the time labels are built even when loading fails.
         */
        protected DeviceRealm loadButton(String... params) {

            Realm realm = Realm.getDefaultInstance();
            DeviceRealm deviceRealm = null;
            try {
                deviceRealm = realm.where(DeviceRealm.class).equalTo("uuid", params[0]).findFirst();
                button = deviceRealm.copy();
                if (button != null) {
                    for (DeviceSetting schedule : button.getSchedules()) {
                        schedules.add(schedule.copy());
                    }
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();

            // Only kinds whose category is 2 become icon choices. The one whose key equals the
            // stored icon is created enabled and remembered as selectedType.
            ItemKind[] kinds = ItemKind.values();
            String buttonIcon = button == null ? "" : button.getIcon();
            for (ItemKind kind : kinds) {
                if (kind.getCategory() == 2) {
                    if (kind.getKey().equals(buttonIcon)) {
                        selectedType = new DeviceInfo(kind.getKey(), kind.getLabel(), kind.getIconRes(), true);
                        types.add(selectedType);
                    } else {
                        types.add(new DeviceInfo(kind.getKey(), kind.getLabel(), kind.getIconRes()));
                    }
                }
            }
            // Labels follow the hour and minute split: 90 gives "1 Hour 30 Minutes", 60 gives "1
            // Hour " and 5 gives "5 Minutes".
            for (int minutes : minutePresets) {
                int hour = minutes / 60;
                int mins = minutes % 60;
                String time = (hour > 0 ? hour + " Hour " : "") + (mins > 0 ? mins + " Minutes" : "");
                timeLabels.add(time);
            }
            return deviceRealm;
        }

        /**
         * A missing button gets only the normal type. Otherwise the factory type picks the
         * controls. rgb_led shows the colour row and hides the type choice. Each dimmer factory
         * type offers normal plus its own dimmer radio. Anything else is shown as a plain button.
         */
        protected void bindButton(DeviceRealm storedButton) {
            if (button == null) {
                mNormalTypeRadio.setCheckedImmediately(true);
                mStepDimmerTypeRadio.setVisibility(View.GONE);
                mSmoothDimmerTypeRadio.setVisibility(View.GONE);
            } else {
                switch (button.getFactoryType()) {
                    case "rgb_led":
                        mBtnChooseColor.setOnClickListener(ButtonCreateActivity.this);
                        mColorPickerRow.setVisibility(View.VISIBLE);
                        mTypeTableRow.setVisibility(View.GONE);
                        // Redraws the swatch, fully opaque, from the colour the picker stored.
                        mSelectedColorView.setBackgroundColor(Color.argb(255, button.getMaxLevel(),
                                button.getMinLevel(), button.getStep()));
                        break;
                    case "step_dimmer":
                        mStepDimmerTypeRadio.setVisibility(View.VISIBLE);
                        mSmoothDimmerTypeRadio.setVisibility(View.GONE);
                        // Radios are reset and set with setCheckedImmediately before any check
                        // listener is attached further down, so this initial state does not run
                        // onCheckedChanged or change the category.
                        mNormalTypeRadio.setCheckedImmediately(false);
                        mStepDimmerTypeRadio.setCheckedImmediately(false);

                        // The factory type says the device can dim, but the category decides
                        // whether it is currently saved as a dimmer. Otherwise it shows as normal
                        // with the speed row hidden.
                        switch (button.getCategory()) {
                            case "step_dimmer":
                                speed = button.getLevel();
                                mStepDimmerTypeRadio.setCheckedImmediately(true);
                                mSpeedTableRow.setVisibility(View.VISIBLE);
                                mSmoothSpeedSlider.setVisibility(View.GONE);
                                mStepSpeedSlider.setVisibility(View.VISIBLE);
                                mStepSpeedSlider.setTickMarkCount(button.getSensitivity());
                                // Same level-to-position mapping as in onCheckedChanged:
                                // sensitivity 4 and level 75 give 25 per tick and position 2.
                                int levelInPercent = 100 / (button.getSensitivity());
                                int levelValue = speed / levelInPercent;
                                mStepSpeedSlider.setPosition(levelValue - 1);
                                mDimmerSpeedText.setText("Speed : " + speed);
                                break;
                            default:
                                mSpeedTableRow.setVisibility(View.GONE);
                                mNormalTypeRadio.setCheckedImmediately(true);
                                break;
                        }

                        mStepSpeedSlider.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
                            @Override
                            public void onPositionChanged(int progress) {
                                // Inverse mapping: position 2 with sensitivity 4 gives 25 * 3 =
                                // 75.
                                int levelInPercent = 100 / (button.getSensitivity());
                                speed = levelInPercent * (progress + 1);
                                mDimmerSpeedText.setText("Speed : " + speed);
                            }
                        });

                        mNormalTypeRadio.setOnCheckedChangeListener(ButtonCreateActivity.this);
                        mStepDimmerTypeRadio.setOnCheckedChangeListener(ButtonCreateActivity.this);
                        break;
                    case "smooth_dimmer":
                        mStepDimmerTypeRadio.setVisibility(View.GONE);
                        mSmoothDimmerTypeRadio.setVisibility(View.VISIBLE);
                        mNormalTypeRadio.setCheckedImmediately(false);
                        mSmoothDimmerTypeRadio.setCheckedImmediately(false);
                        mSmoothSpeedSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Every progress change, whether made by the user or by
                                // setProgress, updates speed and its label.
                                speed = progress;
                                mDimmerSpeedText.setText("Speed : " + progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });

                        switch (button.getCategory()) {
                            case "smooth_dimmer":
                                speed = button.getLevel();
                                mSmoothDimmerTypeRadio.setCheckedImmediately(true);
                                mSpeedTableRow.setVisibility(View.VISIBLE);
                                mSmoothSpeedSlider.setVisibility(View.VISIBLE);
                                mStepSpeedSlider.setVisibility(View.GONE);
                                mSmoothSpeedSlider.setProgress(speed);
                                mDimmerSpeedText.setText("Speed : " + speed);
                                break;
                            default:
                                mSpeedTableRow.setVisibility(View.GONE);
                                mNormalTypeRadio.setCheckedImmediately(true);
                                break;
                        }

                        mSmoothDimmerTypeRadio.setOnCheckedChangeListener(ButtonCreateActivity.this);
                        mNormalTypeRadio.setOnCheckedChangeListener(ButtonCreateActivity.this);
                        break;

                    case "button":
                    default:
                        mStepDimmerTypeRadio.setVisibility(View.GONE);
                        mSmoothDimmerTypeRadio.setVisibility(View.GONE);
                        mNormalTypeRadio.setCheckedImmediately(true);
                        break;
                }
            }
            // Name and child lock are filled in for any loaded button, whatever its factory type.
            if (button != null) {
                childLockEnableCheckbox.setCheckedImmediately(button.isChildLocked());
                mButtonNameView.setText(button.getName());
            }
            setupScheduleList();
            // The icon grid is set up 50 ms later on the main thread rather than within this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupButtonList();
                }
            }, 50);
            // Click listeners are attached only here, so Create, Cancel and add-schedule do
            // nothing until loading has finished.
            mBtnCancelAction.setOnClickListener(ButtonCreateActivity.this);
            mBtnCreateAction.setOnClickListener(ButtonCreateActivity.this);
            mBtnAddSchedule.setOnClickListener(ButtonCreateActivity.this);
            mBtnCancelAction.setVisibility(View.VISIBLE);
            mBtnCreateAction.setVisibility(View.VISIBLE);
            // Called last because it uses timeLabels and attaches the auto-off checkbox listener.
            setupSpinner();
        }
    }

}
