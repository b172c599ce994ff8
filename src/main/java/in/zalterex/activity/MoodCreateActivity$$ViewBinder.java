/*
 * Binds the mood screen's name field, icon view, recycler view and create and cancel buttons to
 * the activity fields of the same ids, and nulls those five fields on unbind.
 */
package in.zalterex.activity;

import android.view.View;

import in.zalterex.R;

public class MoodCreateActivity$$ViewBinder<T extends in.zalterex.activity.MoodCreateActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, when its id is missing from the source;
    // castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.name_title, "field 'mNameTitleView'");
    target.mNameTitleView = finder.castView(view, R.id.name_title, "field 'mNameTitleView'");
    view = finder.findRequiredView(source, R.id.icon_holder, "field 'mIconHolderView'");
    target.mIconHolderView = finder.castView(view, R.id.icon_holder, "field 'mIconHolderView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
    target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
    target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
  }

  /**
   * Clearing the fields releases the activity's view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNameTitleView = null;
    target.mIconHolderView = null;
    target.mRecyclerView = null;
    target.mBtnCreateAction = null;
    target.mBtnCancelAction = null;
  }
}
