/*
 * Lets the user open the system Wi-Fi settings and submit a network name and password. These are
 * sent with the stored product id and account details through a LocalConnectTask queued on the job
 * manager. The result arrives as a LocalConnect event on the main thread and is reported in a
 * short toast. No progress dialog is shown.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.jobs.LocalConnectTask;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.LocalConnect;

public class ConnectToLotusActivity extends BaseActivity {

    @Bind(R.id.connect_to_wifi)
    Button mConnectToWifi;

    @Bind(R.id.submit)
    Button mSubmitBtn;

    @Bind(R.id.ssid)
    EditText mSSID;

    @Bind(R.id.ssid_password)
    EditText mSSIDPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_to_lotus;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mConnectToWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the platform Wi-Fi settings screen, so the network is joined outside the
                // app.
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptConnect();
            }
        });
    }

    /**
     * Trims both inputs and reports only the first empty field, moving focus to it.
     */
    private void attemptConnect() {

        mSSID.setError(null);
        mSSIDPassword.setError(null);

        String ssid = mSSID.getText().toString().trim();
        String ssidPassword = mSSIDPassword.getText().toString().trim();

        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(ssid)) {
            mSSID.setError(getString(R.string.error_field_required));
            focusView = mSSID;
            cancel = true;
        } else if (TextUtils.isEmpty(ssidPassword)) {
            mSSIDPassword.setError(getString(R.string.error_field_required));
            focusView = mSSIDPassword;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            final UserPreferences preferences = new UserPreferences();
            // Sends the entered SSID and password with the first stored product id, which needs a
            // non-empty list, plus the stored user name, password and email.
            AlphaOne.getInstance().jobManager.addJob(new LocalConnectTask(ssid, ssidPassword, preferences.getProductIds().get(0), preferences.getUserName(), preferences.getUserPassword(), preferences.getUserEmail()));

        }
    }

    /**
     * Delivered because BaseActivity registered this activity with the event bus; only the success
     * flag decides which message is shown.
     */
    public void onEventMainThread(LocalConnect localConnect) {
        if (localConnect.success) {
            Toast.makeText(ConnectToLotusActivity.this, "Successfully connected to the Device", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ConnectToLotusActivity.this, "Error connection device. Please enter the correct details.", Toast.LENGTH_SHORT).show();
        }
    }
}
