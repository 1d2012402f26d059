/*
 * An IOException that carries the HTTP/2 ErrorCode that reset a stream and puts that code in its
 * message.
 */
package http2;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

import app.util.CommonUtils;

public final class StreamResetException extends IOException {
    public final ErrorCode errorCode;

    public StreamResetException(ErrorCode errorCode) {
        super("stream was reset: " + errorCode);
        CommonUtils.checkArgumentNotNull(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
