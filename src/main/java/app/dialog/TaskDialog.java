/*
 * Shows the stored details of one TaskInfo and lets each row copy its value. The constructor fills
 * every text view from the task and attaches to the row after it one of three listener classes,
 * whose action code selects that same value. All three classes call copyAndNotify, which copies
 * non-empty text to the clipboard and shows a toast. The final task field is what the listeners
 * read at click time.
 */
package app.dialog;

import android.content.Context;
import app.common.ToastUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dream.era.tools.download.database.TaskInfo;

import java.io.File;

import app.media.MediaUtils;
import app.util.DeviceUtils;
import app.util.SystemShareUtils;
import base.BaseDialog;
import clipboard.ClipboardReadManager;
import app.util.CommonUtils;

public final class TaskDialog extends BaseDialog {
    public final TaskInfo task;
    @Override
    public int getLayoutId() {
        return 2131427401;
    }

    /**
     * Every view lookup is cast and used at once, so a missing id throws. Example of the pairing:
     * the link text is followed by a TaskExportClickListener with code 2, which copies getTtLink.
     * The folder size is computed once here from the absolute path, and the date uses the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    public TaskDialog(Context context, TaskInfo taskInfo) {
        super(context);
        // taskInfo is checked before any field is read from it.
        CommonUtils.checkParameterNotNull(taskInfo, "taskInfo");
        this.task = taskInfo;

        ((TextView) this.findViewById(2131231319)).setOnClickListener(new TaskCopyClickListener(this, 0));
        ((TextView) this.findViewById(2131231365)).setOnClickListener(new TaskItemClickListener(this, 1));
        ((TextView) this.findViewById(2131231355)).setText(taskInfo.getAbsolutePath());
        ((LinearLayout) this.findViewById(2131231015)).setOnClickListener(new TaskCopyClickListener(this, 2));
        ((TextView) this.findViewById(2131231367)).setText(taskInfo.getTtLink());
        ((LinearLayout) this.findViewById(2131231020)).setOnClickListener(new TaskExportClickListener(this, 2));
        ((TextView) this.findViewById(2131231387)).setText(taskInfo.getVideoRealUrl());
        ((LinearLayout) this.findViewById(2131231029)).setOnClickListener(new TaskItemClickListener(this, 2));
        ((TextView) this.findViewById(2131231332)).setText(taskInfo.getMediaType());
        ((LinearLayout) this.findViewById(2131231012)).setOnClickListener(new TaskCopyClickListener(this, 3));
        ((TextView) this.findViewById(2131231378)).setText(DeviceUtils.formatFileSize(MediaUtils.getFolderSize(new File(taskInfo.getAbsolutePath()))));
        ((LinearLayout) this.findViewById(2131231026)).setOnClickListener(new TaskExportClickListener(this, 3));
        ((TextView) this.findViewById(2131231325)).setText(taskInfo.getVideoDescription());
        ((LinearLayout) this.findViewById(2131231008)).setOnClickListener(new TaskItemClickListener(this, 3));
        ((TextView) this.findViewById(2131231362)).setText(taskInfo.getNickName());
        ((LinearLayout) this.findViewById(2131231019)).setOnClickListener(new TaskCopyClickListener(this, 4));
        ((TextView) this.findViewById(2131231342)).setText(taskInfo.getPersonalPageUrl());
        ((LinearLayout) this.findViewById(2131231014)).setOnClickListener(new TaskExportClickListener(this, 4));
        ((TextView) this.findViewById(2131231359)).setText(taskInfo.getMusicTitle());
        ((LinearLayout) this.findViewById(2131231017)).setOnClickListener(new TaskExportClickListener(this, 0));
        ((TextView) this.findViewById(2131231358)).setText(taskInfo.getMusicAuthor());
        ((LinearLayout) this.findViewById(2131231016)).setOnClickListener(new TaskItemClickListener(this, 0));
        ((TextView) this.findViewById(2131231360)).setText(taskInfo.getMusicUrl());
        ((LinearLayout) this.findViewById(2131231018)).setOnClickListener(new TaskCopyClickListener(this, 1));
        ((TextView) this.findViewById(2131231307)).setText(MediaUtils.formatDate(taskInfo.getAddTimeMs(), "yyyy-MM-dd HH:mm:ss"));
        ((LinearLayout) this.findViewById(2131230999)).setOnClickListener(new TaskExportClickListener(this, 1));
    }

    public final void copyAndNotify(String content) {
        Context ctx;
        int id;
        // Null and empty strings both skip the clipboard and show the other toast.
        if (content != null && content.length() > 0) {
            SystemShareUtils.copyToClipboard(content);
            // After the system copy, the text is also passed to ClipboardReadManager as the app's
            // own clipboard text.
            ClipboardReadManager.instance.setOwnerClipboardText(content);
            ctx = this.context;
            id = 2131755111;
        } else {
            ctx = this.context;
            id = 2131755116;
        }
        // Both outcomes show a short toast; only the string resource differs.
        ToastUtils.showToast(id, ctx, Toast.LENGTH_SHORT);
    }
}
