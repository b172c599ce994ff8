/*
 * Binds five required views of the favourite-selection screen (the offline-mode and notification
 * checkboxes, the recycler view, and the create and cancel buttons) to the activity fields of the
 * same ids, and sets all five back to null on unbind.
 */
package in.zalterex.activity;

import android.view.View;

import in.zalterex.R;

public class FavouriteItemSelectActivity$$ViewBinder<T extends in.zalterex.activity.FavouriteItemSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.checkbox_operation_mode_on, "field 'mOfflineOperationCheckbox'");
    target.mOfflineOperationCheckbox = finder.castView(view, R.id.checkbox_operation_mode_on, "field 'mOfflineOperationCheckbox'");
    view = finder.findRequiredView(source, R.id.checkbox_notification_on, "field 'mNotificationOn'");
    target.mNotificationOn = finder.castView(view, R.id.checkbox_notification_on, "field 'mNotificationOn'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
    target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
    target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once the binding ends.
   */
  @Override public void unbind(T target) {
    target.mOfflineOperationCheckbox = null;
    target.mNotificationOn = null;
    target.mRecyclerView = null;
    target.mBtnCreateAction = null;
    target.mBtnCancelAction = null;
  }
}
