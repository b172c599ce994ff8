/*
 * Connects the AccountActivity fields to views in the activity's inflated layout and later
 * releases them. bind looks up each id in source with findRequiredView, then castView converts
 * that View to the field's declared type before assigning it to target. unbind sets the same
 * fields back to null. Each field appears in both methods, and the quoted description strings name
 * the field in the error raised when a lookup or cast fails.
 */
package in.zalterex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rey.material.widget.Button;
import com.rey.material.widget.RadioButton;

import in.zalterex.R;

/**
 * T is bounded by AccountActivity so the binder can assign that class's package-level fields
 * directly, which also requires it to sit in the same package.
 */
public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing, so all fifteen ids
   * below must exist in the layout inflated before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch variable for each lookup before the cast.
    View view;
    view = finder.findRequiredView(source, R.id.name_title, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.name_title, "field 'mNameView'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUserNameView'");
    target.mUserNameView = finder.castView(view, R.id.username, "field 'mUserNameView'");
    view = finder.findRequiredView(source, R.id.email_id, "field 'mEmailView'");
    target.mEmailView = finder.castView(view, R.id.email_id, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.product_id, "field 'mProductIdView'");
    target.mProductIdView = finder.castView(view, R.id.product_id, "field 'mProductIdView'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'mChangePassword'");
    target.mChangePassword = finder.castView(view, R.id.change_password, "field 'mChangePassword'");
    view = finder.findRequiredView(source, R.id.theme_blue, "field 'mThemeBlueTypeRadio'");
    target.mThemeBlueTypeRadio = finder.castView(view, R.id.theme_blue, "field 'mThemeBlueTypeRadio'");
    view = finder.findRequiredView(source, R.id.theme_teal, "field 'mThemeTealTypeRadio'");
    target.mThemeTealTypeRadio = finder.castView(view, R.id.theme_teal, "field 'mThemeTealTypeRadio'");
    view = finder.findRequiredView(source, R.id.theme_pink, "field 'mThemePinkTypeRadio'");
    target.mThemePinkTypeRadio = finder.castView(view, R.id.theme_pink, "field 'mThemePinkTypeRadio'");
    view = finder.findRequiredView(source, R.id.theme_indigo, "field 'mThemeIndigoTypeRadio'");
    target.mThemeIndigoTypeRadio = finder.castView(view, R.id.theme_indigo, "field 'mThemeIndigoTypeRadio'");
    view = finder.findRequiredView(source, R.id.theme_green, "field 'mThemeGreenTypeRadio'");
    target.mThemeGreenTypeRadio = finder.castView(view, R.id.theme_green, "field 'mThemeGreenTypeRadio'");
    view = finder.findRequiredView(source, R.id.theme_red, "field 'mThemeRedTypeRadio'");
    target.mThemeRedTypeRadio = finder.castView(view, R.id.theme_red, "field 'mThemeRedTypeRadio'");
    // The local_ip view must be an EditText and the next three ids must be com.rey.material
    // Buttons to match the field types, otherwise castView fails.
    view = finder.findRequiredView(source, R.id.local_ip, "field 'offlineLocalIp'");
    target.offlineLocalIp = finder.castView(view, R.id.local_ip, "field 'offlineLocalIp'");
    view = finder.findRequiredView(source, R.id.update_local_ip, "field 'updateLocalIp'");
    target.updateLocalIp = finder.castView(view, R.id.update_local_ip, "field 'updateLocalIp'");
    view = finder.findRequiredView(source, R.id.use_online_ip, "field 'useOnlineIP'");
    target.useOnlineIP = finder.castView(view, R.id.use_online_ip, "field 'useOnlineIP'");
    view = finder.findRequiredView(source, R.id.update_gateway_setting, "field 'updateGatewaySettings'");
    target.updateGatewaySettings = finder.castView(view, R.id.update_gateway_setting, "field 'updateGatewaySettings'");
  }

  /**
   * Clears the fields so the activity holds no view references after unbinding; a field bound
   * above but not cleared here would keep its view reachable.
   */
  @Override public void unbind(T target) {
    target.mNameView = null;
    target.mUserNameView = null;
    target.mEmailView = null;
    target.mProductIdView = null;
    target.mChangePassword = null;
    target.mThemeBlueTypeRadio = null;
    target.mThemeTealTypeRadio = null;
    target.mThemePinkTypeRadio = null;
    target.mThemeIndigoTypeRadio = null;
    target.mThemeGreenTypeRadio = null;
    target.mThemeRedTypeRadio = null;
    target.offlineLocalIp = null;
    target.updateLocalIp = null;
    target.useOnlineIP = null;
    target.updateGatewaySettings = null;
  }
}
