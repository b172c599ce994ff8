/*
 * Fills the activity's view fields from a given source and clears them again. bind looks up each
 * layout id in source, requires the view to be present, casts it to the field's declared type
 * where that type is narrower than View, and stores it on target. unbind sets the same fifteen
 * fields back to null, so the activity keeps no views after teardown. bind must run before any
 * code reads these fields.
 */
package in.zalterex.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.zalterex.R;

public class SensorUpdateCreateActivity$$ViewBinder<T extends in.zalterex.activity.SensorUpdateCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field, and ButterKnife puts it in the
   * error it raises when the id is absent from source or the view cannot be cast. One reused local
   * holds each found view between its lookup and its assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_title, "field 'mNameTitleView'");
    target.mNameTitleView = finder.castView(view, R.id.name_title, "field 'mNameTitleView'");
    view = finder.findRequiredView(source, R.id.sensor_edit_wrapper, "field 'mSensorEditViewWrapper'");
    // mSensorEditViewWrapper, triggerLabelTextView and mTriggerWrapperView are declared as plain
    // View, so the found view is assigned without a cast.
    target.mSensorEditViewWrapper = view;
    view = finder.findRequiredView(source, R.id.sensor_edit_view, "field 'mSensorEditView'");
    target.mSensorEditView = finder.castView(view, R.id.sensor_edit_view, "field 'mSensorEditView'");
    view = finder.findRequiredView(source, R.id.icon_holder, "field 'mIconHolderView'");
    target.mIconHolderView = finder.castView(view, R.id.icon_holder, "field 'mIconHolderView'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKitView'");
    target.spinKitView = finder.castView(view, R.id.spin_kit, "field 'spinKitView'");
    view = finder.findRequiredView(source, R.id.triggers_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.triggers_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_add_trigger, "field 'mBtnCreateTrigger'");
    target.mBtnCreateTrigger = finder.castView(view, R.id.btn_add_trigger, "field 'mBtnCreateTrigger'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
    target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
    target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
    view = finder.findRequiredView(source, R.id.triggers_text, "field 'triggerLabelTextView'");
    target.triggerLabelTextView = view;
    view = finder.findRequiredView(source, R.id.trigger_add_wrapper, "field 'mTriggerWrapperView'");
    target.mTriggerWrapperView = view;
    view = finder.findRequiredView(source, R.id.spinner_time_interval, "field 'timeIntervalSpinner'");
    target.timeIntervalSpinner = finder.castView(view, R.id.spinner_time_interval, "field 'timeIntervalSpinner'");
    view = finder.findRequiredView(source, R.id.checkbox_time_interval, "field 'timeIntervalCheckbox'");
    target.timeIntervalCheckbox = finder.castView(view, R.id.checkbox_time_interval, "field 'timeIntervalCheckbox'");
    view = finder.findRequiredView(source, R.id.spinner_sensitivity, "field 'sensitivitySpinner'");
    target.sensitivitySpinner = finder.castView(view, R.id.spinner_sensitivity, "field 'sensitivitySpinner'");
    view = finder.findRequiredView(source, R.id.checkbox_sensitivity, "field 'sensitivityCheckbox'");
    target.sensitivityCheckbox = finder.castView(view, R.id.checkbox_sensitivity, "field 'sensitivityCheckbox'");
  }

  /**
   * Releases every field that bind set; after this, any read of them finds null.
   */
  @Override public void unbind(T target) {
    target.mNameTitleView = null;
    target.mSensorEditViewWrapper = null;
    target.mSensorEditView = null;
    target.mIconHolderView = null;
    target.spinKitView = null;
    target.mRecyclerView = null;
    target.mBtnCreateTrigger = null;
    target.mBtnCreateAction = null;
    target.mBtnCancelAction = null;
    target.triggerLabelTextView = null;
    target.mTriggerWrapperView = null;
    target.timeIntervalSpinner = null;
    target.timeIntervalCheckbox = null;
    target.sensitivitySpinner = null;
    target.sensitivityCheckbox = null;
  }
}
