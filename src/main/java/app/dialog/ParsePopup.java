/*
 * Non-focusable, wrap-content popup that draws only the parse_pop_up layout on a transparent
 * background. Taps on the content go to ClickDispatcher with case 6. One second after
 * construction, a DelayedRunnable with case 13 is posted to the main thread, holding this popup.
 * dismissSafely closes the popup only if it is showing, and it prints and swallows any error
 * thrown by dismiss.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.compat.DelayedRunnable;
import app.listeners.ClickDispatcher;
import app.util.CommonUtils;

import tiktok.video.download.nowatermark.tiktokdownloader.R;

public final class ParsePopup extends PopupWindow {
    public final View contentView;

    public ParsePopup(final Context context) {
        super(context);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taking neither outside touches nor focus leaves key input and touches outside the popup
        // to the window behind.
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        // A transparent background, so only the inflated layout is drawn.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = LayoutInflater.from(context).inflate(R.layout.parse_pop_up, null, false);
        CommonUtils.throwNpeMustNotBeNull(view,
                 "from(context).inflate(R.…arse_pop_up, null, false)");

        this.contentView = view;
        this.setContentView(this.contentView);
        this.contentView.setOnClickListener(new ClickDispatcher(this, 6));
        // The one-second delay counts from construction, not from when the popup is shown.
        mainHandler.postDelayed(new DelayedRunnable(this, 13), 1000);
    }

    public final void dismissSafely() {
        if (this.isShowing()) {
            try {
                this.dismiss();
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
    }

}
