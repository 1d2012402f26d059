package b5;

/**
 * Passes each result unchanged to the listener.
 */
public final class z_2 implements b_2.b_3 {
    public final a5.i_2 a;

    public z_2(a5.i_2 listener) {
        this.a = listener;
    }

    public final void e(y4.b_2 result) {
        this.a.e(result);
    }
}
