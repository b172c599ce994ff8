/*
 * Shows the signed-in user's stored details and lets the user pick an app theme, enter a local
 * (offline) server address or revert to the online one, and open gateway settings in a web view.
 * onCreate fills the views from UserPreferences and wires the listeners, relying on BaseActivity
 * having set the theme, inflated the layout, bound the views and registered for events. Address
 * edits go through saveLocalIp, while the revert button queues a UserLoadTask and waits for a
 * UserLoadResponse on the event bus. Choosing a theme stores it, finishes the activity and posts a
 * ClearEvent.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.rey.material.widget.Button;
import com.rey.material.widget.RadioButton;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.event.ClearEvent;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.UserLoadResponse;

/**
 * One onCheckedChanged method handles all six theme radio buttons.
 */
public class AccountActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.name_title)
    TextView mNameView;

    @Bind(R.id.username)
    TextView mUserNameView;

    @Bind(R.id.email_id)
    TextView mEmailView;

    @Bind(R.id.product_id)
    TextView mProductIdView;

    @Bind(R.id.change_password)
    Button mChangePassword;

    @Bind(R.id.theme_blue)
    RadioButton mThemeBlueTypeRadio;

    @Bind(R.id.theme_teal)
    RadioButton mThemeTealTypeRadio;

    @Bind(R.id.theme_pink)
    RadioButton mThemePinkTypeRadio;

    @Bind(R.id.theme_indigo)
    RadioButton mThemeIndigoTypeRadio;

    @Bind(R.id.theme_green)
    RadioButton mThemeGreenTypeRadio;

    @Bind(R.id.theme_red)
    RadioButton mThemeRedTypeRadio;

    /**
     * Editable offline address; its text is what saveLocalIp stores as the offline base URL.
     */
    @Bind(R.id.local_ip)
    EditText offlineLocalIp;

    @Bind(R.id.update_local_ip)
    Button updateLocalIp;

    /**
     * Shown when the stored address is user-entered, either at start or after saveLocalIp stores a
     * new value, and hidden again when clicked.
     */
    @Bind(R.id.use_online_ip)
    Button useOnlineIP;

    @Bind(R.id.update_gateway_setting)
    Button updateGatewaySettings;

    /**
     * Created and shown only in the useOnlineIP click handler; onEventMainThread dismisses it.
     */
    private SpotsDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because BaseActivity's onCreate inflates the layout and binds the
        // fields used below.
        super.onCreate(savedInstanceState);
        UserPreferences preferences = new UserPreferences();
        mUserNameView.setText(preferences.getUserName());
        mNameView.setText(preferences.getFullName());
        mEmailView.setText(preferences.getUserEmail());
        // Shows only the first stored product id, so getProductIds() must return a non-empty list
        // here or get(0) throws.
        mProductIdView.setText("Product ID : " + preferences.getProductIds().get(0));
        mChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountActivity.this, ChangePasswordActivity.class));
            }
        });
        // The saved style is checked before any listener is attached, so this initial check does
        // not reach onCheckedChanged, which would finish the activity. A style outside these six
        // cases leaves every radio unchecked.
        switch (new UserPreferences().getUserTheme()) {
            case R.style.AppThemeBlue:
                mThemeBlueTypeRadio.setChecked(true);
                break;
            case R.style.AppThemeTeal:
                mThemeTealTypeRadio.setChecked(true);
                break;
            case R.style.AppThemeGreen:
                mThemeGreenTypeRadio.setChecked(true);
                break;
            case R.style.AppThemePink:
                mThemePinkTypeRadio.setChecked(true);
                break;
            case R.style.AppThemeIndigo:
                mThemeIndigoTypeRadio.setChecked(true);
                break;
            case R.style.AppThemeRed:
                mThemeRedTypeRadio.setChecked(true);
                break;
        }
        mThemeBlueTypeRadio.setOnCheckedChangeListener(this);
        mThemeTealTypeRadio.setOnCheckedChangeListener(this);
        mThemePinkTypeRadio.setOnCheckedChangeListener(this);
        mThemeIndigoTypeRadio.setOnCheckedChangeListener(this);
        mThemeGreenTypeRadio.setOnCheckedChangeListener(this);
        mThemeRedTypeRadio.setOnCheckedChangeListener(this);


        // Offers the revert button only when the stored offline address was entered by the user.
        if (new UserPreferences().isUserDefinedOfflineIp()) {
            useOnlineIP.setVisibility(View.VISIBLE);
        }

        useOnlineIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-defined flag is cleared before UserLoadTask is queued, and the dialog
                // stays up until a UserLoadResponse event arrives.
                useOnlineIP.setVisibility(View.GONE);
                new UserPreferences().setUserDefinedOfflineIp(false);
                loadingDialog = new SpotsDialog(AccountActivity.this, "Getting Online IP");
                loadingDialog.show();
                AlphaOne.getInstance().jobManager.addJob(new UserLoadTask());

            }
        });

        // Filled before the TextWatcher is added, so loading the stored value does not enable the
        // update button.
        offlineLocalIp.setText(new UserPreferences().getOfflineBaseUrl());

        offlineLocalIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change enables the button, even one that restores the stored text;
                // saveLocalIp then skips storing because the text equals the stored value.
                updateLocalIp.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        offlineLocalIp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL is the action id reported for the Enter key, and an action id equal to
                // R.id.local_ip is also accepted. Returning true marks the action as handled.
                if (id == R.id.local_ip || id == EditorInfo.IME_NULL) {
                    saveLocalIp();
                    return true;
                }
                return false;
            }

        });
        // Starts disabled, so only a later edit enables it.
        updateLocalIp.setEnabled(false);

        updateLocalIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocalIp();

            }
        });

        updateGatewaySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("web_url", "http://" + new UserPreferences().getOfflineBaseUrl());
                Intent intent = new Intent(AccountActivity.this, WebViewScreenActivity.class);
                intent.putExtra("WEB_EXTRAS", bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Runs on the main thread when a UserLoadResponse is posted. It closes the dialog opened by
     * the revert click and refills the field from preferences. That setText fires the TextWatcher,
     * which enables the update button again.
     */
    public void onEventMainThread(UserLoadResponse response) {
        loadingDialog.dismiss();
        offlineLocalIp.setText(new UserPreferences().getOfflineBaseUrl());
    }


    private void saveLocalIp() {
        updateLocalIp.setEnabled(false);
        offlineLocalIp.setFocusable(false);

        if (!offlineLocalIp.getText().toString().equals(new UserPreferences().getOfflineBaseUrl())) {
            new UserPreferences().setOfflineBaseUrl(offlineLocalIp.getText().toString());
            // Marking the address as user-entered shows the revert button now and again on the
            // next onCreate.
            new UserPreferences().setUserDefinedOfflineIp(true);
            useOnlineIP.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check acts. Uncheck notifications, including any caused by the setChecked(false)
        // calls below, fall through.
        if (isChecked) {
            switch (buttonView.getId()) {
                // Each case checks its own radio, unchecks the other five and stores the matching
                // style id, which BaseActivity passes to setTheme when an activity is next
                // created.
                case R.id.theme_blue:
                    mThemeBlueTypeRadio.setChecked(true);
                    mThemeTealTypeRadio.setChecked(false);
                    mThemePinkTypeRadio.setChecked(false);
                    mThemeIndigoTypeRadio.setChecked(false);
                    mThemeGreenTypeRadio.setChecked(false);
                    mThemeRedTypeRadio.setChecked(false);
                    new UserPreferences().setUserTheme(R.style.AppThemeBlue);
                    break;
                case R.id.theme_teal:
                    mThemeBlueTypeRadio.setChecked(false);
                    mThemeTealTypeRadio.setChecked(true);
                    mThemePinkTypeRadio.setChecked(false);
                    mThemeIndigoTypeRadio.setChecked(false);
                    mThemeGreenTypeRadio.setChecked(false);
                    mThemeRedTypeRadio.setChecked(false);
                    new UserPreferences().setUserTheme(R.style.AppThemeTeal);
                    break;
                case R.id.theme_pink:
                    mThemeBlueTypeRadio.setChecked(false);
                    mThemeTealTypeRadio.setChecked(false);
                    mThemePinkTypeRadio.setChecked(true);
                    mThemeIndigoTypeRadio.setChecked(false);
                    mThemeGreenTypeRadio.setChecked(false);
                    mThemeRedTypeRadio.setChecked(false);
                    new UserPreferences().setUserTheme(R.style.AppThemePink);
                    break;
                case R.id.theme_indigo:
                    mThemeBlueTypeRadio.setChecked(false);
                    mThemeTealTypeRadio.setChecked(false);
                    mThemePinkTypeRadio.setChecked(false);
                    mThemeIndigoTypeRadio.setChecked(true);
                    mThemeGreenTypeRadio.setChecked(false);
                    mThemeRedTypeRadio.setChecked(false);
                    new UserPreferences().setUserTheme(R.style.AppThemeIndigo);
                    break;
                case R.id.theme_green:
                    mThemeBlueTypeRadio.setChecked(false);
                    mThemeTealTypeRadio.setChecked(false);
                    mThemePinkTypeRadio.setChecked(false);
                    mThemeIndigoTypeRadio.setChecked(false);
                    mThemeGreenTypeRadio.setChecked(true);
                    mThemeRedTypeRadio.setChecked(false);
                    new UserPreferences().setUserTheme(R.style.AppThemeGreen);
                    break;
                case R.id.theme_red:
                    mThemeBlueTypeRadio.setChecked(false);
                    mThemeTealTypeRadio.setChecked(false);
                    mThemePinkTypeRadio.setChecked(false);
                    mThemeIndigoTypeRadio.setChecked(false);
                    mThemeGreenTypeRadio.setChecked(false);
                    mThemeRedTypeRadio.setChecked(true);
                    new UserPreferences().setUserTheme(R.style.AppThemeRed);
                    break;
            }
            // Runs after any checked radio. The stored theme takes effect only for BaseActivity
            // screens created afterwards, and ClearEvent goes to whichever subscribers handle it.
            finish();
            AppConfig.getEventBus().post(new ClearEvent());
        }
    }
}
