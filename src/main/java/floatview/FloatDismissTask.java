package floatview;

/**
 * Posted with the result float's timeout: removes the float.
 */
public class FloatDismissTask implements Runnable {
    public final ResultFloat resultFloat;

    public FloatDismissTask(ResultFloat resultFloat) {
        this.resultFloat = resultFloat;
    }

    @Override
    public void run() {
        resultFloat.dismiss();
    }
}
