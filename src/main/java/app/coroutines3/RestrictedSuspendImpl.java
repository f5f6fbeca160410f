/*
 * Base for continuation steps whose coroutine context is always EmptyCoroutineContext; the
 * constructor rejects a completion with any other context.
 */
package app.coroutines3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedSuspendImpl extends BaseContinuationImpl {
    public RestrictedSuspendImpl(Continuation completion) {
        super(completion);
        // A null completion passes without a check, and getContext below never consults completion
        // either way.
        if (completion != null && !(completion.getContext() == EmptyCoroutineContext.INSTANCE)) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
