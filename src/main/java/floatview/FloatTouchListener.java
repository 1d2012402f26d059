package floatview;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the result float closes it.
 */
public class FloatTouchListener implements View.OnTouchListener {
    public final FloatWindowParams params;

    public FloatTouchListener(FloatWindowParams params) {
        this.params = params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        params.dismiss();
        return true;
    }
}
