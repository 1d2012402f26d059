package listener;

/**
 * Receives the byte counts of a download while its body is read (net.galletro.ProgressSource).
 */
public interface ProgressListener {
    /** After every read and once more at the end of the stream. */
    void onProgress(long bytesRead, long contentLength);

    /** When the read is ended by the stop state; bytesRead is what was counted so far. */
    void onInterrupted(long bytesRead, long contentLength);

    /** When the download reached 100 % and the end of its body was read (all of it written). */
    void onFinish();
}
