/*
 * Receives playback progress from XBSurfaceView and logs it. The seek bar and elapsed-time updates
 * are posted to the activity's mainHandler, so the views are touched on the main thread whichever
 * thread reports progress.
 */
package app.preview;

import logging.Logger;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.XBSurfaceView;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.XBSurfaceActivity;

/**
 * 监听视频播放进度，由{@link XBSurfaceView}回调。
 */
public class XBProgressListener implements XBSurfaceView.PlayingListener {
    public final XBSurfaceActivity activity;

    public XBProgressListener(XBSurfaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(final int duration, final int position) {
        Logger.i("surface", "播放进度总时长" + duration + " 当前播放进度" + position);
        // 通过mainHandler更新UI
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The max is set before the progress because SeekBar clamps progress to its
                // current max. A position of 15000 against a stale max of 100 would show as 100.
                activity.seekBar.setMax(duration);
                activity.seekBar.setProgress(position);
                activity.positionView.setText(XBSurfaceActivity.formatTime(activity, position));
            }
        });
    }
}
