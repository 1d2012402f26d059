package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.CommonUtils;
import logging.Logger;

public final class ParsingWebViewClient extends WebViewClient {
    @Override
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        if (webView != null) {
            // Hands the rendered page source to the "java_obj" JavaScript interface.
            webView.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
        }
        super.onPageFinished(webView, str);
        StringBuilder sb = new StringBuilder();
        sb.append("onPageFinished() called; url: ");
        sb.append(str);
        Logger.debug("ParsingActivity", sb.toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        CommonUtils.checkParameterNotNull(webView, "view");
        CommonUtils.checkParameterNotNull(str, "url");
        super.shouldOverrideUrlLoading(webView, str);
        Logger.debug("ParsingActivity", "shouldOverrideUrlLoading: " + str);
        // Every navigation is loaded in this same WebView. Returning true stops the system from
        // also handling it.
        webView.loadUrl(str);
        return true;
    }
}
