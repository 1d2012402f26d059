package audio;

/**
 * Progress and result of one audio extraction (AudioExtractor), called on the main thread.
 */
public interface DownloadCallback {
    /** progress in percent of the video's duration; size = bytes written so far. */
    void onProgress(int progress, long size);

    void onFinish();

    void onCancel();

    void onError(String msg);
}
