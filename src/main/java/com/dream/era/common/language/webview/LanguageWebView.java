/*
 * Wraps WebView so that web pages get the app's language: the constructor applies the app language
 * to the context, and loadUrl sends an Accept-Language header on Android 13 and later.
 */
package com.dream.era.common.language.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;

import language.LanguageManager;

/**
 * 解决 WebView 语言问题的控件封装
 */
public class LanguageWebView extends WebView {

    public LanguageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LanguageManager.applyLanguage(context);
    }

    @Override
    public void loadUrl(String url) {
        // Any URL starting with http, which includes https, goes through the header path; other
        // schemes load without headers, and a null url throws NullPointerException here.
        if (url.startsWith("http") || url.startsWith("https")) {
            HashMap<String, String> headers = new HashMap<>(1);
            // Android 13 及以上通过请求头传递应用语言
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 设置 Http Header 中的 Accept-Language 属性
                headers.put("Accept-Language", String.valueOf(LanguageManager.getAppLanguage()));
            }
            super.loadUrl(url, headers);

        } else {
            super.loadUrl(url);
        }
    }

}
