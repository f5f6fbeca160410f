/*
 * Single-method callback interface, invoked to signal that an event has occurred.
 */
package app.access;

public interface EventListener {
    void onEvent();
}
