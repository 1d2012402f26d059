/*
 * Any touch event closes the result float, so a finger going down already dismisses it.
 */
package floatview;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the result float closes it.
 */
public class FloatTouchListener implements View.OnTouchListener {
    public final ResultFloat resultFloat;

    public FloatTouchListener(ResultFloat resultFloat) {
        this.resultFloat = resultFloat;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        resultFloat.dismiss();
        // Returning true consumes the event, so the float's view handles nothing further.
        return true;
    }
}
