package download;

/**
 * Run state of the download engine, shared by the downloader and the progress source that reads
 * the response body. 1 = running, 2 = stop (the progress source then ends the read). Writers lock
 * on the instance.
 */
public final class DownloadController {
    public volatile int state;
}
