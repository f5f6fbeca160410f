/*
 * create wraps the initializer in a SynchronizedLazy, which keeps it until the first getValue and
 * then stores its result in a volatile field and drops it. NoValue.instance marks the uncomputed
 * state, so a null result still counts as computed. If the initializer throws, nothing is stored
 * and the next read runs it again.
 */
package app.lazy;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

/**
 * Creates the LazyValue behind LazyKt.lazy: a value computed once, under a lock, on first read.
 */
class LazyFactory {
    public static LazyValue create(Function0 initializer) {
        return new SynchronizedLazy(initializer);
    }

    private static final class SynchronizedLazy implements LazyValue, Serializable {
        private Function0 initializer;
        private volatile Object value = NoValue.instance;

        SynchronizedLazy(Function0 initializer) {
            this.initializer = initializer;
        }

        @Override
        public Object getValue() {
            Object current = value;
            if (current != NoValue.instance) {
                return current;
            }
            // Rechecking under the lock lets a thread that lost the race return the stored value
            // instead of running the initializer a second time.
            synchronized (this) {
                if (value == NoValue.instance) {
                    value = initializer.invoke();
                    initializer = null;
                }
                return value;
            }
        }

        @Override
        public boolean isInitialized() {
            return value != NoValue.instance;
        }

        @Override
        public String toString() {
            return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
        }
    }
}
