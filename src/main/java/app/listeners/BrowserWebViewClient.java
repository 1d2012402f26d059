package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger;

/** The in-app browser's client: hands each finished page's HTML to the "java_obj" bridge. */
public final class BrowserWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
        }
        super.onPageFinished(webView, url);
        Logger.d("BrowserActivity", "onPageFinished() called; url: " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.d("BrowserActivity", "shouldOverrideUrlLoading: " + url);
        // Every navigation stays in this WebView.
        webView.loadUrl(url);
        return true;
    }
}
