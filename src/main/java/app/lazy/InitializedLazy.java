/*
 * Wraps an already computed value as a LazyValue: getValue returns it as given, and isInitialized
 * is always true.
 */
package app.lazy;

import java.io.Serializable;

public final class InitializedLazy implements LazyValue, Serializable {
    private final Object value;

    public InitializedLazy(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        // A null value prints as the text null rather than throwing.
        return String.valueOf(this.getValue());
    }
}
