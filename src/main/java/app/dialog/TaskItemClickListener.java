/*
 * Click handler for TaskDialog: code 1 closes the dialog, while 0, 2 and any other code copy the
 * music author, the video real URL or the video description through copyAndNotify.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.util.CommonUtils;

public final class TaskItemClickListener implements View.OnClickListener {
    public final int action;
    public final TaskDialog dialog;

    public TaskItemClickListener(TaskDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The code is fixed per instance by TaskDialog when it wires each row.
        switch (action) {
            case 0:
                TaskDialog authorTarget = this.dialog;
                CommonUtils.checkParameterNotNull(authorTarget, "this$0");
                authorTarget.copyAndNotify(authorTarget.task.getMusicAuthor());
                break;

            case 1:
                // Only Dialog.dismiss is needed, so the dialog is held as a plain Dialog here.
                Dialog dismissTarget = this.dialog;
                CommonUtils.checkParameterNotNull(dismissTarget, "this$0");
                dismissTarget.dismiss();
                break;

            case 2:
                TaskDialog videoUrlTarget = this.dialog;
                CommonUtils.checkParameterNotNull(videoUrlTarget, "this$0");
                videoUrlTarget.copyAndNotify(videoUrlTarget.task.getVideoRealUrl());
                break;

            // Every code other than 0, 1 and 2, including negatives, copies the description.
            default:
                TaskDialog descriptionTarget = this.dialog;
                CommonUtils.checkParameterNotNull(descriptionTarget, "this$0");
                descriptionTarget.copyAndNotify(descriptionTarget.task.getVideoDescription());
                break;
        }
    }
}
