// Stand-in for com.google.firebase:firebase-components (Firebase is not used from Maven here):
// makes a component's instance.
package com.google.firebase.components;

public interface ComponentFactory<T> {

    T create(ComponentContainer container);
}
