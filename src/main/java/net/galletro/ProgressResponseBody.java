package net.galletro;

import b9.d_2;
import b9.e_2;

import download.DownloadController;

import la.g_2;
import la.s_2;

import listener.ProgressListener;

import app.util2.CommonUtils;

import tls.c0_2;
import tls.u;

public final class ProgressResponseBody extends c0_2 {
    public final ProgressListener listener;
    public final DownloadController downloadController;
    public final c0_2 responseBody;
    // Lazily wraps the upstream source so that read progress is reported
    public final d_2 source = e_2.q(new SourceLoader());
    public long bytesRead;

    public ProgressResponseBody(c0_2 responseBody, ProgressListener listener, DownloadController downloadController) {
        super();
        // Listener and controller must be non-null. responseBody is not checked here.
        CommonUtils.checkParameterNotNull(listener, "listener");
        CommonUtils.checkParameterNotNull(downloadController, "downloadController");
        this.responseBody = responseBody;
        this.listener = listener;
        this.downloadController = downloadController;
    }

    @Override
    public u g() {
        return responseBody.g();
    }

    @Override
    public long d() {
        // This length is passed to the listener as the total for every progress report.
        return responseBody.d();
    }

    @Override
    public g_2 i() {
        return (g_2) source.getValue();
    }

    private final class SourceLoader extends m9.g_2 implements l9.a_2 {
        SourceLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            ProgressResponseBody body = ProgressResponseBody.this;
            g_2 upstreamSource = body.responseBody.i();
            // The counter is reset when the wrapped source is created, so counts start at zero.
            body.bytesRead = 0L;
            ProgressSource progressSource = new ProgressSource(upstreamSource, body);
            s_2 source = new s_2(progressSource);
            return source;
        }
    }
}
