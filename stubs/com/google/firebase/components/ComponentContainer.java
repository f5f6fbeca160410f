// Stand-in for com.google.firebase:firebase-components (Firebase is not used from Maven here):
// where a component's factory gets the components it depends on.
package com.google.firebase.components;

public interface ComponentContainer {

    <T> T get(Class<T> type);
}
