/*
 * Provides a click listener that ignores every click, with one shared instance for callers to
 * reuse.
 */
package app.home;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(){
        super();
    }

    @Override
    public final void onClick(View it) {
        // Intentionally does nothing
    }

    // 静态
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

}
