/*
 * Common setup for the app's screens: it picks the theme, inflates the subclass's layout,
 * registers with the event bus, binds annotated views and unregisters in onDestroy. Subclasses
 * call super.onCreate before touching bound fields.
 */
package in.zalterex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.util.UserPreferences;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final int layoutId = getLayoutId();
        // The login and web view layouts always get the blue no-action-bar theme, and all others
        // get the stored theme. setTheme precedes super.onCreate so it applies to the window.
        if (layoutId == R.layout.activity_login || layoutId == R.layout.activity_webview_screen) {
            setTheme(R.style.AppTheme_NoActionBarBlue);
        } else {
            setTheme(new UserPreferences().getUserTheme());
        }
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // Registration lets subclass onEventMainThread methods receive posts, and binding follows
        // setContentView so the views exist.
        AppConfig.getEventBus().register(this);
        ButterKnife.bind(this);
    }

    // Receives error events; ignored by default.
    public void onEventMainThread(Exception e) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isItemSelected;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isItemSelected = true;
                break;
            default:
                isItemSelected = super.onOptionsItemSelected(item);
        }
        return isItemSelected;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfig.getEventBus().unregister(this);
    }
}
