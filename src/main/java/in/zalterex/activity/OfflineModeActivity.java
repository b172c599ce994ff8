/*
 * Switches the app into or out of offline mode against a device on the local Wi-Fi network.
 * Turning the switch on reads the phone's Wi-Fi IPv4 address and derives a device address on the
 * same subnet. It stores that address as the offline base URL and queues an
 * OfflineLocalConnectRequest. The resulting OfflineLocalConnect event either enables offline mode
 * or leaves the switch off. Turning the switch off clears the stored mode at once, and each change
 * of mode is posted as a BooleanHolder.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.rey.material.widget.Switch;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.event.BooleanHolder;
import in.zalterex.jobs.OfflineLocalConnectRequest;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.OfflineLocalConnect;

public class OfflineModeActivity extends BaseActivity {

    @Bind(R.id.connect_to_wifi)
    Button mConnectToWifi;

    @Bind(R.id.btn_switch)
    Switch mSwitch;

    final UserPreferences settings = new UserPreferences();
    /**
     * Mirrors the stored offline mode. It changes only after a successful connect event or when
     * the user turns the switch off.
     */
    boolean isConnected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_mode;
    }

    private SpotsDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isConnected = settings.isOfflineMode();

        // Set before the listener is attached, so restoring the stored state triggers no connect
        // attempt.
        mSwitch.setChecked(isConnected);
        mConnectToWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        mSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch aSwitch, boolean isChecked) {
                // Only a change that differs from isConnected acts. The setChecked calls below
                // therefore fall through both branches when they re-enter this listener.
                if (!isConnected && isChecked) {
                    // Check WiFi connected
                    WifiManager wifiManager = (WifiManager) AlphaOne.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);

                    int ip = wifiManager.getConnectionInfo().getIpAddress();

                    String ipString = String.format("%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff));
                    Logger.t("######").d(ipString);

                    // The switch goes back off at once and is set on only when the connect event
                    // reports success.
                    mSwitch.setChecked(false);

                    if (ipString.equals("0.0.0")) {
                        Toast.makeText(OfflineModeActivity.this, "Please connect to WIFI before continue", Toast.LENGTH_SHORT).show();
                    } else {
                        // The device is expected at host .250 of the local subnet
                        ipString = ipString + ".250";

                        // Uses the first stored product id; the outcome arrives as an
                        // OfflineLocalConnect event.
                        AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineLocalConnectRequest(settings.getProductIds().get(0), settings.getUserName()));

                        // The address is stored before the outcome is known and stays stored if
                        // the connection fails.
                        settings.setOfflineBaseUrl(ipString);

                        progressDialog = new SpotsDialog(OfflineModeActivity.this, "Checking device connection...");
                        progressDialog.show();
                    }
                    Logger.t("######").d(ipString);

                } else if (isConnected && !isChecked) {
                    // Turning off needs no network check; the mode is cleared and announced at
                    // once.
                    settings.setOfflineMode(false);
                    isConnected = false;
                    AppConfig.getEventBus().post(new BooleanHolder(isConnected));
                }
            }
        });
    }

    /**
     * On success the stored mode, isConnected and the switch all become on before
     * BooleanHolder(true) is posted.
     */
    public void onEventMainThread(OfflineLocalConnect event) {
        progressDialog.dismiss();
        if (event.success) {
            isConnected = true;
            settings.setOfflineMode(true);
            Toast.makeText(OfflineModeActivity.this, "Successfully connected to the Device", Toast.LENGTH_SHORT).show();
            // isConnected is already true, so the listener ignores this change.
            mSwitch.setChecked(true);

            AppConfig.getEventBus().post(new BooleanHolder(isConnected));

        } else {
            // The listener already turned the switch off, so this only keeps it off.
            mSwitch.setChecked(false);
            Toast.makeText(OfflineModeActivity.this, "Error connecting to device. Please check device and mobile are connected to same WIFI connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
