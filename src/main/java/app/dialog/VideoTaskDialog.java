/*
 * Action sheet for a downloaded video task that shows the nickname and description. Every button
 * is wired to one onClick switch except details, which opens a TaskDialog. Views are found and
 * wired in the constructor, and handled cases break to a shared dismiss. Setting a wallpaper
 * returns early and leaves the sheet open, as do ids that have no case. Delete goes to a
 * CheckBoxDialog with a VideoDeleteCallback that holds this dialog. The edit action passes the
 * task to ProcessActivity through a static field.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import clipboard.ClipboardReadManager;
import app.compat.ActivityLauncher;
import app.util.SystemShareUtils;
import app.util.CommonUtils;

import com.dream.era.tools.download.database.TaskInfo;

import base.BaseDialog;

import logging.Logger;

import app.callback.BaseClickListener;

import app.common.ResourceStrings;
import app.common.ToastUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.ProcessActivity;
import tiktok.video.download.nowatermark.tiktokdownloader.R;
import tiktok.video.download.nowatermark.tiktokdownloader.feature.VideoLiveWallpaper;

public final class VideoTaskDialog extends BaseDialog implements View.OnClickListener {
    public final VideoTaskCallback callback;
    public final TaskInfo taskInfo;

    public ImageView closeView;
    public TextView nickNameView;
    public TextView descriptionView;

    @Override
    public void onClick(View v) {
        CommonUtils.checkParameterNotNull(v, "v");

        // video_task_gif_btn has a listener but no case, so its taps return through default
        // without dismissing.
        switch (v.getId()) {
            case R.id.wallpaper_view: {
                // Sets a live wallpaper from the task's file path; return rather than break keeps
                // this sheet showing.
                VideoLiveWallpaper liveWallpaper = new VideoLiveWallpaper();
                liveWallpaper.setVideoWallpaper(context, taskInfo.getAbsolutePath());
                return;
            }
            case R.id.wallpaper_edit_view: {
                Context context = this.context;
                CommonUtils.throwNpeMustNotBeNull(context, "mContext");
                Intent intent = new Intent(context, ProcessActivity.class);
                // The task reaches ProcessActivity through a static field set before
                // startActivity, because the intent carries no extras; each later launch
                // overwrites it.
                ProcessActivity.currentTask = taskInfo;
                // A new task lets a non-Activity context start the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                break;
            }
            case R.id.copy_description_button: {
                // TextUtils.isEmpty treats null and empty alike, so both show the
                // description-is-null toast.
                if (!TextUtils.isEmpty(taskInfo.getVideoDescription())) {
                    SystemShareUtils.copyToClipboard(taskInfo.getVideoDescription());
                    ClipboardReadManager.instance.setOwnerClipboardText(taskInfo.getVideoDescription());
                    ToastUtils.showToast(R.string.description_copied, this.context, Toast.LENGTH_SHORT);

                } else {
                    ToastUtils.showToast(R.string.description_is_null, this.context, Toast.LENGTH_SHORT);
                }
                break;
            }
            case R.id.dialog_element_close: {
                break;
            }
            case R.id.dialog_task_share_button: {
                // The shared text is the share_prefix string followed by the link. The same string
                // fills three arguments, and the last one gets an empty string.
                String shareTextPrefix = ResourceStrings.getString(R.string.share_prefix) + taskInfo.getTtLink();
                SystemShareUtils.shareText(this.context, shareTextPrefix, shareTextPrefix, shareTextPrefix, "");
                break;
            }
            case R.id.copy_link_button: {
                // Unlike the description check, length() is called directly here, so a null link
                // throws instead of showing the empty-link toast.
                if (taskInfo.getTtLink().length() > 0) {
                    SystemShareUtils.copyToClipboard(taskInfo.getTtLink());
                    ClipboardReadManager.instance.setOwnerClipboardText(taskInfo.getTtLink());
                    ToastUtils.showToast(R.string.link_is_copied, this.context, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(R.string.link_is_empty, this.context, Toast.LENGTH_SHORT);
                }
                break;
            }
            case R.id.dialog_task_share_video_button: {
                // An empty path, or a path for which getFileUri returns null, breaks out with no
                // share; only the null-Uri case logs. The sheet is still dismissed in both cases.
                Context context = this.context;
                String absolutePath = taskInfo.getAbsolutePath();
                if (TextUtils.isEmpty(absolutePath)) {
                    break;
                }
                Uri uri = SystemShareUtils.getFileUri(absolutePath);
                if (uri == null) {
                    Logger.logInfo("SystemShareUtils", "shareVideo() called; uri is null; return;");
                    break;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                ActivityLauncher.startActivity(context,
                        Intent.createChooser(intent, ResourceStrings.getString(R.string.share_video)));
                break;
            }
            case R.id.dialog_task_delete_button: {
                final Context context = this.context;
                CommonUtils.throwNpeMustNotBeNull(context, "mContext");
                // VideoDeleteCallback is given this dialog, and the CheckBoxDialog stays up after
                // the dismiss below closes this sheet.
                VideoDeleteCallback deleteCallback = new VideoDeleteCallback(this);
                CheckBoxDialog dialog = new CheckBoxDialog(context, deleteCallback);
                dialog.show();
                break;
            }
            default: {
                return;
            }
        }

        this.dismiss();
    }

    /**
     * context and taskInfo are checked for null, but callback is not. throwIfNull on each
     * looked-up view makes a layout that lacks one of these ids fail during construction.
     */
    public VideoTaskDialog(final Context context, final TaskInfo taskInfo, final VideoTaskCallback callback) {
        super(context);
        CommonUtils.checkParameterNotNull(context, "context");
        CommonUtils.checkParameterNotNull(taskInfo, "taskInfo");
        this.taskInfo = taskInfo;
        this.callback = callback;

        closeView = findViewById(R.id.dialog_element_close);
        nickNameView = findViewById(R.id.dialog_element_title);
        descriptionView = findViewById(R.id.dialog_element_window_description);

        TextView nickNameV = this.nickNameView;
        CommonUtils.throwIfNull(nickNameV);
        nickNameV.setText(taskInfo.getNickName());

        TextView descriptionV = this.descriptionView;
        CommonUtils.throwIfNull(descriptionV);
        descriptionV.setText(taskInfo.getVideoDescription());

        ImageView closeV = this.closeView;
        CommonUtils.throwIfNull(closeV);
        closeV.setOnClickListener(this);

        LinearLayout wallpaperView = findViewById(R.id.wallpaper_view);
        wallpaperView.setOnClickListener(this);

        // The view with id wallpaper_edit_view; its case in onClick opens ProcessActivity.
        LinearLayout extractAudioView = findViewById(R.id.wallpaper_edit_view);
        extractAudioView.setOnClickListener(this);

        LinearLayout gifBtn = this.findViewById(R.id.video_task_gif_btn);
        gifBtn.setOnClickListener(this);

        LinearLayout shareView = this.findViewById(R.id.dialog_task_share_button);
        shareView.setOnClickListener(this);

        LinearLayout shareVideoButton = this.findViewById(R.id.dialog_task_share_video_button);
        shareVideoButton.setOnClickListener(this);

        LinearLayout copyLinkBtn = this.findViewById(R.id.copy_link_button);
        copyLinkBtn.setOnClickListener(this);

        LinearLayout copyDescriptionBtn = this.findViewById(R.id.copy_description_button);
        copyDescriptionBtn.setOnClickListener(this);

        LinearLayout deleteBtn = this.findViewById(R.id.dialog_task_delete_button);
        deleteBtn.setOnClickListener(this);

        LinearLayout detailsBtn = this.findViewById(R.id.dialog_task_details_button);
        // The TaskDialog for the same task is shown before this sheet dismisses, so the swap
        // happens within a single tap.
        detailsBtn.setOnClickListener(new BaseClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonUtils.checkParameterNotNull(v, "v");
                Context context = VideoTaskDialog.this.context;
                CommonUtils.throwNpeMustNotBeNull(context, "mContext");
                TaskDialog taskDialog = new TaskDialog(context, taskInfo);
                taskDialog.show();
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_video;
    }

    /**
     * Type of the constructor's callback argument, a single method that receives the chosen task.
     */
    public interface VideoTaskCallback {
        void onTaskSelected(TaskInfo taskInfo);
    }
}
