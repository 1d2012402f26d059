package tracing;

import com.google.firebase.components.ComponentRegistrar;

import components.Component;
import components.ComponentProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TracingComponentRegistrar implements ComponentProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar container) {
        ArrayList arrayList = new ArrayList();
        Iterator<Component<?>> it = container.getComponents().iterator();
        while (true) {
            if (it.hasNext()) {
                Component<?> next = it.next();
                String str = next.name;
                // Unnamed components pass through unchanged, since they have no section name.
                if (str != null) {
                    Component<?> traced = new Component<>(str, next.providedInterfaces, next.dependencies, next.instantiation, next.type, new TracingComponentFactory(str, next), next.publishedEvents);
                    next = traced;
                }
                arrayList.add(next);
            } else {
                return arrayList;
            }
        }
    }
}
