/*
 * Wraps one SharedPreferences file, opened in private mode by name through the application
 * context. Subclasses choose the file name, read through getPrefs and write through edit().
 */
package in.zalterex.util;

import android.content.Context;
import android.content.SharedPreferences;

import in.zalterex.AlphaOne;

public class PreferenceStore {
    private final SharedPreferences prefs;

    PreferenceStore(String name) {
        this.prefs = AlphaOne.getInstance().getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    public SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }

    public void clear() {
        // Uses apply(), so memory is cleared at once and the disk write happens in the background.
        edit().clear().apply();
    }
}
