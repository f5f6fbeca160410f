/*
 * Single-method callback interface, invoked to signal that a refresh should happen.
 */
package app.access;

public interface RefreshListener {
    void onRefresh();
}
