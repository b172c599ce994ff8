/*
 * Typed getters and setters over a single preferences file. Each pair shares one string key, and
 * each getter supplies a default when the key is missing. Every setter commits with apply(), which
 * updates memory at once and writes to disk in the background. Instances hold no state of their
 * own, so callers such as SensorFragment.refresh create one per read.
 */
package in.zalterex.util;

import android.text.TextUtils;

import in.zalterex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserPreferences extends PreferenceStore {
    public UserPreferences() {
        // All keys below live in this named file. Changing the name would leave earlier stored
        // values behind in the old file.
        super("com.securia.pharma");
    }

    public int getUserTheme() {
        // Falls back to AppThemeBlue until a theme is saved.
        return getPrefs().getInt("user_theme", R.style.AppThemeBlue);
    }

    public void setUserTheme(int theme) {
        edit().putInt("user_theme", theme).apply();
    }

    public boolean isLoggedIn() {
        return getPrefs().getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        edit().putBoolean("logged_in", loggedIn).apply();
    }

    public String getUserName() {
        return getPrefs().getString("user_name", "");
    }

    public void setUserName(String userName) {
        edit().putString("user_name", userName).apply();
    }

    /**
     * Stored under the key "user_type". getFullName and setFullName must keep using this same key.
     */
    public String getFullName() {
        return getPrefs().getString("user_type", "");
    }

    public void setFullName(String fullName) {
        edit().putString("user_type", fullName).apply();
    }

    public String getUserEmail() {
        return getPrefs().getString("user_email", "");
    }

    public void setUserEmail(String email) {
        edit().putString("user_email", email).apply();
    }

    public String getToken() {
        return getPrefs().getString("token", "");
    }

    public void setToken(String token) {
        edit().putString("token", token).apply();
    }

    public void setLastSyncTimeStamp(long timestamp) {
        edit().putLong("last_sync_time_stamp", timestamp).apply();
    }

    public long getLastSyncTimeStamp() {
        // A result of 0 means no sync time has been recorded.
        return getPrefs().getLong("last_sync_time_stamp", 0);
    }

    public List<String> getProductIds() {
        // Splits on commas and trims the whitespace around them, so "a, b ,c" gives [a, b, c]. The
        // key, backtick included, must match setProductIds. Arrays.asList returns a fixed-size
        // list, so callers cannot add or remove items.
        return Arrays.asList(getPrefs().getString("product_ids`", "[]").split("\\s*,\\s*"));
    }

    public void setProductIds(String[] productIds) {
        // Joins with a bare comma; the reader tolerates spaces around the commas.
        edit().putString("product_ids`", TextUtils.join(",", productIds)).apply();
    }

    public String getProductVersion() {
        return getPrefs().getString("product_version`", "1234");
    }

    public void setProductVersion(String version) {
        edit().putString("product_version`", version).apply();
    }

    public void setFetchAppDetails(boolean fetch) {
        edit().putBoolean("get_app_details", fetch).apply();
    }

    public String getUserPassword() {
        return getPrefs().getString("user_password", "");
    }

    public void setUserPassword(String password) {
        edit().putString("user_password", password).apply();
    }

    public void setPurchaseDate(String str) {
        edit().putString("purchase_date", str).apply();
    }

    public boolean isHomeHintEditButton() {
        // The hint counts as enabled until it is set to false.
        return getPrefs().getBoolean("home_hint_edit_button", true);
    }

    public void setHomeHintEditButton(boolean show) {
        edit().putBoolean("home_hint_edit_button", show).apply();
    }

    public boolean isOfflineMode() {
        return getPrefs().getBoolean("offline_mode", false);
    }

    public void setOfflineMode(boolean offlineMode) {
        edit().putBoolean("offline_mode", offlineMode).apply();
    }

    public boolean isUserDefinedOfflineIp() {
        return getPrefs().getBoolean("user_defined_offline_ip", false);
    }

    public void setUserDefinedOfflineIp(boolean userDefined) {
        edit().putBoolean("user_defined_offline_ip", userDefined).apply();
    }

    public String getOfflineBaseUrl() {
        return getPrefs().getString("offline_base_url", "");
    }

    public void setOfflineBaseUrl(String baseUrl) {
        edit().putString("offline_base_url", baseUrl).apply();
    }

    public String getOfflineServerUrl() {
        return "http://" + getPrefs().getString("offline_base_url", "") + ":" + "80" + "/";
    }

    public String getSelectedRemoteType() {
        return getPrefs().getString("selected_remote_type", "");
    }

    public void setSelectedRemoteType(String remoteType) {
        edit().putString("selected_remote_type", remoteType).apply();
    }

    /**
     * A missing or empty value returns a new, modifiable ArrayList. Otherwise the result is a
     * fixed-size list, for example "x, y" gives [x, y], so callers who edit it should copy it
     * first.
     */
    public List<String> getFavouriteItems() {
        String items = getPrefs().getString("favourite_items", "");
        if (items.isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.asList(items.split("\\s*,\\s*"));
    }

    public void setFavouriteItems(List<String> list) {
        // Items must not contain commas, or they come back split into several entries.
        edit().putString("favourite_items", TextUtils.join(",", list)).apply();
    }

    public boolean isFavouriteNotificationEnable() {
        // Both favourite-notification flags default to true until explicitly set.
        return getPrefs().getBoolean("favourite_notification_enable", true);
    }

    public void setFavouriteNotificationEnable(boolean enabled) {
        edit().putBoolean("favourite_notification_enable", enabled).apply();
    }

    public boolean isFavouriteNotificationModeOffline() {
        return getPrefs().getBoolean("favourite_notification_mode_offline", true);
    }

    public void setFavouriteNotificationModeOffline(boolean offline) {
        edit().putBoolean("favourite_notification_mode_offline", offline).apply();
    }
}
