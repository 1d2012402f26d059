package runnables;

import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingV2Activity;

/**
 * Small UI steps posted to a screen's handler, chosen by case.
 * 10: UserDetailParsingV2Activity could not load the user's videos: loading ends, the retry layout
 * shows.
 */
public final class LoadErrorRunnable implements Runnable {
    public final Object target;
    public final int index;

    public LoadErrorRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 10: {
                ((UserDetailParsingV2Activity) target).showLoading(true);
                break;
            }
            default:
                break;
        }
    }
}
