/*
 * Sets the downloaded video as a live wallpaper when the row's wallpaper button is tapped, passing
 * the adapter's context and the task's local file path to a new VideoLiveWallpaper each time.
 */
package app.download.ui;

import android.view.View;

import com.dream.era.tools.download.database.TaskInfo;

import app.callback.BaseClickListener;
import app.util.CommonUtils;
import tiktok.video.download.nowatermark.tiktokdownloader.feature.VideoLiveWallpaper;

public final class SetWallpaperClickListener extends BaseClickListener {
    public final HistoryVideoAdapter adapter;
    public final TaskInfo task;

    public SetWallpaperClickListener(HistoryVideoAdapter historyVideoAdapter, TaskInfo taskInfo) {
        this.adapter = historyVideoAdapter;
        this.task = taskInfo;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.checkParameterNotNull(view, "v");
        new VideoLiveWallpaper().setVideoWallpaper(this.adapter.context, this.task.getAbsolutePath());
    }
}
