/*
 * Binds ConnectToLotusActivity's two platform Buttons and two EditText fields by id, and clears
 * them in unbind. A missing id or a view of another type makes findRequiredView or castView fail
 * with the quoted field name, so the activity's layout must define all four.
 */
package in.zalterex.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import in.zalterex.R;

public class ConnectToLotusActivity$$ViewBinder<T extends ConnectToLotusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.connect_to_wifi, "field 'mConnectToWifi'");
    target.mConnectToWifi = finder.castView(view, R.id.connect_to_wifi, "field 'mConnectToWifi'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.ssid, "field 'mSSID'");
    target.mSSID = finder.castView(view, R.id.ssid, "field 'mSSID'");
    view = finder.findRequiredView(source, R.id.ssid_password, "field 'mSSIDPassword'");
    target.mSSIDPassword = finder.castView(view, R.id.ssid_password, "field 'mSSIDPassword'");
  }

  @Override public void unbind(T target) {
    target.mConnectToWifi = null;
    target.mSubmitBtn = null;
    target.mSSID = null;
    target.mSSIDPassword = null;
  }
}
