/*
 * Chrome client for the video-loading WebView. It refuses file chooser requests and gives each
 * window-open request a new child WebView. The child only logs navigations under the
 * LoadVideoHelper tag and lets them load in place.
 */
package app.listeners

import android.net.Uri
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

class VideoLoadChromeClient : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // False leaves the chooser unhandled, and filePathCallback is not used.
        return false
    }

    // 支持多窗口模式
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // 创建一个新的 WebView
        val newWebView = WebView(view.context)

        newWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.log(
                    "LoadVideoHelper",
                    "内部链接跳转 shouldOverrideUrlLoading，url = $url"
                )
                return false
            }
        }

        // 将新的 WebView 嵌入到结果消息中
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newWebView
        // sendToTarget delivers the message only after the transport holds the child, so the
        // receiver finds the new WebView in it.
        resultMsg.sendToTarget()
        // True reports that a window was supplied. The result message has already been sent.
        return true
    }
}
