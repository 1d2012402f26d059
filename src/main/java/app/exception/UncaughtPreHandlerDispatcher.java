/*
 * A coroutine exception handler that looks up Thread's getUncaughtExceptionPreHandler getter by
 * reflection and passes each exception to the handler that getter returns. The lookup runs lazily
 * on the first exception inside the API level window. Its outcome, a Method or null, is cached in
 * preHandler, so later calls skip reflection. Outside that window, or when the getter yields no
 * handler, handleException does nothing.
 */
package app.exception;

import android.os.Build;

import kotlin.coroutines.CoroutineContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Forwards coroutine exceptions to the platform's uncaught exception pre-handler on API 26 and 27.
 */
public final class UncaughtPreHandlerDispatcher extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the reflective lookup ran, then the found method or null.
    private volatile Object preHandler;

    public UncaughtPreHandlerDispatcher() {
        // Registering under CoroutineExceptionHandler.Key lets the coroutine machinery find this
        // element when it looks up a context's exception handler.
        super(CoroutineExceptionHandler.Key);
        this.preHandler = this;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        boolean accessible = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Object cached = this.preHandler;
            Method method = null;
            // Any value other than this, including null, means the lookup already ran, so a failed
            // lookup is never retried.
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // Only a public static method is kept, because invokeStatic calls it with a
                    // null receiver.
                    if (!Modifier.isPublic(declaredMethod.getModifiers()) || !Modifier.isStatic(declaredMethod.getModifiers())) {
                        accessible = false;
                    }
                    if (accessible) {
                        method = declaredMethod;
                    }
                } catch (Throwable unused) {
                    // No usable pre-handler on this platform.
                }
                // Stored even when null, so the next exception takes the cached branch instead of
                // reflecting again.
                this.preHandler = method;
            }
            Object result = method != null ? invokeStatic(method) : null;
            // A null result or an object of another type leaves nothing to forward to.
            if (result instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) result;
            } else {
                uncaughtExceptionHandler = null;
            }
            if (uncaughtExceptionHandler != null) {
                // The thread running handleException is reported as the failing thread.
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }

    // The platform getter is public and static; a reflection failure is rethrown unchecked.
    private static Object invokeStatic(Method method) {
        try {
            return method.invoke(null, new Object[0]);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
    }
}
