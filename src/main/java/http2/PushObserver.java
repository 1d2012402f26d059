/*
 * Declares the callbacks for server-pushed HTTP/2 streams: the pushed request, its headers, body
 * data and a reset, each identified by stream id.
 */
package http2;

import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

public interface PushObserver {
    /**
     * OkHttp's CANCEL observer serves as the shared default.
     */
    public static final okhttp3.internal.http2.PushObserver DEFAULT_LISTENER = okhttp3.internal.http2.PushObserver.CANCEL;

    /**
     * The callback receives byteCount as well as the source, so the body length for this call is
     * given explicitly.
     */
    boolean onData(int streamId, BufferedSource source, int byteCount, boolean isClosed);

    boolean onHeaders(int streamId, List<Header> requestHeaders, boolean last);

    boolean onRequest(int streamId, List<Header> requestHeaders);

    void onReset(int streamId, ErrorCode errorCode);
}
