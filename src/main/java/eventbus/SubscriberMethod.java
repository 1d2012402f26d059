/*
 * Describes one subscriber method with its event type, thread mode, priority and sticky flag.
 * Methods are compared by a text key that is built lazily.
 */
package eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    /** Used for comparison */
    public String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the key only once, for example "Foo#onEvent(Bar" with full class names. It is
     * synchronized so that two threads comparing the same object build it just once.
     */
    public final synchronized void buildMethodString() {
        if (methodString == null) {
            methodString = new StringBuilder(64)
                    .append(method.getDeclaringClass().getName())
                    .append('#').append(method.getName())
                    .append('(').append(eventType.getName())
                    .toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        else if (other instanceof SubscriberMethod) {
            buildMethodString();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            otherSubscriberMethod.buildMethodString();
            return methodString.equals(otherSubscriberMethod.methodString);
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
