// Stand-in for com.google.firebase:firebase-components (Firebase is not used from Maven here):
// a library's list of the components it provides.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {

    List<Component<?>> getComponents();
}
