package floatview;

/**
 * Ties the touch listener to its download view, whose service starts the clipboard screen on a
 * tap.
 */
public class DownloadFloatViewCallback implements FloatViewTouchListener.FloatViewCallback {

    public final DownloadFloatView downloadFloatView;

    public DownloadFloatViewCallback(DownloadFloatView downloadFloatView) {
        this.downloadFloatView = downloadFloatView;
    }
}
