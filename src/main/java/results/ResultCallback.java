package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import logging.Logger;

/**
 * Activity-result callbacks chosen by an int case.
 * 8: DownloadV2Activity's preview launcher: back from a preview, the screen stays as it is.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 8:
                Logger.log("DownloadV2Activity", "onActivityResult() resultCode = " + result.getResultCode());
                break;
            default:
                break;
        }
    }
}
