/*
 * Binds the Wi-Fi settings button and the offline-mode switch to the activity fields of the same
 * ids, and nulls both fields on unbind.
 */
package in.zalterex.activity;

import android.view.View;

import in.zalterex.R;

public class OfflineModeActivity$$ViewBinder<T extends in.zalterex.activity.OfflineModeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the quoted field.
    view = finder.findRequiredView(source, R.id.connect_to_wifi, "field 'mConnectToWifi'");
    target.mConnectToWifi = finder.castView(view, R.id.connect_to_wifi, "field 'mConnectToWifi'");
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'mSwitch'");
    target.mSwitch = finder.castView(view, R.id.btn_switch, "field 'mSwitch'");
  }

  @Override public void unbind(T target) {
    target.mConnectToWifi = null;
    target.mSwitch = null;
  }
}
