/*
 * Opens a web page in a WebView under a toolbar that has an up button and no title. All setup
 * happens in one pass through onCreate. It wires the download image to a ClickDispatcher and turns
 * on JavaScript, DOM storage and zoom, with the default zoom picked from the screen density. It
 * then installs a chrome client, a page client and the JsBridge before loading the page. The
 * webView field stays null until onCreate assigns it.
 */
package tiktok.video.download.nowatermark.tiktokdownloader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;

import logging.Logger;

import app.util.DeviceUtils;

import app.util.CommonUtils;

import app.listeners.BaseMenuActivity;
import app.listeners.ProfilePageWebViewClient;
import app.listeners.ClickDispatcher;
import app.listeners.BrowserWindowChromeClient;

public final class BrowserActivity extends BaseMenuActivity {
    /** The page shown when the starting intent names none. */
    public static final String HOME_URL = "https://www.tiktok.com/";
    public WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static final class JsBridge {

        @JavascriptInterface
        public final void getSource(final String html) {
            // A null argument throws here. Any page text only leads to a debug log line; the text
            // itself is not stored.
            CommonUtils.checkParameterNotNull(html, "html");
            Logger.debug("BrowserActivity", "getSource() called");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(2131427357);
        View toolbarView = this.findViewById(2131231263);
        CommonUtils.throwNpeMustNotBeNull(toolbarView, "findViewById(R.id.tb_toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        this.getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        this.webView = this.findViewById(2131231406);
        ImageView downloadView = this.findViewById(2131230955);
        if (downloadView != null) {
            downloadView.setOnClickListener(new ClickDispatcher(this, 0));
        }

        WebView settingsView = this.webView;
        // Every use of the webView field below is preceded by a check that throws on null, so a
        // layout without the web view fails at this point rather than inside the settings calls.
        CommonUtils.throwIfNull(settingsView);
        WebSettings settings = settingsView.getSettings();
        CommonUtils.throwNpeMustNotBeNull(settings, "webView!!.settings");
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        // Low, medium and high densities map to close, medium and far default zoom. Any other
        // density keeps the WebView's own default zoom.
        switch (DeviceUtils.getDensityDpi()) {
            case DisplayMetrics.DENSITY_LOW:
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            default:
        }

        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        WebView view = this.webView;
        CommonUtils.throwIfNull(view);
        view.setLongClickable(true);
        view = this.webView;
        CommonUtils.throwIfNull(view);
        view.setScrollbarFadingEnabled(true);
        view = this.webView;
        CommonUtils.throwIfNull(view);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view = this.webView;
        CommonUtils.throwIfNull(view);
        view.setDrawingCacheEnabled(true);
        view = this.webView;
        CommonUtils.throwIfNull(view);
        view.setWebChromeClient(new BrowserWindowChromeClient());

        view = this.webView;
        // The bridge is added before loadUrl below because an injected object only becomes visible
        // to script from the next page load on, so the first page can already call java_obj.
        if (view != null) {
            view.addJavascriptInterface(new JsBridge(), "java_obj");
        }

        ProfilePageWebViewClient webViewClient = new ProfilePageWebViewClient();
        view = this.webView;
        CommonUtils.throwIfNull(view);
        view.setWebViewClient(webViewClient);
        if (this.webView != null) {
            // The page is the starting intent's data, else the video site's home page.
            String url = getIntent().getDataString();
            this.webView.loadUrl(url != null ? url : HOME_URL);
        }
    }
}
