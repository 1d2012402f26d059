package floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One result float shown by DeviceUtils.showResultFloat: its window, view and the handler that
 * removes it later.
 */
public class ResultFloat {
    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View view;
    public TextView textView;
    public ImageView imageView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Removes the view from its window, once; a view already gone is left alone. */
    public void dismiss() {
        View shown = view;
        view = null;
        if (shown != null && windowManager != null) {
            try {
                windowManager.removeView(shown);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
