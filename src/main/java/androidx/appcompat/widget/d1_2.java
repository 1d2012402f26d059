package androidx.appcompat.widget;

import android.view.View;

import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;

/**
 * Small actions run on a handler or an executor, chosen by an int case.
 * 9: DownloadV2Activity could not load the author's videos: the loading indicator goes away.
 */
public final class d1_2 implements Runnable {
    public final Object target;
    public final int index;

    public d1_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 9: {
                DownloadV2Activity activity = (DownloadV2Activity) target;
                activity.progressIndicator.getValue().setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
