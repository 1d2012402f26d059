package clicks;

import android.view.View;

import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.MusicPreViewActivity;

/**
 * Click actions joined under one case number. Case 5: the music player's replay button plays the
 * file again from the start.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
            default: {
                MusicPreViewActivity activity = (MusicPreViewActivity) target;
                activity.seekTo(0);
                activity.play();
            }
        }
    }
}
