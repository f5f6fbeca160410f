/*
 * Contract for a callback that receives each Event passed to handle.
 */
package app.events;

public interface EventHandler {
    void handle(Event event);
}
