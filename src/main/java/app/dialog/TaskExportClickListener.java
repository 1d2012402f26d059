/*
 * Click handler for TaskDialog rows that derives one value from the dialog's task at click time
 * and passes it to copyAndNotify, which copies it, or shows a toast when it is empty.
 */
package app.dialog;

import android.view.View;

import java.io.File;

import app.media.MediaUtils;
import app.util.DeviceUtils;
import app.util.CommonUtils;

/**
 * Action 0 copies the music title, 1 the add time, 2 the link and 3 the formatted folder size.
 * Any other code copies the personal page URL.
 */
public final class TaskExportClickListener implements View.OnClickListener {
    public final int action;
    public final TaskDialog dialog;

    public TaskExportClickListener(TaskDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The action code never changes after construction, so each instance always copies the
        // same field.
        switch (action) {
            case 0:
                TaskDialog musicTitleTarget = this.dialog;
                CommonUtils.checkParameterNotNull(musicTitleTarget, "this$0");
                musicTitleTarget.copyAndNotify(musicTitleTarget.task.getMusicTitle());
                break;

            case 1:
                TaskDialog addTimeTarget = this.dialog;
                CommonUtils.checkParameterNotNull(addTimeTarget, "this$0");
                // Formatted with the same pattern the dialog displays, so the copied time matches
                // the shown one.
                addTimeTarget.copyAndNotify(MediaUtils.formatDate(addTimeTarget.task.getAddTimeMs(), "yyyy-MM-dd HH:mm:ss"));
                break;

            case 2:
                TaskDialog linkTarget = this.dialog;
                CommonUtils.checkParameterNotNull(linkTarget, "this$0");
                linkTarget.copyAndNotify(linkTarget.task.getTtLink());
                break;

            case 3:
                TaskDialog sizeTarget = this.dialog;
                CommonUtils.checkParameterNotNull(sizeTarget, "this$0");
                // The size is recomputed on each click, so it can differ from the value shown if
                // the folder changed after the dialog opened.
                File file = new File(sizeTarget.task.getAbsolutePath());
                sizeTarget.copyAndNotify(DeviceUtils.formatFileSize(MediaUtils.getFolderSize(file)));
                break;

            // Negative and unlisted codes copy the personal page URL.
            default:
                TaskDialog pageUrlTarget = this.dialog;
                CommonUtils.checkParameterNotNull(pageUrlTarget, "this$0");
                pageUrlTarget.copyAndNotify(pageUrlTarget.task.getPersonalPageUrl());
                break;
        }
    }
}
