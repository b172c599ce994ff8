/*
 * Assigns ChangePasswordActivity's three EditText fields and its button from the layout, and nulls
 * them in unbind. findRequiredView fails with the quoted field description if an id is missing.
 * castView fails if a view is not the declared type, which for change_password is a
 * com.rey.material Button.
 */
package in.zalterex.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.rey.material.widget.Button;

import in.zalterex.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_password, "field 'mOldPassword'");
    target.mOldPassword = finder.castView(view, R.id.old_password, "field 'mOldPassword'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.new_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'mConfirmPassword'");
    target.mConfirmPassword = finder.castView(view, R.id.confirm_password, "field 'mConfirmPassword'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'mChangePassword'");
    target.mChangePassword = finder.castView(view, R.id.change_password, "field 'mChangePassword'");
  }

  /**
   * Clears each field bound above.
   */
  @Override public void unbind(T target) {
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mConfirmPassword = null;
    target.mChangePassword = null;
  }
}
