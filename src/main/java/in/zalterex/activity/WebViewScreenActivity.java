/*
 * Inflates a WebView layout and loads the address found under "web_url" in the intent's
 * "WEB_EXTRAS" bundle once the view exists.
 */
package in.zalterex.activity;

import android.os.Bundle;
import android.webkit.WebView;

import in.zalterex.R;

/**
 * Shows the page named by "web_url" in the "WEB_EXTRAS" bundle (the about page, the hub's
 * gateway page). BaseActivity gives this layout the blue no-action-bar theme.
 */
public class WebViewScreenActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Expects the intent to carry the bundle, since getBundleExtra returns null when the extra
        // is absent.
        webView.loadUrl(getIntent().getBundleExtra("WEB_EXTRAS").getString("web_url"));
    }
}
