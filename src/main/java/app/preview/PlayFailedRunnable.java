/*
 * Reports a failed video play on the link preview screen: it logs the error code and message,
 * shows a short toast and closes the activity.
 */
package app.preview;

import android.widget.Toast;
import logging.Logger;
import app.common.ResourceStrings;
import app.common.ToastUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewTTLinkActivity;

/**
 * Because run shows a Toast and finishes the activity, it has to execute on a thread with a
 * Looper, normally the main thread.
 */
public final class PlayFailedRunnable implements Runnable {
    public final int errorCode;
    public final String message;
    public final VideoPreViewTTLinkActivity activity;

    public PlayFailedRunnable(int errorCode, String message, VideoPreViewTTLinkActivity activity) {
        this.errorCode = errorCode;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int code = errorCode;
        String msg = message;
        Logger.i("VideoPreViewTTLinkActivity", "handlePlayFailed() code: " + code + ", msg: " + msg);
        ToastUtils.makeText(activity, ResourceStrings.getString(2131755328), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
