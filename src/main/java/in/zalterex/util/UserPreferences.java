package in.zalterex.util;

import android.text.TextUtils;

import in.zalterex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserPreferences extends PreferenceStore {
    public UserPreferences() {
        super("com.securia.pharma");
    }

    public int getUserTheme() {
        return getPrefs().getInt("user_theme", R.style.AppThemeBlue);
    }

    public void setUserTheme(int i) {
        edit().putInt("user_theme", i).apply();
    }

    public boolean isLoggedIn() {
        return getPrefs().getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean z) {
        edit().putBoolean("logged_in", z).apply();
    }

    public String getUserName() {
        return getPrefs().getString("user_name", "");
    }

    public void setUserName(String str) {
        edit().putString("user_name", str).apply();
    }

    public String getUserType() {
        return getPrefs().getString("user_type", "");
    }

    public void setUserType(String str) {
        edit().putString("user_type", str).apply();
    }

    public String getUserEmail() {
        return getPrefs().getString("user_email", "");
    }

    public void setUserEmail(String str) {
        edit().putString("user_email", str).apply();
    }

    public String getToken() {
        return getPrefs().getString("token", "");
    }

    public void setToken(String str) {
        edit().putString("token", str).apply();
    }

    public void setLastSyncTimeStamp(long j) {
        edit().putLong("last_sync_time_stamp", j).apply();
    }

    public long getLastSyncTimeStamp() {
        return getPrefs().getLong("last_sync_time_stamp", 0);
    }

    public List<String> getProductIds() {
        return Arrays.asList(getPrefs().getString("product_ids`", "[]").split("\\s*,\\s*"));
    }

    public void setProductIds(String[] strArr) {
        edit().putString("product_ids`", TextUtils.join(",", strArr)).apply();
    }

    public String getProductVersion() {
        return getPrefs().getString("product_version`", "1234");
    }

    public void setProductVersion(String str) {
        edit().putString("product_version`", str).apply();
    }

    public void setFetchAppDetails(boolean z) {
        edit().putBoolean("get_app_details", z).apply();
    }

    public String getUserPassword() {
        return getPrefs().getString("user_password", "");
    }

    public void setUserPassword(String str) {
        edit().putString("user_password", str).apply();
    }

    public void setPurchaseDate(String str) {
        edit().putString("purchase_date", str).apply();
    }

    public boolean isHomeHintEditButton() {
        return getPrefs().getBoolean("home_hint_edit_button", true);
    }

    public void setHomeHintEditButton(boolean z) {
        edit().putBoolean("home_hint_edit_button", z).apply();
    }

    public boolean isOfflineMode() {
        return getPrefs().getBoolean("offline_mode", false);
    }

    public void setOfflineMode(boolean z) {
        edit().putBoolean("offline_mode", z).apply();
    }

    public boolean isUserDefinedOfflineIp() {
        return getPrefs().getBoolean("user_defined_offline_ip", false);
    }

    public void setUserDefinedOfflineIp(boolean z) {
        edit().putBoolean("user_defined_offline_ip", z).apply();
    }

    public String getOfflineBaseUrl() {
        return getPrefs().getString("offline_base_url", "");
    }

    public void setOfflineBaseUrl(String str) {
        edit().putString("offline_base_url", str).apply();
    }

    public String getOfflineServerUrl() {
        return "http://" + getPrefs().getString("offline_base_url", "") + ":" + "80" + "/";
    }

    public String getSelectedRemoteType() {
        return getPrefs().getString("selected_remote_type", "");
    }

    public void setSelectedRemoteType(String str) {
        edit().putString("selected_remote_type", str).apply();
    }

    public List<String> getFavouriteItems() {
        String string = getPrefs().getString("favourite_items", "");
        if (string.isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.asList(string.split("\\s*,\\s*"));
    }

    public void setFavouriteItems(List<String> list) {
        edit().putString("favourite_items", TextUtils.join(",", list)).apply();
    }

    public boolean isFavouriteNotificationEnable() {
        return getPrefs().getBoolean("favourite_notification_enable", true);
    }

    public void setFavouriteNotificationEnable(boolean z) {
        edit().putBoolean("favourite_notification_enable", z).apply();
    }

    public boolean isFavouriteNotificationModeOffline() {
        return getPrefs().getBoolean("favourite_notification_mode_offline", true);
    }

    public void setFavouriteNotificationModeOffline(boolean z) {
        edit().putBoolean("favourite_notification_mode_offline", z).apply();
    }
}
