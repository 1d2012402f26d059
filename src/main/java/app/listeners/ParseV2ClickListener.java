/*
 * Forwards each click on a non-null view straight to the activity's tryDownloadTTLink on the
 * click's own thread.
 */
package app.listeners;

import android.view.View;

import tiktok.video.download.nowatermark.tiktokdownloader.ParsingV2Activity;
import app.callback.BaseClickListener;
import app.util.CommonUtils;

/**
 * Calls tryDownloadTTLink directly on click. Any threading is left to the activity.
 */
public final class ParseV2ClickListener extends BaseClickListener {
    public final ParsingV2Activity activity;

    @Override
    public void onViewClick(View view) {
        // The parameter check runs before the activity is touched.
        CommonUtils.checkParameterNotNull(view, "v");
        this.activity.tryDownloadTTLink();
    }

    public ParseV2ClickListener(ParsingV2Activity activity) {
        this.activity = activity;
    }
}
