/*
 * Drives page loading for the parsing screen. Each finished page sends its full HTML to the
 * "java_obj" JavaScript interface through getSource. Every navigation is loaded inside the same
 * WebView.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.CommonUtils;
import logging.Logger;

public final class ParsingWebViewClient extends WebViewClient {
    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (webView != null) {
            // Hands the rendered page source to the "java_obj" JavaScript interface.
            webView.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
        }
        super.onPageFinished(webView, url);
        StringBuilder sb = new StringBuilder();
        sb.append("onPageFinished() called; url: ");
        sb.append(url);
        Logger.debug("ParsingActivity", sb.toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        CommonUtils.checkParameterNotNull(webView, "view");
        CommonUtils.checkParameterNotNull(url, "url");
        super.shouldOverrideUrlLoading(webView, url);
        Logger.debug("ParsingActivity", "shouldOverrideUrlLoading: " + url);
        // Loads the URL here and returns true, so the WebView itself does not also handle the
        // navigation.
        webView.loadUrl(url);
        return true;
    }
}
