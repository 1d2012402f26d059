package app.exception;

import t9.c0_2;
import t9.e1_2;

/**
 * Both constructors leave all initialization to the superclass.
 */
public abstract class BaseCoroutineElement extends e1_2 implements c0_2 {
    // The marker argument is not used.
    public BaseCoroutineElement(m9.e_2 marker) {
    }

    public BaseCoroutineElement() {
    }
}
