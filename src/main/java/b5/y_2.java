package b5;

import android.os.Bundle;

/**
 * Passes callbacks on to a5.c.
 */
public final class y_2 implements b_2.a_2 {
    public final a5.c a;

    public y_2(a5.c callbacks) {
        this.a = callbacks;
    }

    public final void a(int cause) {
        this.a.a(cause);
    }

    public final void f(Bundle bundle) {
        // The incoming bundle is dropped, and null is always passed on.
        this.a.f(null);
    }
}
