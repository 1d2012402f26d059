/*
 * Wraps an InputConnection so rich content committed by a keyboard is offered to a listener before
 * the wrapped connection.
 */
package input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class InputContentConnection extends InputConnectionWrapper {
    /**
     * Called on every commitContent, so it must not be null.
     */
    public final OnCommitContentListener listener;

    public InputContentConnection(InputConnection target, boolean mutable, OnCommitContentListener inputCallback) {
        super(target, mutable);
        this.listener = inputCallback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // Below API 25, or when the info is null, the listener receives null instead of a compat
        // wrapper and must handle that case.
        InputContentInfoCompat inputContent = inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                ? InputContentInfoCompat.wrap(inputContentInfo) : null;
        // When nothing is committed, the wrapped connection gets the original arguments.
        return this.listener.onCommitContent(inputContent, flags, opts) ? true : super.commitContent(inputContentInfo, flags, opts);
    }
}
