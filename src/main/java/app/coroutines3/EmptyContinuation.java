/*
 * A single shared continuation that refuses every use: asking for its context or resuming it
 * throws IllegalStateException carrying its toString message.
 */
package app.coroutines3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class EmptyContinuation implements Continuation<Object> {
    @NotNull
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    /**
     * The private constructor makes INSTANCE the only object of this class.
     */
    private EmptyContinuation() {
    }

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException(toString().toString());
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException(toString().toString());
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
