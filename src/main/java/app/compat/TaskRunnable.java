package app.compat;

import android.os.StrictMode;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import analytics.EventTracker;
import app.util.DeviceUtils;
import app.util.CommonUtils;
import com.dream.era.tools.download.database.TaskInfo;
import com.dream.era.tools.download.database.UserInfo;
import cookies.CookieStore;
import download.TTDownloadManager;
import app.files.FileChecks;
import audio.DownloadCallback;
import logging.Logger;
import app.model.VideoInfo;
import repository.TaskRepository;
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.DownloadV2Activity;
import tiktok.video.download.nowatermark.tiktokdownloader.ParsingActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.UserDetailParsingActivity;
import app.common.ResourceStrings;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * One Runnable type whose behavior is chosen by mode. Target and argument are cast to the types
 * that mode expects, so a mismatched pair fails with ClassCastException only when run() is called.
 */
public final class TaskRunnable implements Runnable {
    public final int mode;          // selects which run() behavior to use
    public final Object target;     // primary object (executor, activity, task, ...)
    public final Object argument;   // auxiliary payload (task, command, list, ...)

    // Full constructor: stores mode, target, and argument.
    public TaskRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }


    // Executes the task according to the mode selected at construction time.
    @Override
    public final void run() {
        switch (mode) {
            case 1:
                // Stub branch: the null check always fails, so this branch never completes.
                CommonUtils.checkParameterNotNull(null, "this$0");
                throw null;

            case 5:
                // Replace the activity's list contents with the provided list and
                // refresh the adapter.
                DownloadActivity activity = (DownloadActivity) target;
                ArrayList list = (ArrayList) argument;
                CommonUtils.checkParameterNotNull(activity, "this$0");
                CommonUtils.checkParameterNotNull(list, "$list");
                activity.videoItems.clear();
                activity.videoItems.addAll(list);
                RecyclerView.Adapter adapter = activity.adapter;
                // With no adapter yet, only the data is replaced.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;

            case 6:
                // Hide the progress indicator, replace the list contents with the
                // provided list, and refresh the adapter.
                DownloadV2Activity v2Activity = (DownloadV2Activity) target;
                List v2List = (List) argument;
                CommonUtils.checkParameterNotNull(v2Activity, "this$0");
                CommonUtils.checkParameterNotNull(v2List, "$list");
                v2Activity.progressIndicator.getValue().setVisibility(View.GONE);
                v2Activity.userVideos.clear();
                v2Activity.userVideos.addAll(v2List);
                RecyclerView.Adapter v2Adapter = v2Activity.adapter;
                if (v2Adapter != null) {
                    v2Adapter.notifyDataSetChanged();
                }
                break;

            case 7:
                // End the loading state, pick a message by network state, show it
                // in the status view and a toast, and track an analytics event.
                ParsingActivity parsingActivity = (ParsingActivity) target;
                String detail = (String) argument;
                CommonUtils.checkParameterNotNull(parsingActivity, "this$0");
                parsingActivity.setLoading(false);
                // Connectivity is checked when this runs, not when the failure happened.
                int messageId = DeviceUtils.isNetworkConnected() ? 2131755379 : 2131755291;
                String message = ResourceStrings.getString(messageId);
                TextView statusView = parsingActivity.statusView;
                if (statusView != null) {
                    statusView.setText(message);
                }
                ToastUtils.makeText(parsingActivity, message, Toast.LENGTH_SHORT).show();
                EventTracker tracker = EventTracker.INSTANCE;
                String url = ParsingActivity.pendingUrl;
                // The toast is already shown before this check, so a null pending URL skips only
                // the tracking.
                CommonUtils.throwIfNull(url);
                tracker.track(url, "activity", "page", detail);
                break;

            case 8:
                // Mark the cookie as set, read the current cookies for the profile
                // URL, hand them to the cookie store, then launch the user detail
                // screen and finish.
                UserDetailParsingActivity profileParsingActivity = (UserDetailParsingActivity) target;
                ArrayList videoList = (ArrayList) argument;
                CommonUtils.checkParameterNotNull(profileParsingActivity, "this$0");
                CommonUtils.checkParameterNotNull(videoList, "$list");
                // Set before the cookie is read, so it stays true even if the read below throws.
                profileParsingActivity.cookieSet = true;
                CookieManager cookieManager = CookieManager.getInstance();
                CommonUtils.throwNpeMustNotBeNull(cookieManager, "getInstance()");
                String cookie = cookieManager.getCookie(profileParsingActivity.profileUrl);
                // CookieManager returns null when the URL has no cookies; that case throws here.
                CommonUtils.throwNpeMustNotBeNull(cookie, "cookieManager.getCookie(url)");
                CookieStore cookieStore = CookieStore.INSTANCE;
                // Cookie values are not written to the log.
                Logger.log("UserDetailParsingActivity", "setCookie() ori Cookies: "
                        + (CookieStore.cookie != null ? "[redacted]" : "null"));
                Logger.log("UserDetailParsingActivity", "setCookie() new cookies: [redacted]");
                cookieStore.setCookie(cookie);
                UserInfo userInfo = UserDetailParsingActivity.pendingUser;
                // Checked only after the cookie store is updated, so a null pending user leaves
                // the new cookie in place.
                CommonUtils.throwIfNull(userInfo);
                profileParsingActivity.startActivity(UserDetailActivity.createIntent(profileParsingActivity, videoList, userInfo));
                // Cleared only after the detail screen is started.
                profileParsingActivity.parseInProgress = false;
                profileParsingActivity.finish();
                break;

            case 9:
                // Prepare the task with the video file URL, then hand it to the
                // task repository.
                TaskInfo taskInfo = (TaskInfo) target;
                VideoInfo videoInfo = (VideoInfo) argument;
                CommonUtils.checkParameterNotNull(taskInfo, "$taskInfo");
                CommonUtils.checkParameterNotNull(videoInfo, "$videoFileUrl");
                // The task is prepared before it reaches the repository.
                FileChecks.applyVideoInfo(taskInfo, videoInfo);
                TTDownloadManager manager = TTDownloadManager.instance;
                Logger.log("TTDownloadManager", "downloadVideo() called;");
                TaskRepository.INSTANCE.enqueue(taskInfo);
                break;

            // Every mode outside 0 to 9, negatives included, lands here.
            default:
                // Forward an error message to the provided download callback.
                DownloadCallback downloadCallback = (DownloadCallback) target;
                String error = (String) argument;
                CommonUtils.checkParameterNotNull(downloadCallback, "$listener");
                downloadCallback.onError(error);
                break;
        }
    }
}
