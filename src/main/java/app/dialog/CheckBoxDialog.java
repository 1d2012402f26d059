/*
 * Confirm-or-cancel dialog around a single checkbox: the constructor keeps a Callback, and
 * bindViews ticks the box and gives this dialog plus a fixed action code to each button's
 * listener.
 */
package app.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import app.listeners.ClickDispatcher;
import app.listeners.MultiActionClickListener;
import base.BaseDialog;

/**
 * Checkbox dialog, checked by default. Confirm dispatches code 3 through ClickDispatcher, and
 * cancel dispatches code 4 through MultiActionClickListener.
 */
public final class CheckBoxDialog extends BaseDialog {
    public CheckBox checkBox;
    /**
     * Callback whose onConfirm takes a checked flag and whose onCancel takes nothing; only the
     * constructor sets it here.
     */
    public Callback callback;

    public CheckBoxDialog(
            final Context context,
            final Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return 2131427400;
    }

    @Override
    public void bindViews() {
        checkBox = findViewById(2131230824);
        if (checkBox != null) {
            checkBox.setChecked(true);
        }

        // Unlike the checkbox, neither button lookup is null-checked, so the layout must contain
        // both buttons.
        TextView confirmBtn = findViewById(2131231365);
        confirmBtn.setOnClickListener(new ClickDispatcher(this, 3));

        TextView cancelBtn = findViewById(2131231364);
        cancelBtn.setOnClickListener(new MultiActionClickListener(this, 4));
    }

    public interface Callback {

        void onConfirm(boolean isChecked);

        void onCancel();
    }
}
