/*
 * Static helpers for zero-padding numbers, reading a theme colour, checking connectivity and
 * reading the device's ANDROID_ID. The last two reach system services through
 * AlphaOne.getInstance() instead of taking a Context.
 */
package in.zalterex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.TypedValue;

import in.zalterex.AlphaOne;

public final class DeviceUtils {

    /**
     * Pads values below ten with a leading zero: 7 gives "07", 12 gives "12".
     */
    public static String twoDigits(int number) {
        return number >= 10 ? Integer.toString(number) : "0" + Integer.toString(number);
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        TypedArray attributes = context.obtainStyledAttributes(typedValue.data, new int[]{attr});
        // Falls back to 0 when the attribute does not resolve to a colour. The colour must be read
        // before recycle() hands the array back.
        int color = attributes.getColor(0, 0);
        attributes.recycle();
        return color;
    }

    /**
     * Checks the mobile network first, then wifi. For example, mobile disconnected and wifi
     * connected gives true. Any exception, such as a missing service, prints its trace and returns
     * false.
     */
    public static boolean isNetworkAvailable() {

        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AlphaOne.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                available = true;
            } else {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
                    available = false;
                } else {
                    available = true;
                }
            }
            return available;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;

    }


    /**
     * Suppresses lint's warning about reading a hardware identifier.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AlphaOne.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
