package http2;

import java.util.List;

import logging.Logger;
import okio.BufferedSource;

public interface PushObserver {
    /**
     * Logger must implement PushObserver for this assignment to compile; it serves as the shared
     * default.
     */
    public static final PushObserver DEFAULT_LISTENER = new Logger();

    boolean onData(int stream_id, BufferedSource source, int byteCount, boolean isClosed);

    boolean onHeaders(int streamId, List<Header> requestHeaders, boolean lastH);

    boolean onRequest(int streamId, List<Header> requestHeaders);

    void onReset(int streamId, ErrorCode errorCode);
}
