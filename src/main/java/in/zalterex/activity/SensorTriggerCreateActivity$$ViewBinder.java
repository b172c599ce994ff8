/*
 * Wires the views of SensorTriggerCreateActivity to its fields and clears them again, a binder in
 * ButterKnife's ViewBinder form. bind looks up each view by its layout ID inside source and stores
 * it on target, and unbind sets those same fields back to null. Both methods cover the same
 * seventeen fields, so a field added to one needs the matching line in the other.
 */
package in.zalterex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import in.zalterex.R;

/**
 * Typed on T so the same binder also serves subclasses of SensorTriggerCreateActivity.
 */
public class SensorTriggerCreateActivity$$ViewBinder<T extends SensorTriggerCreateActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view_trigger, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view_trigger, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.button_item_name, "field 'mNameTitleView'");
        target.mNameTitleView = finder.castView(view, R.id.button_item_name, "field 'mNameTitleView'");
        view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
        target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
        view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
        target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
        // The three wrapper fields are plain View, so they are assigned straight from
        // findRequiredView with no cast.
        target.motionWrapper = finder.findRequiredView(source, R.id.motion_wrapper, "field 'motionWrapper'");
        target.minMaxWrapper = finder.findRequiredView(source, R.id.min_max_wrapper, "field 'minMaxWrapper'");
        target.mScheduleWrapper = finder.findRequiredView(source, R.id.schedule_wrapper, "field 'mScheduleWrapper'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime'");
        target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
        view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
        target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
        view = finder.findRequiredView(source, R.id.checkbox_schedule_enable, "field 'mCheckboxScheduleEnable'");
        target.mCheckboxScheduleEnable = finder.castView(view, R.id.checkbox_schedule_enable, "field 'mCheckboxScheduleEnable'");
        view = finder.findRequiredView(source, R.id.notify_me_enable, "field 'mNotifyMeEnable'");
        target.mNotifyMeEnable = finder.castView(view, R.id.notify_me_enable, "field 'mNotifyMeEnable'");
        view = finder.findRequiredView(source, R.id.min_value_spinner, "field 'mMinValuesSpinner'");
        target.mMinValuesSpinner = finder.castView(view, R.id.min_value_spinner, "field 'mMinValuesSpinner'");
        view = finder.findRequiredView(source, R.id.max_value_spinner, "field 'mMaxValuesSpinner'");
        target.mMaxValuesSpinner = finder.castView(view, R.id.max_value_spinner, "field 'mMaxValuesSpinner'");
        view = finder.findRequiredView(source, R.id.motion_spinner, "field 'mMotionSpinner'");
        target.mMotionSpinner = finder.castView(view, R.id.motion_spinner, "field 'mMotionSpinner'");
        view = finder.findRequiredView(source, R.id.spinner_auto_off_times, "field 'autoOffTimesSpinner'");
        target.autoOffTimesSpinner = finder.castView(view, R.id.spinner_auto_off_times, "field 'autoOffTimesSpinner'");
        view = finder.findRequiredView(source, R.id.checkbox_auto_off_enable, "field 'autoOffEnableCheckbox'");
        target.autoOffEnableCheckbox = finder.castView(view, R.id.checkbox_auto_off_enable, "field 'autoOffEnableCheckbox'");
        target.mAutoOfWrapperView = finder.findRequiredView(source, R.id.auto_off_wrapper, "field 'mAutoOfWrapperView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mNameTitleView = null;
        target.mBtnCreateAction = null;
        target.mBtnCancelAction = null;
        target.motionWrapper = null;
        target.minMaxWrapper = null;
        target.mScheduleWrapper = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mCheckboxScheduleEnable = null;
        target.mNotifyMeEnable = null;
        target.mMinValuesSpinner = null;
        target.mMaxValuesSpinner = null;
        target.mMotionSpinner = null;
        target.autoOffTimesSpinner = null;
        target.autoOffEnableCheckbox = null;
        target.mAutoOfWrapperView = null;
    }
}
