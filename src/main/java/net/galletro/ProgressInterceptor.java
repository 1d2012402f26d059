package net.galletro;

import cookie.CookieStore;

import download.DownloadController;

import ea.f_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import listener.ProgressListener;

import app.util2.CommonUtils;

import tls.b0_2;
import tls.c0_2;
import tls.q_2;
import tls.r_2;
import tls.s_2;
import tls.t_2;
import tls.x_2;
import tls.y_2;

public final class ProgressInterceptor implements t_2 {
    public final ProgressListener progressListener;
    public final DownloadController downloadController;

    @Override
    public b0_2 a(t_2.a_2 chain) {
        CookieStore cookieStore = CookieStore.INSTANCE;
        String cookie = CookieStore.cookie;
        // Runs only while a cookie is stored.
        if (cookie != null) {
            // Applies the stored cookie to a copy of the request's headers
            y_2 originalRequest = ((f_2) chain).f;
            CommonUtils.checkValueNotNull(originalRequest, "request");
            new LinkedHashMap<>();
            s_2 url = originalRequest.b;
            String method = originalRequest.c_3;
            Map tags;
            if (originalRequest.f.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                Map requestTags = originalRequest.f;
                CommonUtils.checkParameterNotNull(requestTags, "<this>");
                tags = new LinkedHashMap<>(requestTags);
            }
            r_2.a_2 cookieHeaders = originalRequest.d.h();
            r_2.b_2 headerChecks = r_2.q;
            // Name and value are validated first. The existing Cookie header is removed before the
            // new one is added, so only one remains.
            headerChecks.a("Cookie");
            headerChecks.b(cookie, "Cookie");
            cookieHeaders.d("Cookie");
            cookieHeaders.b("Cookie", cookie);
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            cookieHeaders.c();
            byte[] emptyBytes = aa.c.a;
            if (!tags.isEmpty()) {
                CommonUtils.checkExpressionNotNull(Collections.unmodifiableMap(new LinkedHashMap<>(tags)),
                        "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            CommonUtils.checkValueNotNull(method, "method");
        }
        f_2 realChain = (f_2) chain;
        // Continues with the chain's request. Cookies from the response are stored before the body
        // is wrapped.
        b0_2 response = realChain.b(realChain.f);
        cookieStore.saveFromResponse(response);
        y_2 request = response.p;
        x_2 protocol = response.q;
        int code = response.s;
        String message = response.r;
        q_2 handshake = response.t;
        r_2.a_2 headers = response.u.h();
        b0_2 networkResponse = response.w;
        b0_2 cacheResponse = response.x;
        b0_2 priorResponse = response.y;
        long sentAtMillis = response.z;
        long receivedAtMillis = response.A;
        da.b_2 exchange = response.B;
        c0_2 responseBody = response.v;
        // A response without a body fails here.
        CommonUtils.checkNotNull(responseBody);
        // Only the body is replaced. Every other field is copied unchanged into the new response.
        ProgressResponseBody progressBody = new ProgressResponseBody(responseBody, progressListener, downloadController);
        // These checks match a response builder: code must be at least 0 and request, protocol and
        // message must be non-null, or IllegalStateException is thrown.
        boolean z = code >= 0;
        if (!z) {
            throw new IllegalStateException(("code < 0: " + code).toString());
        }

        if (request == null) {
            throw new IllegalStateException("request == null".toString());
        }
        if (protocol == (null)) {
            throw new IllegalStateException("protocol == null".toString());
        }
        if (message == null) {
            throw new IllegalStateException("message == null".toString());
        }

        r_2 builtHeaders = headers.c();
        b0_2 new$iv = new b0_2(request, protocol, message, code, handshake, builtHeaders, progressBody, networkResponse, cacheResponse, priorResponse, sentAtMillis, receivedAtMillis, exchange);
        return new$iv;
    }

    public ProgressInterceptor(ProgressListener progressListener, DownloadController downloadController) {
        this.progressListener = progressListener;
        this.downloadController = downloadController;
    }
}
