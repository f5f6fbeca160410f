package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import s8.e_2;
import s8.j_2;

/**
 * Each named component is created inside a trace section carrying its name; components with a null
 * name are passed through unchanged.
 */
public class TraceComponentRegistrar implements j_2 {

    // Creates the component inside a trace section named after the component.
    private static Object createTraced(String str, s8.c_2 component, e_2 container) {
        // end() sits in finally, so the section closes even when creation throws.
        try {
            ComponentTrace.begin(str);
            return component.h().a(container);
        } finally {
            ComponentTrace.end();
        }
    }


    @Override
    public List a(ComponentRegistrar registrar) {
        List components = new ArrayList();
        for (s8.c_2 component : (List<s8.c_2>) registrar.getComponents()) {
            String name = component.i();
            if (name != null) {
                // The lambda captures original because component is reassigned on the next line.
                s8.c_2 original = component;
                component = component.t(container -> TraceComponentRegistrar.createTraced(name, original, container));
            }
            components.add(component);
        }
        return components;
    }
}
