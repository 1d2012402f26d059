package floatview;

/**
 * Posted with the result float's timeout: removes the float.
 */
public class FloatDismissTask implements Runnable {
    public final FloatWindowParams params;

    public FloatDismissTask(FloatWindowParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        params.dismiss();
    }
}
