package callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import logging.Logger;

/**
 * Activity-result callbacks chosen by an int case.
 * 5: DownloadActivity's preview launcher: back from a preview, the screen stays as it is.
 */
public final class PreviewResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public PreviewResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 5:
                Logger.d("DownloadActivity", "onActivityResult() resultCode = " + result.getResultCode());
                break;
            default:
                break;
        }
    }
}
