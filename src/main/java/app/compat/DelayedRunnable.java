package app.compat;

import app.dialog.ParsePopup;
import app.home.HomeFragment;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewTTLinkActivity;

/**
 * Small delayed actions joined under one case number; target must be of the type its case casts
 * to. 11: the link preview's file is ready, play it. 13: the re-parse tip hides itself.
 * 14: Home reads the clipboard once the app is in the foreground.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                ((VideoPreViewTTLinkActivity) target).playVideo();
                return;
            case 13:
                ((ParsePopup) target).dismissSafely();
                return;
            default:
                ((HomeFragment) target).pasteClipboardUrl();
        }
    }
}
