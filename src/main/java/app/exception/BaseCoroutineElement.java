/*
 * Abstract base that makes a MainCoroutineDispatcher also a Delay. Both constructors are empty, so
 * subclasses supply all dispatching and delay behaviour.
 */
package app.exception;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class BaseCoroutineElement extends MainCoroutineDispatcher implements Delay {
    // The marker argument is not used.
    public BaseCoroutineElement(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public BaseCoroutineElement() {
    }
}
