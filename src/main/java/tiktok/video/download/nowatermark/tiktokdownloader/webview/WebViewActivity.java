/*
 * Builds an intent carrying a page title and a URL, then on creation shows that title in a toolbar
 * with an up arrow and loads the URL in a LanguageWebView. createIntent and onCreate must use the
 * same two extra keys, since onCreate reads back exactly what createIntent stored.
 */
package tiktok.video.download.nowatermark.tiktokdownloader.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.listeners.BaseMenuActivity;
import com.dream.era.common.language.webview.LanguageWebView;
import tiktok.video.download.nowatermark.tiktokdownloader.R;

/**
 * Shows one web page (privacy policy, service agreement, help) under a toolbar with its title.
 */
public class WebViewActivity extends BaseMenuActivity {
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";

    public LanguageWebView webView;

    /**
     * Either extra may be null; a null URL leaves the view blank because onCreate skips loadUrl.
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar may return null, so the up arrow is enabled only when an action bar
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        webView = findViewById(R.id.web_view);
        // Links the page follows open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
