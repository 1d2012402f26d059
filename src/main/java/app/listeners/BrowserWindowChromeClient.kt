/*
 * Chrome client for the browser WebView. It declines file chooser requests and answers each
 * window-open request with a fresh child WebView. That child's client only logs every navigation
 * and lets the WebView load it itself.
 */
package app.listeners

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

class BrowserWindowChromeClient : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Returning false reports the chooser as unhandled, so filePathCallback is left unused
        // here.
        return false
    }

    // 支持多窗口模式
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message): Boolean {
        // 创建一个新的 WebView
        val newWebView = WebView(view.context)

        newWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.log(
                    "BrowserActivity",
                    "内部链接跳转 shouldOverrideUrlLoading，url = $url"
                )
                return false
            }
        }

        // 将新的 WebView 嵌入到结果消息中
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newWebView
        // The child must be set on the transport before sendToTarget, because the target reads it
        // when the message is handled.
        resultMsg.sendToTarget()
        return true

    }
}
