/*
 * Connects the activity's view fields to its inflated layout. bind looks up each resource id in
 * source through the Finder, casts the result to the field's type and stores it on the target.
 * unbind sets the same fields back to null. Both methods cover the same set of fields, so a field
 * added to one needs adding to the other. bind has to run after the layout holding these ids
 * exists, or the required lookups fail.
 */
package in.zalterex.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.zalterex.R;

/**
 * Typed on T so it accepts ButtonCreateActivity or any subclass of it, and writes the activity's
 * package-visible fields directly.
 */
public class ButtonCreateActivity$$ViewBinder<T extends ButtonCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps. findRequiredView fails with the quoted field description in
   * its message if the id is missing from source. castView then converts the View to the field's
   * declared type, again naming the field if the type does not match. The single view variable is
   * reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is independent of the others, so their order here has no effect on the result.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.recycler_view_schedule, "field 'mRecyclerViewSchedule'");
    target.mRecyclerViewSchedule = finder.castView(view, R.id.recycler_view_schedule, "field 'mRecyclerViewSchedule'");
    view = finder.findRequiredView(source, R.id.button_item_name, "field 'mButtonNameView'");
    target.mButtonNameView = finder.castView(view, R.id.button_item_name, "field 'mButtonNameView'");
    view = finder.findRequiredView(source, R.id.type_normal, "field 'mNormalTypeRadio'");
    target.mNormalTypeRadio = finder.castView(view, R.id.type_normal, "field 'mNormalTypeRadio'");
    view = finder.findRequiredView(source, R.id.type_smooth_dimmer, "field 'mSmoothDimmerTypeRadio'");
    target.mSmoothDimmerTypeRadio = finder.castView(view, R.id.type_smooth_dimmer, "field 'mSmoothDimmerTypeRadio'");
    view = finder.findRequiredView(source, R.id.type_step_dimmer, "field 'mStepDimmerTypeRadio'");
    target.mStepDimmerTypeRadio = finder.castView(view, R.id.type_step_dimmer, "field 'mStepDimmerTypeRadio'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
    target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
    target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
    view = finder.findRequiredView(source, R.id.btn_add_schedule, "field 'mBtnAddSchedule'");
    target.mBtnAddSchedule = finder.castView(view, R.id.btn_add_schedule, "field 'mBtnAddSchedule'");
    view = finder.findRequiredView(source, R.id.spinner_auto_off_times, "field 'autoOffTimesSpinner'");
    target.autoOffTimesSpinner = finder.castView(view, R.id.spinner_auto_off_times, "field 'autoOffTimesSpinner'");
    view = finder.findRequiredView(source, R.id.checkbox_auto_off_enable, "field 'autoOffEnableCheckbox'");
    target.autoOffEnableCheckbox = finder.castView(view, R.id.checkbox_auto_off_enable, "field 'autoOffEnableCheckbox'");
    view = finder.findRequiredView(source, R.id.checkbox_child_lock, "field 'childLockEnableCheckbox'");
    target.childLockEnableCheckbox = finder.castView(view, R.id.checkbox_child_lock, "field 'childLockEnableCheckbox'");
    view = finder.findRequiredView(source, R.id.slider_sl_smooth, "field 'mSmoothSpeedSlider'");
    target.mSmoothSpeedSlider = finder.castView(view, R.id.slider_sl_smooth, "field 'mSmoothSpeedSlider'");
    view = finder.findRequiredView(source, R.id.slider_sl_discrete, "field 'mStepSpeedSlider'");
    target.mStepSpeedSlider = finder.castView(view, R.id.slider_sl_discrete, "field 'mStepSpeedSlider'");
    view = finder.findRequiredView(source, R.id.dimmer_button_speed, "field 'mDimmerSpeedText'");
    target.mDimmerSpeedText = finder.castView(view, R.id.dimmer_button_speed, "field 'mDimmerSpeedText'");
    view = finder.findRequiredView(source, R.id.speed_table_row, "field 'mSpeedTableRow'");
    target.mSpeedTableRow = finder.castView(view, R.id.speed_table_row, "field 'mSpeedTableRow'");
    view = finder.findRequiredView(source, R.id.color_picker_row, "field 'mColorPickerRow'");
    target.mColorPickerRow = finder.castView(view, R.id.color_picker_row, "field 'mColorPickerRow'");
    view = finder.findRequiredView(source, R.id.type_row, "field 'mTypeTableRow'");
    target.mTypeTableRow = finder.castView(view, R.id.type_row, "field 'mTypeTableRow'");
    view = finder.findRequiredView(source, R.id.child_lock_row, "field 'mChildLockTableRow'");
    target.mChildLockTableRow = finder.castView(view, R.id.child_lock_row, "field 'mChildLockTableRow'");
    view = finder.findRequiredView(source, R.id.auto_off_row, "field 'mAutoOffTableRow'");
    target.mAutoOffTableRow = finder.castView(view, R.id.auto_off_row, "field 'mAutoOffTableRow'");
    view = finder.findRequiredView(source, R.id.btn_choose_color, "field 'mBtnChooseColor'");
    target.mBtnChooseColor = finder.castView(view, R.id.btn_choose_color, "field 'mBtnChooseColor'");
    // mSelectedColorView is declared as a plain View, so the found view is assigned as it is, with
    // no castView step.
    view = finder.findRequiredView(source, R.id.selected_color, "field 'mSelectedColorView'");
    target.mSelectedColorView = view;
  }

  /**
   * Clears every field that bind sets, so the target no longer holds views after it is unbound.
   * Any field bound later must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRecyclerViewSchedule = null;
    target.mButtonNameView = null;
    target.mNormalTypeRadio = null;
    target.mSmoothDimmerTypeRadio = null;
    target.mStepDimmerTypeRadio = null;
    target.mBtnCreateAction = null;
    target.mBtnCancelAction = null;
    target.mBtnAddSchedule = null;
    target.autoOffTimesSpinner = null;
    target.autoOffEnableCheckbox = null;
    target.childLockEnableCheckbox = null;
    target.mSmoothSpeedSlider = null;
    target.mStepSpeedSlider = null;
    target.mDimmerSpeedText = null;
    target.mSpeedTableRow = null;
    target.mColorPickerRow = null;
    target.mTypeTableRow = null;
    target.mChildLockTableRow = null;
    target.mAutoOffTableRow = null;
    target.mBtnChooseColor = null;
    target.mSelectedColorView = null;
  }
}
