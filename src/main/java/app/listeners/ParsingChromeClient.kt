/*
 * Gives any new window a page in the WebView asks for a fresh WebView that loads its own links,
 * and declines file chooser requests.
 */
package app.listeners

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

class ParsingChromeClient : WebChromeClient() {

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val popupWebView = WebView(view.context)
        popupWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.d("ParsingActivity", "内部链接跳转 shouldOverrideUrlLoading，url = $url")
                return false
            }
        }
        // The popup must be set on the message's transport and the message sent before returning
        // true, which tells WebView a window was created.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.setWebView(popupWebView)
        resultMsg.sendToTarget()
        return true
    }

    /**
     * Returning false means no chooser is shown and filePathCallback is not used.
     */
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
        return false
    }
}
