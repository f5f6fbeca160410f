/*
 * Static Java wrappers over kotlin.coroutines.intrinsics functions.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Behind CoroutineIntrinsics: creates and intercepts continuations through the Kotlin runtime.
 */
class ContinuationSupport {
    /**
     * Creates the coroutine suspended; nothing runs until it is resumed.
     */
    public static Continuation createContinuation(Function2 block, Object receiver, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * Wraps the continuation with its context's interceptor, if there is one.
     */
    public static Continuation intercept(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
