/*
 * Binds RemoteCreateActivity's icon grid, name field, receiver and type spinners, their two table
 * rows, and the create and cancel buttons into the activity's fields. Each view is looked up with
 * findRequiredView, which fails with an error naming the field if the id is absent. castView then
 * casts it to the field's type. unbind sets all eight fields back to null so the activity no
 * longer holds the views.
 */
package in.zalterex.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.zalterex.R;

public class RemoteCreateActivity$$ViewBinder<T extends in.zalterex.activity.RemoteCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.button_item_name, "field 'mButtonNameView'");
    target.mButtonNameView = finder.castView(view, R.id.button_item_name, "field 'mButtonNameView'");
    view = finder.findRequiredView(source, R.id.spinner_receivers, "field 'receiversSpinner'");
    target.receiversSpinner = finder.castView(view, R.id.spinner_receivers, "field 'receiversSpinner'");
    view = finder.findRequiredView(source, R.id.spinner_types, "field 'typesSpinner'");
    target.typesSpinner = finder.castView(view, R.id.spinner_types, "field 'typesSpinner'");
    view = finder.findRequiredView(source, R.id.receivers_row, "field 'receiversRow'");
    target.receiversRow = finder.castView(view, R.id.receivers_row, "field 'receiversRow'");
    view = finder.findRequiredView(source, R.id.type_row, "field 'typeRow'");
    target.typeRow = finder.castView(view, R.id.type_row, "field 'typeRow'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
    target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
    target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
  }

  /**
   * Clears every field assigned in bind; any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mButtonNameView = null;
    target.receiversSpinner = null;
    target.typesSpinner = null;
    target.receiversRow = null;
    target.typeRow = null;
    target.mBtnCreateAction = null;
    target.mBtnCancelAction = null;
  }
}
