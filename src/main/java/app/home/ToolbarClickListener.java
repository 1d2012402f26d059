/*
 * Routes three Home-screen button clicks either to edits of HomeFragment's urlInput or to the
 * download float view, reading the fragment's fields fresh on every click instead of caching them.
 */
package app.home;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.util.CommonUtils;

import clipboard.ClipboardReadManager;

import floatview.FloatViewManager;
import floatview.FloatViewType;

import app.dialog.FloatPermissionDialog;

/**
 * One listener serves three Home buttons, chosen by action. 0 clears the input, 1 replaces it
 * with clipboard text, and any other value toggles the download float view.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final int action;
    public final HomeFragment owner;

    public ToolbarClickListener(HomeFragment owner, int action){
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // urlInput may be null before the fragment's view exists; in that case the click
                // does nothing.
                EditText editText = owner.urlInput;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                }
                break;
            }
            case 1: {
                Activity activity = owner.mActivity;
                // A null or empty clipboard result leaves the input unchanged.
                String clipText = ClipboardReadManager.instance.readClipboardText(activity, true);
                if (clipText != null && clipText.length() > 0) {
                    EditText editText = owner.urlInput;
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                    }
                    // Clearing first makes the paste replace the field's text: "abc" with
                    // clipboard "xyz" becomes "xyz", not "abcxyz".
                    EditText pasteTarget = owner.urlInput;
                    if (pasteTarget != null) {
                        Editable text = pasteTarget.getText();
                        if (text != null) {
                            text.append(clipText);
                        }
                    }
                }
                break;
            }
            default: {
                // Without overlay permission only the dialog is shown and the float view is not
                // touched.
                if (!CommonUtils.hasFloatingWindowPermission(owner.mActivity)) {
                    new FloatPermissionDialog(owner.mActivity, new FloatPermissionCallback()).show();
                } else {
                    FloatViewManager manager = FloatViewManager.FloatViewManagerHolder.INSTANCE;
                    FloatViewType type = FloatViewType.DOWNLOAD_FLOAT_VIEW;
                    // The button's selected state becomes the opposite of whether the view is
                    // showing: if it is showing, selected turns false and the view is dismissed;
                    // if hidden, selected turns true and refreshView is called.
                    view.setSelected(!manager.isShowing(type));
                    if (view.isSelected()) {
                        manager.refreshView(type, null);
                    } else {
                        manager.dismissView(type);
                    }
                }
                break;
            }
        }
    }

}
