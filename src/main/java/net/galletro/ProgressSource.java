package net.galletro;

import la.e_2;
import la.j_2;
import la.x_2;

import app.util2.CommonUtils;

public final class ProgressSource extends j_2 {
    @Override
    public long j0(e_2 sink, long byteCount) {
        CommonUtils.checkParameterNotNull(sink, "sink");
        long count = p.j0(sink, byteCount);
        ProgressResponseBody body = this.body;
        // State 2 ends the read. The listener gets onInterrupted and -1 is returned as end of
        // input. Bytes from this read are already in sink but are not added to bytesRead.
        if (body.downloadController.state == 2) {
            body.listener.onInterrupted(body.bytesRead, body.d());
            return -1L;
        }
        // A count of -1 adds nothing to bytesRead, but progress is still reported once more. For
        // example, reads of 100 and 50 bytes followed by -1 report 100, 150, 150.
        boolean hasCompleted = count == -1L;
        body.bytesRead += !hasCompleted ? count : 0L;
        body.listener.onProgress(body.bytesRead, body.d());
        return count;
    }

    public final ProgressResponseBody body;

    public ProgressSource(x_2 source, ProgressResponseBody body) {
        super(source);
        this.body = body;
    }

}
