/*
 * Attaches six view fields of a ScheduleCreateActivity to the views found under fixed resource
 * ids, and clears them again on unbind. The fields are only usable after bind has run, and they
 * read as null after unbind.
 */
package in.zalterex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import in.zalterex.R;

public class ScheduleCreateActivity$$ViewBinder<T extends ScheduleCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, looks up the view under its id as a required view, then casts it to the
   * field's type. The quoted field name appears in the error raised when a view is absent or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_title, "field 'mNameTitleView'");
    target.mNameTitleView = finder.castView(view, R.id.name_title, "field 'mNameTitleView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
    target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
    target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
    view = finder.findRequiredView(source, R.id.txt_schedule_time, "field 'mScheduleTime'");
    target.mScheduleTime = finder.castView(view, R.id.txt_schedule_time, "field 'mScheduleTime'");
    view = finder.findRequiredView(source, R.id.checkbox_is_repeating, "field 'mRepeatCheckbox'");
    target.mRepeatCheckbox = finder.castView(view, R.id.checkbox_is_repeating, "field 'mRepeatCheckbox'");
  }

  /**
   * Clears the same six fields that bind set, so the target keeps no references to views.
   */
  @Override public void unbind(T target) {
    target.mNameTitleView = null;
    target.mRecyclerView = null;
    target.mBtnCreateAction = null;
    target.mBtnCancelAction = null;
    target.mScheduleTime = null;
    target.mRepeatCheckbox = null;
  }
}
