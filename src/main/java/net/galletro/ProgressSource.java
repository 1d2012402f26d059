/*
 * Forwards reads to the upstream source, adding each chunk's byte count to the body's shared
 * bytesRead and reporting the running total after every read.
 */
package net.galletro;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import app.util.CommonUtils;

public final class ProgressSource extends ForwardingSource {
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        CommonUtils.checkParameterNotNull(sink, "sink");
        long count = delegate().read(sink, byteCount);
        ProgressResponseBody body = this.body;
        // When state equals 2 after a read, this reports interruption and returns -1, so the
        // caller sees end of stream. Any bytes just placed in sink are not counted.
        if (body.downloadController.state == 2) {
            body.listener.onInterrupted(body.bytesRead, body.contentLength());
            return -1L;
        }
        boolean hasCompleted = count == -1L;
        // At end of stream (-1) nothing is added, so the last onProgress repeats the total, for
        // example 100 of 100.
        body.bytesRead += !hasCompleted ? count : 0L;
        body.listener.onProgress(body.bytesRead, body.contentLength());
        return count;
    }

    public final ProgressResponseBody body;

    public ProgressSource(Source source, ProgressResponseBody body) {
        super(source);
        this.body = body;
    }

}
