package in.zalterex.util;

import android.content.SharedPreferences;

import in.zalterex.AlphaOne;

public class PreferenceStore {
    private final SharedPreferences prefs;

    PreferenceStore(String str) {
        this.prefs = AlphaOne.getInstance().getAppContext().getSharedPreferences(str, 0);
    }

    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    public SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }

    public void clear2() {
        edit().clear().apply();
    }
}
