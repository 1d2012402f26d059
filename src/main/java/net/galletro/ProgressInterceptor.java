/*
 * Intercepts each OkHttp call. If CookieStore holds a cookie, it sends a copy of the request whose
 * Cookie headers are replaced by that one value; otherwise it sends the request unchanged. After
 * the chain returns, it hands the response to CookieStore.saveFromResponse. It then rebuilds the
 * response with the same request, protocol, code, message, handshake, headers, linked responses,
 * timestamps and exchange. Only the body differs: it is wrapped in a ProgressResponseBody that
 * reports reads to progressListener and checks downloadController.
 */
package net.galletro;

import cookies.CookieStore;

import download.DownloadController;

import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import listener.ProgressListener;

import app.util.CommonUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Protocol;
import okhttp3.internal.Util;

public final class ProgressInterceptor implements Interceptor {
    public final ProgressListener progressListener;
    public final DownloadController downloadController;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        CookieStore cookieStore = CookieStore.INSTANCE;
        Request sentRequest = chain.request();
        // The static CookieStore.cookie decides the branch. When it is null, sentRequest stays the
        // request from the chain.
        String cookie = CookieStore.cookie;
        if (cookie != null) {
            // Applies the stored cookie to a copy of the request's headers
            Request originalRequest = chain.request();
            CommonUtils.checkValueNotNull(originalRequest, "request");
            HttpUrl url = originalRequest.url();
            String method = originalRequest.method();
            Map tags;
            if (originalRequest.getTags$okhttp().isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                Map requestTags = originalRequest.getTags$okhttp();
                CommonUtils.checkParameterNotNull(requestTags, "<this>");
                tags = new LinkedHashMap<>(requestTags);
            }
            Headers.Builder cookieHeaders = originalRequest.headers().newBuilder();
            Headers.Companion headerChecks = Headers.Companion;
            headerChecks.of("Cookie", cookie);
            // Removing before adding leaves exactly one Cookie header. For example, a request
            // carrying two Cookie headers goes out with only the stored value.
            cookieHeaders.removeAll("Cookie");
            cookieHeaders.add("Cookie", cookie);
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            // newBuilder keeps the URL, method, body and tags of the original request, so only the
            // headers change.
            sentRequest = originalRequest.newBuilder().headers(cookieHeaders.build()).build();
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            if (!tags.isEmpty()) {
                CommonUtils.checkExpressionNotNull(Collections.unmodifiableMap(new LinkedHashMap<>(tags)),
                        "Collections.unmodifiableMap(LinkedHashMap(this))");
            }
            CommonUtils.checkValueNotNull(method, "method");
        }
        // This is either the cookie-bearing copy or the untouched original, depending on the
        // branch above.
        Response response = chain.proceed(sentRequest);
        // Cookies are saved from every response, before the body is wrapped or read.
        cookieStore.saveFromResponse(response);
        Request request = response.request();
        Protocol protocol = response.protocol();
        int code = response.code();
        String message = response.message();
        Handshake handshake = response.handshake();
        Headers.Builder headers = response.headers().newBuilder();
        Response networkResponse = response.networkResponse();
        Response cacheResponse = response.cacheResponse();
        Response priorResponse = response.priorResponse();
        long sentAtMillis = response.sentRequestAtMillis();
        long receivedAtMillis = response.receivedResponseAtMillis();
        okhttp3.internal.connection.Exchange exchange = response.exchange();
        ResponseBody responseBody = response.body();
        CommonUtils.throwIfNull(responseBody);
        // Nothing is read at this point. Progress is reported only when a caller later reads the
        // returned body.
        ProgressResponseBody progressBody = new ProgressResponseBody(responseBody, progressListener, downloadController);
        // Zero is accepted here; only negative codes throw.
        boolean validCode = code >= 0;
        if (!validCode) {
            throw new IllegalStateException(("code < 0: " + code).toString());
        }

        if (request == null) {
            throw new IllegalStateException("request == null".toString());
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null".toString());
        }
        if (message == null) {
            throw new IllegalStateException("message == null".toString());
        }

        Headers builtHeaders = headers.build();
        // The returned response now owns the wrapped body. Callers must read from it, not from the
        // original response, for progress to be reported.
        return new Response(request, protocol, message, code, handshake, builtHeaders, progressBody, networkResponse, cacheResponse, priorResponse, sentAtMillis, receivedAtMillis, exchange);
    }

    public ProgressInterceptor(ProgressListener progressListener, DownloadController downloadController) {
        this.progressListener = progressListener;
        this.downloadController = downloadController;
    }
}
