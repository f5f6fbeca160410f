/*
 * Two-method contract: getValue yields the object, and isInitialized reports a status flag.
 */
package app.lazy;

public interface LazyValue {
    Object getValue();

    boolean isInitialized();
}
