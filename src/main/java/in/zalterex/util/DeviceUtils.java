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

    public static String twoDigits(int i) {
        return i >= 10 ? Integer.toString(i) : "0" + Integer.toString(i);
    }

    public static int getThemeColor(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(typedValue.data, new int[]{i});
        int color = obtainStyledAttributes.getColor(0, 0);
        obtainStyledAttributes.recycle();
        return color;
    }

    public static boolean isNetworkAvailable() {

        boolean z = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AlphaOne.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                z = true;
            } else {
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(1);
                if (networkInfo2 == null || networkInfo2.getState() != NetworkInfo.State.CONNECTED) {
                    z = false;
                } else {
                    z = true;
                }
            }
            return z;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;

    }


    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AlphaOne.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
