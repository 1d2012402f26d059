/*
 * Routes single clicks on the music play button to play or pause on MusicPreViewActivity. It reads
 * only the clicked view's selected flag, so that flag must mirror the playing state for the button
 * to alternate.
 */
package app.preview;

import android.view.View;

import app.callback.BaseClickListener;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * 播放/暂停按钮：未选中时播放，选中时暂停。
 */
public final class MusicPlayToggleListener extends BaseClickListener {
    public final MusicPreViewActivity activity;

    public MusicPlayToggleListener(MusicPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (!v.isSelected()) {
            this.activity.play();
        } else {
            this.activity.pause();
        }

    }
}
