/*
 * Binds ReceiverAddActivity's MAC id field, nick name field and submit button from the layout into
 * the activity's fields, and clears them on unbind. Each lookup uses findRequiredView, which fails
 * with an error naming the field when the id is absent.
 */
package in.zalterex.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.zalterex.R;

public class ReceiverAddActivity$$ViewBinder<T extends in.zalterex.activity.ReceiverAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mac_id, "field 'mMacID'");
    target.mMacID = finder.castView(view, R.id.mac_id, "field 'mMacID'");
    view = finder.findRequiredView(source, R.id.controller_nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.controller_nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.mMacID = null;
    target.mNickName = null;
    target.mSubmit = null;
  }
}
