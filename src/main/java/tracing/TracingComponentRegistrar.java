/*
 * Rewrites a registrar's component list in order: each named component is replaced by a copy whose
 * factory traces creation under that name, and unnamed components pass through unchanged.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrar;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar container) {
        ArrayList arrayList = new ArrayList();
        Iterator<Component<?>> it = container.getComponents().iterator();
        while (true) {
            if (it.hasNext()) {
                Component<?> next = it.next();
                String name = next.getName();
                if (name != null) {
                    // The wrapper gets the component as it was before withFactory, so it still
                    // calls the original factory rather than itself.
                    next = next.withFactory(new TracingComponentFactory(name, next));
                }
                arrayList.add(next);
            } else {
                return arrayList;
            }
        }
    }
}
