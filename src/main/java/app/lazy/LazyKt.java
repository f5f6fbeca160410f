/*
 * Exposes lazy as a static entry point that hands the initializer straight to LazyFactory.create.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

public abstract class LazyKt extends LazyBase {
    public LazyKt() {
        super();
    }

    public static LazyValue lazy(Function0 initializer) {
        return LazyFactory.create(initializer);
    }
}
