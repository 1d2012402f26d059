package runnables;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import analytics.EventTracker;
import app.model.VideoInfo;
import download.TTDownloadManager;
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingV2Activity;

/**
 * Small actions run on a handler or an executor, chosen by an int case.
 * 9: DownloadV2Activity could not load the author's videos: the loading indicator goes away.
 * 10: ParsingActivity's V1 parse of its pending link: the result screen DownloadActivity opens and
 *     the parse screen closes; a failure goes to ParsingActivity.handleError.
 * 11: UserDetailParsingV2Activity's 30 s timeout: a load still pending ends, the retry layout shows.
 */
public final class ParseScreenRunnable implements Runnable {
    public final Object target;
    public final int index;

    public ParseScreenRunnable(Object target, int index) {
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
            case 10: {
                final ParsingActivity activity = (ParsingActivity) target;
                final String url = ParsingActivity.pendingUrl;
                TTDownloadManager.INSTANCE.parseTTLink(url, new TTDownloadManager.ParseCallback() {
                    @Override
                    public void onSuccess(VideoInfo videoInfo) {
                        EventTracker.track(url, "activity", "page");
                        final TaskInfo taskInfo = ParsingActivity.navigator.createTaskInfo(url, videoInfo);
                        activity.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.startActivity(DownloadActivity.Companion.createIntent(activity, taskInfo, null, null));
                                activity.finish();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        ParsingActivity.handleError(activity, code, message, null, 0);
                    }
                });
                break;
            }
            case 11: {
                // UserDetailParsingV2Activity's 30 s timeout: a load still pending ends, the retry
                // layout shows.
                UserDetailParsingV2Activity activity = (UserDetailParsingV2Activity) target;
                if (activity.loading) {
                    activity.showLoading(true);
                }
                break;
            }
            default:
                break;
        }
    }
}
