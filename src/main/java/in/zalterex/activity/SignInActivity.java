/*
 * Drives the launcher screen. onCreate jumps to MainLotusActivity when UserPreferences reports a
 * session; otherwise it wires both buttons to onClick. A click validates the fields and hands a
 * job to start, which also shows the progress dialog. Results arrive through the onEventMainThread
 * handlers: a successful sign-in or sign-up queues UserLoadTask, and only that task's success
 * opens the main screen. Every failure goes through loaded, which closes the dialog and shows the
 * server's message. A non-null progressDialog marks that this instance has a request in flight.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.http.model.SignUp;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.jobs.LoginEmailRequest;
import in.zalterex.jobs.SignUpTask;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.util.UserPreferences;

/**
 * The launcher. A signed-in user goes straight on to the main screen. Otherwise the user signs in
 * with e-mail and password, or signs up; either way the user's setup is then loaded (which also
 * stores the product version the MQTT topics are built from) before the main screen opens.
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {

    private EditText emailView;
    private EditText passwordView;
    private View signUpForm;
    private SpotsDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return keeps the form's views from ever being looked up, and finish drops this
        // screen so Back does not lead to it.
        if (new UserPreferences().isLoggedIn()) {
            startActivity(new Intent(this, MainLotusActivity.class));
            finish();
            return;
        }
        emailView = (EditText) findViewById(R.id.email);
        passwordView = (EditText) findViewById(R.id.password);
        signUpForm = findViewById(R.id.sign_up_form);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_up_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the email is trimmed; the password is sent exactly as typed, spaces included.
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // required short-circuits, so only the first empty field gets the error and the focus. For
        // example, with both fields empty, only the email field is marked.
        if (!required(emailView, email) || !required(passwordView, password)) {
            return;
        }
        if (view.getId() == R.id.sign_in_button) {
            start(new LoginEmailRequest(email, password));
        } else if (signUpForm.getVisibility() != View.VISIBLE) {
            signUpForm.setVisibility(View.VISIBLE);
        } else {
            String userName = text(R.id.user_name);
            String productId = text(R.id.product_id);
            // Beyond email and password, only user name and product id are required; the other
            // fields may be sent as empty strings.
            if (required((EditText) findViewById(R.id.user_name), userName)
                    && required((EditText) findViewById(R.id.product_id), productId)) {
                // SignUpTask takes the body's fields in this order.
                start(new SignUpTask(userName, password, text(R.id.first_name), text(R.id.last_name),
                        email, text(R.id.mobile), text(R.id.address), productId));
            }
        }
    }

    public void onEventMainThread(LoginEmail result) {
        loaded(result.success, result.message == null ? null : result.message.description);
    }

    public void onEventMainThread(SignUp result) {
        loaded(result.success, result.message == null ? null : result.message.description);
    }

    /**
     * A response is acted on only while this instance holds a dialog, that is, after it sent a
     * request; with no dialog the event is ignored.
     */
    public void onEventMainThread(UserLoadResponse result) {
        if (progressDialog != null && result.success) {
            progressDialog.dismiss();
            startActivity(new Intent(this, MainLotusActivity.class));
            finish();
        } else if (progressDialog != null) {
            loaded(false, result.message == null ? null : result.message.description);
        }
    }

    /**
     * On success the dialog stays up while UserLoadTask runs, and the UserLoadResponse handler
     * closes it. On failure this expects the dialog that start created, then clears it.
     */
    private void loaded(boolean success, String message) {
        if (success) {
            AlphaOne.getInstance().jobManager.addJobInBackground(new UserLoadTask());
        } else {
            progressDialog.dismiss();
            progressDialog = null;
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    private void start(com.path.android.jobqueue.Job job) {
        progressDialog = new SpotsDialog(this, getString(R.string.load_sign_in));
        progressDialog.show();
        AlphaOne.getInstance().jobManager.addJobInBackground(job);
    }

    /**
     * Reads a field by id and trims it, so input of only spaces counts as empty in required.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * For example, an email of "   " is trimmed to "": the field shows the required-field error,
     * takes focus, and onClick returns without a request.
     */
    private boolean required(EditText field, String value) {
        if (value.isEmpty()) {
            field.setError(getString(R.string.error_field_required));
            field.requestFocus();
            return false;
        }
        return true;
    }
}
