// Stand-in for com.google.firebase:firebase-components (Firebase is not used from Maven here):
// transforms the components of a registrar before they are registered.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {

    ComponentRegistrarProcessor NOOP = ComponentRegistrar::getComponents;

    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
