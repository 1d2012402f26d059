/*
 * Copies one value from the dialog's task through TaskDialog.copyAndNotify, picked by the action
 * code fixed at construction: 0 the task's toString, 1 the music URL, 2 the absolute path, 3 the
 * media type, and any other code the nickname.
 */
package app.dialog;

import android.view.View;

import app.util.CommonUtils;

public final class TaskCopyClickListener implements View.OnClickListener {

    public final int action;

    public final TaskDialog dialog;

    public TaskCopyClickListener(TaskDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The value is read from the task at click time, not captured when the listener is built.
        switch (action) {
            case 0:
                TaskDialog taskTarget = this.dialog;
                // Each case checks the held dialog with CommonUtils.checkParameterNotNull before
                // reading its task.
                CommonUtils.checkParameterNotNull(taskTarget, "this$0");
                taskTarget.copyAndNotify(taskTarget.task.toString());
                break;

            case 1:
                TaskDialog musicUrlTarget = this.dialog;
                CommonUtils.checkParameterNotNull(musicUrlTarget, "this$0");
                musicUrlTarget.copyAndNotify(musicUrlTarget.task.getMusicUrl());
                break;

            case 2:
                TaskDialog pathTarget = this.dialog;
                CommonUtils.checkParameterNotNull(pathTarget, "this$0");
                pathTarget.copyAndNotify(pathTarget.task.getAbsolutePath());
                break;

            case 3:
                TaskDialog typeTarget = this.dialog;
                CommonUtils.checkParameterNotNull(typeTarget, "this$0");
                typeTarget.copyAndNotify(typeTarget.task.getMediaType());
                break;

            // Negative and unlisted codes land here.
            default:
                TaskDialog nickNameTarget = this.dialog;
                CommonUtils.checkParameterNotNull(nickNameTarget, "this$0");
                nickNameTarget.copyAndNotify(nickNameTarget.task.getNickName());
        }
    }
}
