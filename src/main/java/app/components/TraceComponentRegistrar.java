/*
 * Takes a registrar's components and wraps the factory of each named component, so creation runs
 * between ComponentTrace.begin and end under that name. Components without a name pass through
 * unchanged, and the order is kept.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TraceComponentRegistrar implements ComponentRegistrarProcessor {

    // Creates the component inside a trace section named after the component.
    private static Object createTraced(String str, Component component, ComponentContainer container) {
        try {
            ComponentTrace.begin(str);
            return component.getFactory().create(container);
        } finally {
            ComponentTrace.end();
        }
    }


    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        List components = new ArrayList();
        for (Component component : (List<Component>) (List) registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // component is reassigned on the next line, so the lambda cannot capture it.
                // original holds the unwrapped component whose factory does the real work.
                Component original = component;
                component = component.withFactory(container -> TraceComponentRegistrar.createTraced(name, original, container));
            }
            components.add(component);
        }
        return components;
    }
}
