/*
 * Keeps every navigation inside the same WebView and reports each finished page's HTML. Any URL
 * the page navigates to is loaded into the view itself. After each page finishes, a javascript URL
 * passes the document's outerHTML to the object registered as java_obj.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.Logger;

public final class ProfilePageWebViewClient extends WebViewClient {
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		Logger.log("UserDetailParsingActivity", "shouldOverrideUrlLoading: " + url);
		// Returning true tells the WebView the host has handled the URL, so only this loadUrl call
		// loads it.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		if (webView != null) {
			// Hands the page's HTML to the JavaScript interface registered as java_obj
			webView.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
		}
		super.onPageFinished(webView, url);
		Logger.log("UserDetailParsingActivity", "onPageFinished() called; url: " + url);
	}
}
