/*
 * Continues the link preview once the link has been resolved to a direct video URL. onSuccess
 * downloads that URL through MediaUtils.interceptDownload and writes the stream into the
 * activity's videoFile. It hands over to the main thread with a DelayedRunnable only if the saved
 * file's size exceeds 10; each failure goes to showError with its own code. onError forwards the
 * parser's code and message to showError unchanged.
 */
package app.preview;

import java.io.File;
import java.util.Objects;

import logging.Logger;

import app.compat.DelayedRunnable;
import app.files.FileChecks;
import app.media.MediaUtils;
import okhttp3.ResponseBody;
import app.model.VideoInfo;
import download.TTDownloadManager;
import tiktok.video.download.nowatermark.tiktokdownloader.ui.activity.VideoPreViewTTLinkActivity;

/**
 * 解析Tik Tok链接为真实视频链接后的回调，以开始下载后该怎么处理。
 */
public final class TtLinkParseCallback implements TTDownloadManager.ParseCallback {
    public final VideoPreViewTTLinkActivity activity;

    public TtLinkParseCallback(VideoPreViewTTLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final VideoInfo videoInfo) {
        Logger.i("VideoPreViewTTLinkActivity", "parseSuccess() 解析真实链接成功；realVideoUrl: " + videoInfo.url);
        try {
            // The download and file write run on whatever thread calls onSuccess; only the success
            // step is posted to mainHandler.
            ResponseBody responseBody = MediaUtils.interceptDownload(videoInfo.url, false);
            if (null == responseBody || responseBody.byteStream() == null) {
                // 下载链接返回空
                VideoPreViewTTLinkActivity.showError(activity, 420, "下载视频链接返回空");
                return;
            }
            File downloadFile = this.activity.videoFile;
            // A null videoFile throws here, and the catch below turns that into error 430.
            Objects.requireNonNull(downloadFile);
            // 写入文件
            VideoPreViewTTLinkActivity.saveStream(this.activity, responseBody.byteStream(), downloadFile, FileChecks.shouldAppend(this.activity.videoFile));
            // 判断文件大小
            long fileSize = this.activity.getFileSize(this.activity.videoFile);
            // A reported size of 10 or less counts as a failed save (code 410), so an empty or
            // nearly empty file never reaches the next step.
            if (fileSize > 10L) {
                // 交给UI线程处理即可
                activity.mainHandler.post(new DelayedRunnable(activity, 11));
            } else {
                // 文件不存在或文件过小，下载失败
                VideoPreViewTTLinkActivity.showError(activity, 410, "下载视频存储时异常");
            }
        } catch (Throwable e) {
            // Any throwable ends here, including network, IO and the null check above, and is
            // reported as error 430 with its message.
            e.printStackTrace();
            VideoPreViewTTLinkActivity.showError(activity, 430, "处理异常：" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.i("VideoPreViewTTLinkActivity", "parseFailed() 解析失败； called; code:" + code + ", msg:" + msg);
        VideoPreViewTTLinkActivity.showError(activity, code, msg);
    }
}
