/*
 * Wraps a Firebase component's own factory so that each instance creation runs inside an
 * android.os.Trace section named traceName.
 */
package tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracingComponentFactory implements ComponentFactory {
    public final Component component;
    public final String traceName;

    public TracingComponentFactory(String traceName, Component component) {
        this.traceName = traceName;
        this.component = component;
    }

    @Override
    public final Object create(ComponentContainer container) {
        String name = this.traceName;
        Component traced = this.component;
        try {
            Trace.beginSection(name);
            // The finally block ends the section even when creation throws, so begin and end stay
            // paired on this thread.
            return traced.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }
}
