/*
 * Supplies a WebView chrome client that answers popup-window requests with a new WebView and
 * declines file choosers.
 */
package app.listeners

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

class UserDetailParsingChromeClient : WebChromeClient() {
    /**
     * The new WebView is handed back through the message's transport and sent to its target;
     * returning true reports that a window was created.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val newWebView = WebView(view.context)
        newWebView.webViewClient = LinkRedirectClient()
        val transportResult = resultMsg.obj as WebView.WebViewTransport
        transportResult.webView = newWebView
        resultMsg.sendToTarget()
        return true
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        // Returning false means no file chooser is shown.
        return false
    }

    class LinkRedirectClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            Logger.info("UserDetailParsingActivity", "内部链接跳转 shouldOverrideUrlLoading，url = $url")
            // Returning false lets the WebView load the URL itself; the link is only logged.
            return false

        }
    }
}
