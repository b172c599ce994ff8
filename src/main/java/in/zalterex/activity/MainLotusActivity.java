/*
 * Runs the main home-automation screen after sign-in. onCreate applies the stored theme and probes
 * the local Realm database, logging out if it fails. Otherwise it builds a tab pager and
 * navigation drawer, opens an MQTT connection and starts the registration and sync services.
 * Methods named onEventMainThread receive objects from the app event bus and drive logout,
 * navigation, offline switching, reconnects and menu refreshes. MQTT messages on three topics are
 * parsed with LoganSquare, and acknowledgements update device rows in Realm on a background task
 * that then posts a RefreshEvent. The fields mqttClient, offlineMode, progressDialog and resumed
 * are shared by lifecycle callbacks, listeners and event handlers.
 */
package in.zalterex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.orhanobut.logger.Logger;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.event.BooleanHolder;
import in.zalterex.event.ClearEvent;
import in.zalterex.event.DeviceHolder;
import in.zalterex.event.IntHolder;
import in.zalterex.event.NameHolder;
import in.zalterex.event.RefreshEvent;
import in.zalterex.event.TitleHolder;
import in.zalterex.data.DeviceBase;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.mqtt.MqttActionCallback;
import in.zalterex.mqtt.MqttCallbackHandler;
import in.zalterex.mqtt.MqttConnection;
import in.zalterex.mqtt.MqttConstants;
import in.zalterex.mqtt.MqttTraceCallback;
import in.zalterex.mqtt.client.MessageListener;
import in.zalterex.mqtt.client.SubscriptionCache;
import in.zalterex.mqtt.model.MqttOptions;
import in.zalterex.mqtt.model.ReceivedMessage;
import in.zalterex.jobs.LogoutRequest;
import in.zalterex.jobs.OfflineLocalConnectRequest;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.fragment.HomeFragment;
import in.zalterex.fragment.MoodFragment;
import in.zalterex.fragment.ScheduleFragment;
import in.zalterex.fragment.SensorFragment;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.DoActionResponseMqtt;
import in.zalterex.http.model.OfflineLocalConnect;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RemoteUpdateResponseMqtt;
import in.zalterex.http.model.SyncResponse;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.notification.NotificationPresenter;
import in.zalterex.notification.gsm.RegistrationIntentService;
import in.zalterex.sync.SyncService;
import in.zalterex.sync.event.SyncCommandEvent;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Handles drawer item selection itself, and is the click listener for both the offline icon and
 * the offline title set up in initOfflineMode.
 */
public class MainLotusActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * These topics are built from the product version and the first product id, and built again
     * on each connect so that they follow the signed-in user. With version "v1" and id "P1" this
     * gives "/skybot/v1/P1/do/action".
     */
    public static String doActionTopic = "/skybot/" + new UserPreferences().getProductVersion() + "/" + new UserPreferences().getProductIds().get(0) + "/do/action";
    /**
     * Like doActionTopic, this initializer runs when the class loads and reads the first product
     * id, so at least one id must be stored by then.
     */
    public static String remoteUpdateTopic = "/skybot/" + new UserPreferences().getProductVersion() + "/" + new UserPreferences().getProductIds().get(0) + "/remote/update";
    /**
     * Acknowledgement messages on this topic are routed to ButtonSyncTask in connectClient's
     * message listener.
     */
    public static String ackTopic = "/skybot/" + new UserPreferences().getProductVersion() + "/" + new UserPreferences().getProductIds().get(0) + "/device/updateAck";
    /**
     * Number of random characters that prefix each connection handle built in connectMqtt.
     */
    static int randomLength = 8;
    /**
     * One shared generator for all handle prefixes.
     */
    private static Random random = new Random();
    private final UserPreferences preferences = new UserPreferences();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FloatingActionButton fab;
    private MqttConnection mqttClient;
    /**
     * Stays false until the first reconnectMqtt call. That call only sets it, so reconnects and
     * offline probes on resume happen only from the second resume onward.
     */
    private boolean resumed;
    /**
     * Shared by reconnectMqtt and checkOfflineDevice. ConnectionChangeListener and the
     * OfflineLocalConnect handler dismiss whichever dialog is stored here at the time.
     */
    private SpotsDialog progressDialog;
    private DrawerLayout drawerLayout;
    /**
     * Updated by the page listener and read by the fab click handler to choose which create screen
     * to open.
     */
    private int currentPage = 0;
    /**
     * In-memory copy of the stored offline flag. connectMqtt reads it to pick the broker host,
     * port and clean-session setting.
     */
    private boolean offlineMode = false;
    private TextView offlineTitle;
    private ImageView offlineIcon;
    private TabPagerAdapter pagerAdapter;
    /**
     * One listener instance is added to each new client that connectClient creates.
     */
    private ConnectionChangeListener connectionListener = new ConnectionChangeListener();
    /**
     * Null unless favourite notifications are enabled or a NameHolder event other than "cancel"
     * arrives, so every use checks for null.
     */
    private NotificationPresenter notificationHelper;
    private BroadcastReceiver registrationReceiver;
    /**
     * Guards against registering registrationReceiver twice. onCreate and onResume both call the
     * register method, and onPause clears the flag.
     */
    private boolean receiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView so views are inflated with the chosen
        // no-action-bar variant. A stored theme not listed here keeps the activity's default
        // theme.
        switch (preferences.getUserTheme()) {
            case R.style.AppThemePink:
                setTheme(R.style.AppTheme_NoActionBarPink);
                break;
            case R.style.AppThemeRed:
                setTheme(R.style.AppTheme_NoActionBarRed);
                break;
            case R.style.AppThemeIndigo:
                setTheme(R.style.AppTheme_NoActionBarIndigo);
                break;
            case R.style.AppThemeGreen:
                setTheme(R.style.AppTheme_NoActionBarGreen);
                break;
            case R.style.AppThemeTeal:
                setTheme(R.style.AppTheme_NoActionBarTeal);
                break;
            case R.style.AppThemeBlue:
                setTheme(R.style.AppTheme_NoActionBarBlue);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registered before the Realm check so events reach this activity even on the logout path.
        // onDestroy unregisters it.
        AppConfig.getEventBus().register(this);

        // A failed database probe skips all UI setup and goes straight to logout, which starts the
        // sign-in screen and finishes this activity.
        if (initRealm()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            // Must run before connectMqtt, because it loads offlineMode, which decides whether the
            // broker is local or remote.
            initOfflineMode();

            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            // The app name string serves as both the open and the close description for
            // accessibility.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            View navHeader = navigationView.getHeaderView(0);
            TextView userName = (TextView) navHeader.findViewById(R.id.username);
            TextView userEmail = (TextView) navHeader.findViewById(R.id.email_id);

            // Header text is filled only when both views are found in the first header view.
            if (userName != null && userEmail != null) {
                userName.setText(preferences.getFullName());
                userEmail.setText(preferences.getUserEmail());
            }

            initTabs();

            // The hint needs viewPager as its anchor, so it comes after initTabs. Pressing Close
            // clears the preference, so the hint is not shown on later launches.
            if (preferences.isHomeHintEditButton()) {
                final Snackbar snackbar = Snackbar.make(viewPager, R.string.long_press_hint, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Close", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                        preferences.setHomeHintEditButton(false);
                    }
                });

                snackbar.show();
            }

            Logger.t("MqttCallbackHandler")
                    .d("Calling initMQTT from onCreate")
            ;

            // resumed is still false here, so the onResume that follows only flips it instead of
            // reconnecting a second time.
            connectMqtt();
            setupNavigationMenu();

            // When the "registrationComplete" broadcast arrives, the "sentTokenToServer" flag in
            // default shared preferences is checked, and an error toast is shown if it is still
            // false.
            registrationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    SharedPreferences sharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(context);
                    boolean sentToken = sharedPreferences
                            .getBoolean("sentTokenToServer", false);
                    if (!sentToken) {
                        Toast.makeText(MainLotusActivity.this, R.string.token_error_message, Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // Sets receiverRegistered, so the registerRegistrationReceiver call in the following
            // onResume does nothing.
            registerRegistrationReceiver();

            // Start the registration service only when Play Services are available.
            boolean serviceExist = checkPlayServices();
            if (serviceExist) {
                Intent intent = new Intent(this, RegistrationIntentService.class);
                startService(intent);
            }
            // The sync service starts whether or not Play Services are available.
            startService(new Intent(this, SyncService.class));

            // Without this preference notificationHelper stays null until a NameHolder event
            // creates one.
            if (preferences.isFavouriteNotificationEnable()) {
                notificationHelper = new NotificationPresenter(MainLotusActivity.this);
            }
        } else {
            logout();
        }


    }

    /**
     * Opens and closes the default Realm as a probe. On failure a fresh default configuration is
     * passed to Realm.deleteRealm and false is returned, which sends onCreate to logout.
     */
    private boolean initRealm() {
        boolean isValidDb = true;
        try {
            Realm.getDefaultInstance().close();

        } catch (Exception error) {
            isValidDb = false;
            // The database is deleted using a fresh default configuration built from the
            // application instance, so the next launch starts with an empty store.
            Realm.deleteRealm(new RealmConfiguration.Builder(AlphaOne.getInstance()).build());
        }
        return isValidDb;
    }

    private void initTabs() {
        // The fab starts hidden because page 1 is selected first, and the page listener hides it
        // on that page.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // A limit of 3 keeps up to four pages alive around the current one, so none of the tab
        // fragments is destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(3);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // This is set before setupListeners adds the page listener, so onPageSelected is not
        // called for it. The initial colours come from the addTab calls below instead.
        viewPager.setCurrentItem(1);

        // addTab swaps in custom views for the tabs that setupWithViewPager created. With only
        // three fragments getTabAt(3) is null, so the SENSOR call is skipped.
        addTab(0, "MOOD", R.color.tab_disable);
        addTab(1, "SWITCHES", R.color.tab_enable);
        addTab(2, "SCHEDULE", R.color.tab_disable);
        addTab(3, "SENSOR", R.color.tab_disable);

        setupListeners();
    }

    /**
     * Shows the fourth menu item when any device's factory type (its description field) is "ir_blaster"; nothing here hides
     * it again. This is rerun after UserLoadResponse and ReceiverAssign events.
     */
    private void setupNavigationMenu() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The Realm is closed after the try block, so a failed query is logged and still closes
        // it.
        Realm realm = Realm.getDefaultInstance();
        try {
            if (realm.where(DeviceRealm.class)
                    .equalTo("description", "ir_blaster")
                    .findAll().size() > 0) {
                // Menu item index 3 is the fourth entry in the drawer menu. Because nothing sets
                // it back, it stays visible once shown during this activity's life.
                navigationView.getMenu().getItem(3).setVisible(true);
            }
        } catch (Exception realmException) {
            Logger.t("#### REALM ERROR : ").d(realmException.getMessage(), new Object[0]);
        }
        realm.close();
        final TextView footer = (TextView) navigationView.findViewById(R.id.footer_item_1);
        // Both operands are the same literal, so the first branch is the one that runs.
        if ("prod".equals("prod")) {
            footer.setText("Version : 2.4");
        } else {
            footer.setText("Version : 2.4 : prod");
        }
    }

    /**
     * Returns true when any stored device has type 3 (a sensor). If the Realm cannot be opened at all,
     * the user is logged out and false is returned.
     */
    private boolean hasLocalSensors() {
        boolean hasSensors = false;
        try {
            // The outer try catches a failure to open the Realm at all. The inner try only catches
            // query failures, which are logged as no sensors.
            Realm realm = Realm.getDefaultInstance();
            try {
                if (realm.where(DeviceRealm.class)
                        .equalTo("type", 3)
                        .findAll().size() > 0) {
                    hasSensors = true;
                }
            } catch (Exception realmException) {
                Logger.t("#### REALM ERROR : ").d(realmException.getMessage(), new Object[0]);
            }
            realm.close();
        } catch (Exception e) {
            Realm.deleteRealm(new RealmConfiguration.Builder(AlphaOne.getInstance()).build());
            // logout finishes the activity, but setupViewPager still receives false and goes on
            // without the sensor page.
            logout();
        }
        return hasSensors;
    }

    /**
     * The view is inflated without a parent and replaces the tab's default title view. Later
     * colour changes go through setTabTextColor.
     */
    private void addTab(int idx, String text, int color) {
        TextView tabView = (TextView) LayoutInflater.from(this).inflate(R.layout.home_tab_custom_view, null);
        tabView.setText(text);
        tabView.setTypeface(null, Typeface.BOLD);
        tabView.setTextColor(ContextCompat.getColor(this, color));

        TabLayout.Tab tab = tabLayout.getTabAt(idx);
        if (tab != null) {
            tab.setCustomView(tabView);
        }
    }

    /**
     * Does nothing when the tab or its custom view is missing, for example index 3 when the sensor
     * page was not added.
     */
    private void setTabTextColor(int idx, int color) {
        TabLayout.Tab tab = tabLayout.getTabAt(idx);
        if (tab != null) {
            TextView tabView = (TextView) tab.getCustomView();
            if (tabView != null) {
                tabView.setTextColor(ContextCompat.getColor(this, color));
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls fixes the page positions 0 to 3, which addTab,
        // onPageSelected and the fab switch all rely on.
        pagerAdapter.addFragment(new MoodFragment(), "MOOD");
        pagerAdapter.addFragment(new HomeFragment(), "SWITCHES");
        pagerAdapter.addFragment(new ScheduleFragment(), "SCHEDULE");
        // The SENSOR page exists only when at least one stored device has type 3, giving three or
        // four pages.
        if (hasLocalSensors()) {
            pagerAdapter.addFragment(new SensorFragment(), "SENSOR");
        }

        viewPager.setAdapter(pagerAdapter);
    }

    private void setupListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each case highlights the selected tab and dims the other three. The fab is
                // hidden only on the SWITCHES page, where there is nothing to create.
                currentPage = position;
                switch (position) {
                    case 0:
                        fab.setVisibility(View.VISIBLE);

                        setTabTextColor(0, R.color.tab_enable);
                        setTabTextColor(1, R.color.tab_disable);
                        setTabTextColor(2, R.color.tab_disable);
                        setTabTextColor(3, R.color.tab_disable);
                        break;
                    case 1:
                        fab.setVisibility(View.GONE);

                        setTabTextColor(1, R.color.tab_enable);
                        setTabTextColor(0, R.color.tab_disable);
                        setTabTextColor(2, R.color.tab_disable);
                        setTabTextColor(3, R.color.tab_disable);
                        break;
                    case 2:
                        fab.setVisibility(View.VISIBLE);

                        setTabTextColor(0, R.color.tab_disable);
                        setTabTextColor(1, R.color.tab_disable);
                        setTabTextColor(2, R.color.tab_enable);
                        setTabTextColor(3, R.color.tab_disable);
                        break;
                    case 3:
                        fab.setVisibility(View.VISIBLE);

                        setTabTextColor(0, R.color.tab_disable);
                        setTabTextColor(1, R.color.tab_disable);
                        setTabTextColor(2, R.color.tab_disable);
                        setTabTextColor(3, R.color.tab_enable);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // No case exists for page 1, where the fab is hidden anyway.
                switch (currentPage) {
                    case 0:
                        intent = new Intent(MainLotusActivity.this, MoodCreateActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(MainLotusActivity.this, ScheduleCreateActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(MainLotusActivity.this, ReceiverAddActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only otherwise leaves the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        handleNavigationItem(item.getItemId());
        // Returning false leaves the tapped item unhighlighted in the drawer.
        return false;
    }

    /**
     * Shared by drawer taps and IntHolder events, so any menu id posted on the event bus opens the
     * same screen as a tap.
     */
    private void handleNavigationItem(int id) {
        Bundle extras;
        Intent intent;
        switch (id) {
            case R.id.nav_item_room:
                intent = new Intent(MainLotusActivity.this, RoomListActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_item_controller:
                intent = new Intent(MainLotusActivity.this, ReceiverListActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_item_connect:
                intent = new Intent(MainLotusActivity.this, ConnectToLotusActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_item_ir_remote:
                intent = new Intent(MainLotusActivity.this, RemoteListActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_item_curtains:
                intent = new Intent(MainLotusActivity.this, CurtainsActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_item_favourite:
                intent = new Intent(MainLotusActivity.this, FavouriteItemSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_item_profile:
                intent = new Intent(MainLotusActivity.this, AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_item_logout:
                logout();
                break;
            case R.id.nav_item_about:
                extras = new Bundle();
                // The web screen reads the address from a bundle stored under the "WEB_EXTRAS"
                // extra, not from a top-level extra.
                extras.putString("web_url", "https://homeautomation.example/");
                intent = new Intent(this, WebViewScreenActivity.class);
                intent.putExtra("WEB_EXTRAS", extras);
                startActivity(intent);
                break;
        }

        // The drawer is closed 200 ms later for every id, including logout and ids with no case.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        }, 200);
    }

    /**
     * Order matters here. The MQTT connections are closed and the sync stopped first. The LogoutRequest captures the
     * token before clear wipes it. Only then are the Realm calls made and the sign-in
     * screen started. Any favourite notification is cancelled last.
     */
    private void logout() {
        // The disconnect runs even when no client exists yet, as on the failed-Realm path. The
        // exception that follows is caught and logged inside disconnectAll.
        disconnectAll();
        AppConfig.getEventBus().post(new SyncCommandEvent(5));

        AlphaOne.getInstance().jobManager.addJobInBackground(new LogoutRequest(preferences.getToken()));
        preferences.clear();

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // deleteAll inside one transaction empties every Realm table, so the next user starts with
        // no local devices.
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        // finish removes this activity from the back stack, so back from the sign-in screen does
        // not return here.
        startActivity(new Intent(this, SignInActivity.class));
        finish();
        if (notificationHelper != null) {
            notificationHelper.cancelNotification();
        }
    }

    public void onEventMainThread(NameHolder name) {
        // The text "cancel" cancels the current notification. Any other text replaces the
        // presenter with a new one, whatever the preference says.
        if (name.text.equals("cancel")) {
            if (notificationHelper != null) {
                notificationHelper.cancelNotification();
            }
        } else {
            notificationHelper = new NotificationPresenter(MainLotusActivity.this);
        }
    }

    public void onEventMainThread(ClearEvent event) {
        // Finishes and restarts this activity, which runs onCreate again with fresh tabs, menu and
        // MQTT connection.
        finish();
        startActivity(new Intent(this, MainLotusActivity.class));
    }

    public void onEventMainThread(TitleHolder title) {
        // Any TitleHolder event logs the user out, whatever it contains.
        logout();
    }

    public void onEventMainThread(IntHolder holder) {
        handleNavigationItem(holder.value);
    }

    /**
     * Picks an editor from the device factory type, passing the device uuid as "id". Other
     * factory types only get a toast.
     */
    public void onEventMainThread(DeviceHolder deviceHolder) {
        // Stays null for unsupported factory types, so only the toast is shown and no screen
        // starts.
        Intent intent = null;

        DeviceRealm device = deviceHolder.device;

        switch (device.getFactoryType()) {
            case "light_sensor":
            case "temperature_sensor":
            case "motion_sensor":
            case "smoke_sensor":
            case "gas_sensor":
                intent = new Intent(this, SensorUpdateCreateActivity.class);
                break;
            case "smooth_dimmer":
            case "step_dimmer":
            case "button":
            case "rgb_led":
                intent = new Intent(this, ButtonCreateActivity.class);
                break;
            default:
                Toast.makeText(this, "This item is not for customization", Toast.LENGTH_SHORT).show();
        }

        if (intent != null) {
            intent.putExtra("id", device.getUuid());
            startActivity(intent);
        }
    }

    public void onEventMainThread(DeviceBase base) {
        // Any DeviceBase event asks for a reconnect, which only happens when the client exists and
        // is disconnected.
        reconnectMqtt();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-runs the local device probe so that a return to the app while offline checks the
        // device is still reachable.
        if (offlineMode && resumed) {
            checkOfflineDevice();
        }
        reconnectMqtt();
        // Re-registers the receiver that onPause removed. The flag makes this a no-op right after
        // onCreate.
        registerRegistrationReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerRegistrationReceiver in onResume; clearing the flag lets the next resume
        // register again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        receiverRegistered = false;
    }

    @Override
    protected void onDestroy() {
        Logger.t("MqttCallbackHandler")
                .d("onDestroy")
        ;

        super.onDestroy();

        // Unregistering and disconnecting happen after super.onDestroy, so event handlers can no
        // longer run against a destroyed activity.
        AppConfig.getEventBus().unregister(this);
        disconnectAll();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * The first call after onCreate only sets resumed to true, because onCreate has just
     * connected. Later calls reconnect only when a client exists and is not connected. They show a
     * progress dialog, rebuild the connection and, unless offline, request a user reload one
     * second later. ConnectionChangeListener dismisses the dialog once the new connection is up or fails.
     */
    private void reconnectMqtt() {
        Logger.t("Mqtt")
                .d("onResume")
        ;

        // For example, after a network drop isConnected is false, so the dialog shows and the
        // connection is rebuilt. If the client is still connected, the call only sets resumed to
        // true, which it already is.
        if (resumed && mqttClient != null && !mqttClient.isConnected()) {
            // The dialog is created once and reused by later reconnects, unless checkOfflineDevice
            // has replaced it.
            if (progressDialog == null) {
                progressDialog = new SpotsDialog(MainLotusActivity.this, "Connecting to Server. Please wait.");
            }

            progressDialog.show();

            Logger.t("MqttCallbackHandler")
                    .d("Calling initMQTT from onResume")
            ;

            // The old client is disconnected before connectMqtt replaces the mqttClient field,
            // since the old reference is lost afterwards.
            disconnectAll();
            connectMqtt();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // offlineMode is read when the delayed task runs, so a switch made during that
                    // second is respected.
                    if (!offlineMode) {
                        AlphaOne.getInstance().jobManager.addJobInBackground(new UserLoadTask());
                    }
                }
            }, 1000);

        } else {
            resumed = true;
        }
    }

    private void connectMqtt() {

        MqttOptions options = new MqttOptions();
        // The stored user token doubles as the MQTT client id and also ends the handle.
        options.setClientId(preferences.getToken());
        String topicBase = "/skybot/" + preferences.getProductVersion() + "/" + preferences.getProductIds().get(0);
        // The static topics are reassigned before connecting, so the message listener's
        // comparisons use the current user's product.
        doActionTopic = topicBase + "/do/action";
        remoteUpdateTopic = topicBase + "/remote/update";
        ackTopic = topicBase + "/device/updateAck";

        Logger.t("########Mqtt")
                .d("IsOfflineMode:" + offlineMode
                        + "\nBaseUrl:" + (offlineMode ? preferences.getOfflineBaseUrl() : System.getProperty("zalterex.mqtt.host", "mqtt.homeautomation.example"))
                        + "\nPort:" + (offlineMode ? 1883 : 8885));

        // Offline mode connects to the stored local base URL on port 1883. Otherwise the host
        // comes from the "zalterex.mqtt.host" system property, with a built-in default, on port
        // 8885.
        options.setServerHost(offlineMode ? preferences.getOfflineBaseUrl() : System.getProperty("zalterex.mqtt.host", "mqtt.homeautomation.example"));
        options.setPort(offlineMode ? 1883 : 8885);
        // TLS is requested in both modes, including the local broker.
        options.setSecure(true);
        options.setUserName("MQTT_USERNAME");
        options.setPassword("MQTT_PASSWORD");
        // Online connections start a clean session. Offline connections keep session state with
        // the local broker.
        options.setCleanSession(!offlineMode);

        // Random prefix keeps each connection handle unique
        StringBuilder randomString = new StringBuilder(randomLength);
        // Each of the 8 characters is picked from the 36 digits and uppercase letters, giving a
        // prefix such as "7K2QX09A".
        for (int i = 0; i < randomLength; i++) {
            randomString.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                    .charAt(random.nextInt("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".length())));
        }

        // The handle has the form "7K2QX09A-host-token", so two connections for the same user and
        // host still get distinct handles.
        options.setHandle(randomString.toString() + "-" + options.getServerHost() + "-" + options.getClientId());
        connectClient(options);
    }

    public void connectClient(MqttOptions options) {

        // Replaces the mqttClient field, which disconnectAll, reconnectMqtt and
        // ConnectionChangeListener all use.
        mqttClient = MqttConnection.create(options.getHandle(), options.getClientId(),
                options.getServerHost(), options.getPort(), this, options.isSecure());
        mqttClient.addListener(connectionListener);

        // The status is set to CONNECTING before connecting, so ConnectionChangeListener keeps the
        // dialog up until the status moves on.
        mqttClient.setStatus(MqttConnection.ConnectionStatus.CONNECTING);

        String[] actionArgs = new String[1];
        actionArgs[0] = options.getClientId();
        final MqttActionCallback actionCallback = new MqttActionCallback(this, MqttActionCallback.MqttAction.CONNECT, mqttClient, actionArgs);

        // Connection-loss and delivery callbacks are bound to the same handle that identifies this
        // connection.
        mqttClient.getClient().setCallback(new MqttCallbackHandler(this, options.getHandle()));
        mqttClient.getClient().setTraceCallback(new MqttTraceCallback());

        MqttConnectOptions connectOptions = buildConnectOptions(options);
        mqttClient.setConnectOptions(connectOptions);
        // Registering the connection in the shared cache is what lets disconnectAll find and close
        // it later.
        SubscriptionCache.getInstance(this).addConnection(mqttClient);

        try {
            // The connect call is asynchronous: success or failure is reported through
            // actionCallback. Only errors raised by the call itself reach the catch, which shows a
            // toast.
            mqttClient.getClient().connect(connectOptions, null, actionCallback);
        } catch (Exception e) {
            Log.e(getClass().getCanonicalName(), "MqttException Occured", e);

            Toast.makeText(this, "Internet connectivity Error. Please try again later.", Toast.LENGTH_SHORT).show();
        }

        // The history list is captured only so its size can be logged for each message.
        final ArrayList<ReceivedMessage> messages = mqttClient.getMessages();
        mqttClient.addMessageListener(new MessageListener() {
            @Override
            public void onMessage(ReceivedMessage message) {
                // The payload bytes are decoded with the platform default charset before JSON
                // parsing.
                String json = new String(message.getMessage().getPayload());

                Logger.t("#######")
                        .d("GOT A MESSAGE in history " + new String(message.getMessage().getPayload()));
                Logger.t("#######")
                        .d("M: " + messages.size());

                // Messages are routed by exact topic match against the three current topics.
                // Messages on any other topic are ignored.
                if (message.getTopic().equals(doActionTopic)) {
                    try {
                        DoActionResponseMqtt response = LoganSquare.parse(json, DoActionResponseMqtt.class);

                        // The action string is mapped to a small code first. "update_local_ip"
                        // becomes 0, and anything else stays -1 and is only logged.
                        int searchId = -1;
                        switch (response.action) {
                            case "update_local_ip":
                                searchId = 0;
                                break;
                        }

                        switch (searchId) {
                            case 0:
                                Logger.t("#######")
                                        .d("** Local Ip : " + response.settings.localIp);
                                if (response.settings.localIp != null && !response.settings.localIp.isEmpty()) {
                                }
                                break;
                            default:
                                Logger.t("#######")
                                        .d("Do action: " + response.action);
                                break;
                        }

                    } catch (Exception e) {
                        Logger.t("#######Mqtt")
                                .d("Parsing Do Action Error: " + e);
                    }

                } else if (message.getTopic().equals(ackTopic)) {
                    /**
                     *  All buttons sync ack
                     *  Buttons database will reflect their latest state from here
                     **/

                    if (json.length() > 0) {
                        try {
                            SyncResponse.Response response = LoganSquare.parse(json, SyncResponse.Response.class);

                            // The explicit Response[] array makes the varargs array's runtime type
                            // Response[], so the cast in doInBackground succeeds.
                            new ButtonSyncTask().execute(new SyncResponse.Response[]{response});
                        } catch (Exception e) {
                            Logger.t("#######Mqtt").d("Parsing Button Response Error: " + e);
                        }
                    }
                } else if (message.getTopic().equals(remoteUpdateTopic)) {
                    /**
                     *  Button pairing response will come from here
                     **/
                    try {
                        // A "remote/pairButtonAck" action is posted on the event bus as the parsed
                        // response object. Other actions are only logged, and parse failures are
                        // caught and logged.
                        RemoteUpdateResponseMqtt response = LoganSquare.parse(json, RemoteUpdateResponseMqtt.class);

                        int searchId = -1;
                        switch (response.action) {
                            case "remote/pairButtonAck":
                                searchId = 0;
                                break;
                        }

                        switch (searchId) {
                            case 0:
                                AppConfig.getEventBus().post(response);
                                break;
                            default:
                                Logger.t("#######")
                                        .d("Remote update: " + response.action);
                                break;
                        }

                    } catch (Exception e) {
                        Logger.t("#######Mqtt")
                                .d("Parsing Do Action Error: " + e);
                    }
                }
            }
        });
    }

    private MqttConnectOptions buildConnectOptions(MqttOptions options) {
        MqttConnectOptions connectOptions = new MqttConnectOptions();
        // Clean session, timeout and keep-alive come straight from MqttOptions. Credentials and
        // the will are added only when set.
        connectOptions.setCleanSession(options.isCleanSession());
        connectOptions.setConnectionTimeout(options.getConnectionTimeout());
        connectOptions.setKeepAliveInterval(options.getKeepAliveInterval());
        // The username and password are passed on only when they differ from MqttConstants.EMPTY,
        // otherwise they are left unset.
        if (!options.getUserName().equals(MqttConstants.EMPTY)) {
            connectOptions.setUserName(options.getUserName());
        }
        if (!options.getPassword().equals(MqttConstants.EMPTY)) {
            connectOptions.setPassword(options.getPassword().toCharArray());
        }
        // A will is set only when both topic and message are non-empty. The message is encoded
        // with the platform default charset.
        if (!options.getWillTopic().equals(MqttConstants.EMPTY) &&
                !options.getWillMessage().equals(MqttConstants.EMPTY)) {
            connectOptions.setWill(options.getWillTopic(),
                    options.getWillMessage().getBytes(),
                    options.getWillQos(),
                    options.isWillRetained());
        }
        return connectOptions;
    }

    public void disconnectAll() {
        try {
            // The current client is disconnected first, then each cached connection that reports
            // itself connected. If any call throws, the rest are skipped and the error is logged.
            mqttClient.getClient().disconnect();

            Map<String, MqttConnection> subscriptions = SubscriptionCache.getInstance(this).getConnections();

            for (MqttConnection client : subscriptions.values()) {
                if (client != null && client.isConnected()) {
                    client.getClient().disconnect();
                }
            }

        } catch (Exception e) {
            Logger.t("########Mqtt")
                    .d("Exception occured during disconnect: " + e.getMessage());
        }
    }

    private void initOfflineMode() {
        offlineIcon = (ImageView) findViewById(R.id.offline_mode_icon);
        offlineTitle = (TextView) findViewById(R.id.offline_mode_title);

        offlineIcon.setOnClickListener(this);
        offlineTitle.setOnClickListener(this);

        // The field takes the stored value before the icon and title are styled, so onClick and
        // connectMqtt agree with what is shown.
        offlineMode = preferences.isOfflineMode();

        if (preferences.isOfflineMode()) {
            offlineTitle.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_light));
            offlineIcon.setImageResource(R.drawable.ic_common_offline_on);
        } else {
            offlineTitle.setTextColor(ContextCompat.getColor(this, R.color.tab_disable));
            offlineIcon.setImageResource(R.drawable.ic_common_offline_off);
        }
    }

    @Override
    public void onClick(View view) {
        // Going offline needs a successful device probe first, whose result arrives as an
        // OfflineLocalConnect event. Going back online switches at once.
        if (!offlineMode) {
            checkOfflineDevice();
        } else {
            setOfflineMode(false);
        }
    }

    private void checkOfflineDevice() {
        WifiManager wifiManager = (WifiManager) AlphaOne.getInstance().getApplicationContext().getSystemService(WIFI_SERVICE);
        int address = wifiManager.getConnectionInfo().getIpAddress();
        // First three octets of the WiFi address; "0.0.0" means no WiFi connection
        String ip = String.format("%d.%d.%d"
                , (address & 0xff)
                , (address >> 8 & 0xff)
                , (address >> 16 & 0xff));
        Logger.t("######")
                .d(ip);

        if (ip.equals("0.0.0")) {
            Toast.makeText(this, "Please connect to WIFI before continue", Toast.LENGTH_SHORT).show();
        } else {
            // The probe request carries the first product id and the user name. Its answer comes
            // back on the event bus as OfflineLocalConnect.
            AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineLocalConnectRequest(preferences.getProductIds().get(0), preferences.getUserName()));
            // A new dialog replaces the shared field, so the OfflineLocalConnect handler dismisses
            // this one.
            progressDialog = new SpotsDialog(MainLotusActivity.this, "Checking offline device connection");
            progressDialog.show();
        }
        Logger.t("######")
                .d(ip);
    }

    public void onEventMainThread(OfflineLocalConnect ipResponse) {
        // Assumes the dialog from checkOfflineDevice is set, since that method is the one that
        // starts this request.
        progressDialog.dismiss();
        // A success while already offline, such as a probe on resume, changes nothing. A failure
        // always switches offline off and shows a toast.
        if (ipResponse.success) {
            if (!offlineMode) {
                Toast.makeText(this, "Successfully connected to the Device", Toast.LENGTH_SHORT).show();
                setOfflineMode(true);
            }
        } else {
            setOfflineMode(false);
            Toast.makeText(this, "Error connecting to device. Please check device and mobile are connected to same WIFI connection.", Toast.LENGTH_SHORT).show();
        }
    }

    private void setOfflineMode(boolean mode) {
        // Calls with the current mode return at once. A real change persists the flag, restyles
        // the indicator and reconnects to the other broker: true means the local URL on port 1883
        // without a clean session.
        if (offlineMode != mode) {
            preferences.setOfflineMode(mode);
            offlineMode = mode;
            if (mode) {
                offlineTitle.setTextColor(ContextCompat.getColor(this, android.R.color.holo_green_light));
                offlineIcon.setImageResource(R.drawable.ic_common_offline_on);
            } else {
                offlineTitle.setTextColor(ContextCompat.getColor(this, R.color.tab_disable));
                offlineIcon.setImageResource(R.drawable.ic_common_offline_off);
            }

            disconnectAll();
            connectMqtt();
        }
    }

    public void onEventMainThread(UserLoadResponse response) {
        // A fresh user load may add devices whose description is "ir_blaster", so the menu is
        // checked again.
        setupNavigationMenu();
    }

    public void onEventMainThread(ReceiverAssign assign) {
        // A receiver assignment can add such devices too, so the same check runs.
        setupNavigationMenu();
    }

    public void onEventMainThread(BooleanHolder holder) {
        // enabled turns offline mode on and false turns it off. An event matching the current mode
        // does nothing.
        if (holder.enabled) {
            if (!offlineMode) {
                setOfflineMode(true);
            }
        } else {
            if (offlineMode) {
                setOfflineMode(false);
            }
        }
    }

    private void registerRegistrationReceiver() {
        if (!receiverRegistered) {
            // The receiver listens only on the local broadcast manager for the
            // "registrationComplete" action.
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                    new IntentFilter("registrationComplete"));
            receiverRegistered = true;
        }
    }

    private boolean checkPlayServices() {
        boolean isSupported = false;
        GoogleApiAvailability gmsAvailability = GoogleApiAvailability.getInstance();
        // Returns true only on SUCCESS. A user-resolvable error shows Google's error dialog with
        // request code 9000. Any other error finishes the activity, although onCreate continues
        // until it returns.
        int resultCode = gmsAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (gmsAvailability.isUserResolvableError(resultCode)) {
                gmsAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                Logger.t("########")
                        .d("This device is not supported for play service.");
                finish();
            }
        } else {
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * Raw AsyncTask: Realm writes run off the main thread, and onPostExecute returns to it to post
     * the refresh.
     */
    private class ButtonSyncTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] responses) {
            // Only works because the caller passes a Response[], so the varargs Object[] really is
            // that type at runtime.
            return updateButtons((SyncResponse.Response[]) responses);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSyncDone((Boolean) result);
        }

        protected Boolean updateButtons(SyncResponse.Response... responses) {
            Boolean isSuccess = false;

            // Only the first response in the array is used.
            ArrayList<SyncResponse.Device> devices = responses[0].devices;

            // A null or empty device list returns false, so no RefreshEvent is posted.
            if (devices == null || devices.size() == 0) {
                isSuccess = false;
            } else {
                // This Realm instance is opened on the background thread and closed there, because
                // Realm instances belong to the thread that opened them.
                Realm realm = Realm.getDefaultInstance();
                try {
                    Logger.t("########")
                            .d("Started UpdateButtonItems");

                    // Each device gets its own transaction, so devices updated before a failure
                    // stay committed.
                    for (final SyncResponse.Device device : devices) {
                        Logger.t("########")
                                .d("MAC_ID : " + device.macId + ":" + device.number);

                        // Devices without a MAC are matched by their id ("uuid"). Those with a MAC
                        // are matched by the MAC and number pair ("alias" and "brightness").
                        if (device.macId == null) {
                            final DeviceRealm currentDevice = realm.where(DeviceRealm.class)
                                    .equalTo("uuid", device.deviceId)
                                    .findFirst();

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    currentDevice.setName(device.name);
                                    currentDevice.setFactoryType(device.factoryType);
                                    currentDevice.setAckStatus(device.ackStatus);
                                    currentDevice.setIcon(device.icon);
                                    currentDevice.setUuid(device.deviceId);
                                    // In this branch the level comes from desiredSettings. The MAC
                                    // branch below takes it from settings instead.
                                    currentDevice.setLevel(device.desiredSettings.level);

                                    // For rgb_led the type and the colour's green and blue
                                    // (min level and step) come from the ack too.
                                    if (device.factoryType != null && device.factoryType.equals("rgb_led")) {
                                        currentDevice.setCategory(device.type);
                                        currentDevice.setMinLevel(device.settings.minLevel);
                                        currentDevice.setStep(device.settings.step);
                                    }
                                }
                            });

                        } else {
                            // The MAC and number are looked up in the alias and brightness fields.
                            // For macId "AA:01" and number 2, the row with alias "AA:01" and
                            // brightness 2 is updated.
                            final DeviceRealm currentDevice = realm.where(DeviceRealm.class)
                                    .equalTo("alias", device.macId)
                                    .equalTo("brightness", device.number)
                                    .findFirst();

                            Logger.t("########")
                                    .d("MAC_ID : " + currentDevice.getName());
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    currentDevice.setName(device.name);
                                    currentDevice.setUuid(device.deviceId);
                                    currentDevice.setLevel(device.settings.level);
                                    currentDevice.setIcon(device.icon);
                                    // A non-empty ackStatus is kept; otherwise "DONE" is stored.
                                    if (device.ackStatus != null && !device.ackStatus.isEmpty()) {
                                        currentDevice.setAckStatus(device.ackStatus);
                                        currentDevice.setFactoryType(device.factoryType);
                                    } else {
                                        currentDevice.setFactoryType(device.factoryType);
                                        currentDevice.setAckStatus("DONE");
                                    }

                                    // For rgb_led the type and the colour's green and blue
                                    // (min level and step) come from the ack too.
                                    if (device.factoryType != null && device.factoryType.equals("rgb_led")) {
                                        currentDevice.setCategory(device.type);
                                        currentDevice.setMinLevel(device.settings.minLevel);
                                        currentDevice.setStep(device.settings.step);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Logger.t("#### REALM ERROR :")
                            .d("Parsing Do Action Error: " + e);
                }
                // The Realm is closed after the loop, and the result is true even when an
                // exception stopped the loop early.
                realm.close();
                isSuccess = true;
            }

            return isSuccess;
        }

        protected void onSyncDone(Boolean isSuccess) {
            if (isSuccess) {
                // The refresh event is posted on the main thread, since onPostExecute runs there.
                AppConfig.getEventBus().post(new RefreshEvent());
            }
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Two parallel lists: index i holds page i's fragment and its title, so addFragment must
         * always add to both.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is read when the adapter is set, so all addFragment calls in
            // setupViewPager come before setAdapter.
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses these titles for the initial tab texts, which addTab then
            // replaces with custom views.
            return titles.get(position);
        }
    }

    /**
     * The progress dialog closes once the current connection's status changes to anything but
     * connecting; history lines and the old connections' changes leave it up.
     */
    private class ConnectionChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            Logger.t("########Mqtt")
                    .d("Event: " + event);

            // Identity comparison with the current mqttClient ignores status changes from clients
            // that a reconnect or mode switch has already replaced.
            if (progressDialog != null && event.getSource() == mqttClient
                    && event.getPropertyName().equals("connectionStatus")
                    && mqttClient.getStatus() != MqttConnection.ConnectionStatus.CONNECTING) {
                progressDialog.dismiss();
            }
        }
    }
}
