/*
 * Action sheet for a downloaded audio task that shows the track's title and author. Taps on close,
 * copy link, share and delete go through one onClick switch. Details is handled by its own
 * listener, which swaps in a TaskDialog. Views are looked up and wired in the constructor, and
 * each handled case falls through to a shared dismiss. Delete hands off to a CheckBoxDialog that
 * carries an AudioDeleteCallback holding this dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import clipboard.ClipboardReadManager;
import app.util.SystemShareUtils;
import app.util.CommonUtils;

import com.dream.era.tools.download.database.TaskInfo;

import app.common.ToastUtils;
import base.BaseDialog;

import app.callback.BaseClickListener;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class MusicTaskDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Stored with the task; the constructor does not null-check it.
     */
    public final MusicTaskCallback callback;
    public final TaskInfo taskInfo;

    public ImageView closeView;
    public TextView authorView;
    public TextView titleView;

    @Override
    public void onClick(View v) {
        CommonUtils.checkParameterNotNull(v, "v");

        // Ids without a case, including audio_task_more_button wired in the constructor, reach
        // default and return without dismissing.
        switch (v.getId()) {
            // Close needs no action of its own; breaking reaches the dismiss below.
            case R.id.dialog_element_close: {
                break;
            }
            case R.id.copy_link_button: {
                // length() is called directly on the link, so a null link throws, while an empty
                // one shows the link-is-empty toast.
                if (taskInfo.getTtLink().length() > 0) {
                    SystemShareUtils.copyToClipboard(taskInfo.getTtLink());
                    // The same text is also registered with ClipboardReadManager as the app's own
                    // clipboard content.
                    ClipboardReadManager.instance.setOwnerClipboardText(taskInfo.getTtLink());
                    ToastUtils.showToast(R.string.link_is_copied, this.context, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(R.string.link_is_empty, this.context, Toast.LENGTH_SHORT);
                }
                break;
            }
            case R.id.dialog_task_share_button: {
                SystemShareUtils.shareAudio(this.context, taskInfo.getAbsolutePath());
                break;
            }
            case R.id.dialog_task_delete_button: {
                final Context context = this.context;
                // AudioDeleteCallback is given this dialog, and the CheckBoxDialog stays up after
                // the dismiss below closes this sheet.
                AudioDeleteCallback deleteCallback = new AudioDeleteCallback(this);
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
     * Views are found here rather than in a bindViews step, so findViewById must already work once
     * super(context) returns. throwIfNull makes a layout that lacks one of these ids fail during
     * construction.
     */
    public MusicTaskDialog(final Context context, final TaskInfo taskInfo, final MusicTaskCallback callback) {
        super(context);
        CommonUtils.checkParameterNotNull(context, "context");
        CommonUtils.checkParameterNotNull(taskInfo, "taskInfo");

        this.taskInfo = taskInfo;
        this.callback = callback;

        closeView = findViewById(R.id.dialog_element_close);
        titleView = findViewById(R.id.dialog_element_title);
        authorView = findViewById(R.id.dialog_element_window_description);

        TextView titleV = this.titleView;
        CommonUtils.throwIfNull(titleV);
        titleV.setText(taskInfo.getMusicTitle());

        TextView authorV = this.authorView;
        CommonUtils.throwIfNull(authorV);
        authorV.setText(taskInfo.getMusicAuthor());

        ImageView closeV = this.closeView;
        CommonUtils.throwIfNull(closeV);
        closeV.setOnClickListener(this);

        LinearLayout moreBtn = findViewById(R.id.audio_task_more_button);
        moreBtn.setOnClickListener(this);

        LinearLayout copyLinkBtn = findViewById(R.id.copy_link_button);
        copyLinkBtn.setOnClickListener(this);

        LinearLayout shareBtn = findViewById(R.id.dialog_task_share_button);
        shareBtn.setOnClickListener(this);

        LinearLayout deleteBtn = findViewById(R.id.dialog_task_delete_button);
        deleteBtn.setOnClickListener(this);

        LinearLayout detailsBtn = findViewById(R.id.dialog_task_details_button);
        // Details is handled outside onClick: the TaskDialog for the same task is shown first,
        // then this sheet dismisses.
        detailsBtn.setOnClickListener(new BaseClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonUtils.checkParameterNotNull(v, "v");
                Context context = MusicTaskDialog.this.context;
                CommonUtils.throwNpeMustNotBeNull(context, "mContext");
                TaskDialog taskDialog = new TaskDialog(context, taskInfo);
                taskDialog.show();
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_task_music;
    }

    /**
     * Type of the constructor's callback argument, a single method that receives the chosen task.
     */
    public interface MusicTaskCallback {
        void onTaskSelected(TaskInfo taskInfo);
    }
}
