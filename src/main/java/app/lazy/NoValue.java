/*
 * Singleton marker: the private constructor allows only the class itself to create objects, and it
 * creates just instance.
 */
package app.lazy;

import org.jetbrains.annotations.NotNull;

public final class NoValue {
    @NotNull
    public static final NoValue instance = new NoValue();

    private NoValue() {
    }
}
