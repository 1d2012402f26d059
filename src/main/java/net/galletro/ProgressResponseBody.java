/*
 * Wraps an OkHttp ResponseBody, passing contentType and contentLength straight through. source()
 * builds a buffered ProgressSource on its first call and returns that same object afterwards. The
 * ProgressSource adds to this object's bytesRead and calls the listener after each read.
 */
package net.galletro;

import kotlin.Lazy;
import kotlin.LazyKt;

import download.DownloadController;

import okio.BufferedSource;
import okio.Okio;

import listener.ProgressListener;

import app.util.CommonUtils;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

public final class ProgressResponseBody extends ResponseBody {
    public final ProgressListener listener;
    public final DownloadController downloadController;
    public final ResponseBody responseBody;
    // Lazily wraps the upstream source so that read progress is reported
    public final Lazy source = LazyKt.lazy(new SourceLoader());
    /**
     * Written by ProgressSource on each read. It is reset to 0 when the source is first built.
     */
    public long bytesRead;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener, DownloadController downloadController) {
        super();
        // Only listener and downloadController are checked for null; responseBody is not.
        CommonUtils.checkParameterNotNull(listener, "listener");
        CommonUtils.checkParameterNotNull(downloadController, "downloadController");
        this.responseBody = responseBody;
        this.listener = listener;
        this.downloadController = downloadController;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Because the value is lazy, every call returns the same buffered source, so reads and
        // counts continue across calls.
        return (BufferedSource) source.getValue();
    }

    private final class SourceLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        SourceLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            ProgressResponseBody body = ProgressResponseBody.this;
            BufferedSource upstreamSource = body.responseBody.source();
            // Resetting here makes the count start from the first byte of the upstream source.
            body.bytesRead = 0L;
            ProgressSource progressSource = new ProgressSource(upstreamSource, body);
            return Okio.buffer(progressSource);
        }
    }
}
