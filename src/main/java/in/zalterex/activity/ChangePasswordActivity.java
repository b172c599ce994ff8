/*
 * Collects the old, new and confirmation passwords, validates them locally and queues a
 * ChangePasswordTask. Both the button and the keyboard action on the confirmation field call
 * attemptChangePassword. The outcome arrives as a ChangePassword event, whose message is shown in
 * a toast, and the screen closes on success.
 */
package in.zalterex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.rey.material.widget.Button;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.jobs.ChangePasswordTask;
import in.zalterex.http.model.ChangePassword;

public class ChangePasswordActivity extends BaseActivity {

    @Bind(R.id.old_password)
    EditText mOldPassword;

    @Bind(R.id.new_password)
    EditText mNewPassword;

    @Bind(R.id.confirm_password)
    EditText mConfirmPassword;

    @Bind(R.id.change_password)
    Button mChangePassword;

    private SpotsDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_passowrd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is reported for the Enter key, and an action id equal to R.id.login is
                // also accepted.
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptChangePassword();
                    return true;
                }
                return false;
            }

        });

        mChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptChangePassword();
            }
        });
    }

    /**
     * Clears old errors, trims all three inputs and stops at the first check that fails, in this
     * order: each field non-empty, new equal to confirmation, new different from old. With abc in
     * all three fields the last check fails and the error shows on the confirmation field.
     * Trimming makes " abc " and abc compare equal.
     */
    private void attemptChangePassword() {

        mOldPassword.setError(null);
        mNewPassword.setError(null);
        mConfirmPassword.setError(null);

        String oldPassword = mOldPassword.getText().toString().trim();
        String newPassword = mNewPassword.getText().toString().trim();
        String confirmPassword = mConfirmPassword.getText().toString().trim();

        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(oldPassword)) {
            mOldPassword.setError(getString(R.string.error_field_required));
            focusView = mOldPassword;
            cancel = true;
        } else if (TextUtils.isEmpty(newPassword)) {
            mNewPassword.setError(getString(R.string.error_field_required));
            focusView = mNewPassword;
            cancel = true;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            mConfirmPassword.setError(getString(R.string.error_field_required));
            focusView = mConfirmPassword;
            cancel = true;
        } else if (!passwordsEqual(newPassword, confirmPassword)) {
            mConfirmPassword.setError(getString(R.string.error_confirm_password_not_match));
            focusView = mConfirmPassword;
            cancel = true;
        } else if (passwordsEqual(oldPassword, newPassword)) {
            mConfirmPassword.setError(getString(R.string.error_old_password_same));
            focusView = mConfirmPassword;
            cancel = true;
        }

        // Every failing branch sets focusView together with cancel, so focus moves to the field
        // carrying the error.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // The trimmed values are sent, not the raw field text.
            AlphaOne.getInstance().jobManager.addJob(new ChangePasswordTask(oldPassword, newPassword));
            loadingDialog = new SpotsDialog(ChangePasswordActivity.this, getString(R.string.load_change_password));
            loadingDialog.show();
        }
    }

    private boolean passwordsEqual(String password1, String password2) {
        return password1.equals(password2);
    }

    /**
     * The null check covers an event arriving before this screen created its dialog. On failure
     * the screen stays open so the user can try again.
     */
    public void onEventMainThread(ChangePassword response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (response.success) {
            Toast.makeText(ChangePasswordActivity.this, response.message.description, Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(ChangePasswordActivity.this, response.message.description, Toast.LENGTH_LONG).show();
        }
    }

}
