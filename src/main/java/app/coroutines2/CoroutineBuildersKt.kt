/*
 * Builds a continuation for a suspend function that takes a receiver, without starting it.
 * createCoroutine first intercepts the completion. A SuspendLambda then creates its own
 * continuation; any other function is wrapped in one of two small state machines, chosen by
 * whether the context is empty. intercepted unwraps a ContextContinuation.
 */
package app.coroutines2

import app.coroutines3.ContextContinuation
import app.coroutines3.CoroutineHelpers
import app.coroutines3.RestrictedSuspendImpl
import app.coroutines3.SuspendLambda
import app.lazy.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * This wrapper is used when the context is EmptyCoroutineContext. state counts resumptions: the
 * first one runs function, the second returns its result, and a third throws.
 */
class UninterceptedCoroutine(completion: Continuation<Any?>, private val function: Function2<Any?, Continuation<Any?>, Any?>, private val receiver: Any?) : RestrictedSuspendImpl(completion) {
    private var state = 0;
    override fun invokeSuspend(result: Any?): Any? {
        when (state) {
            0 -> {
                state = 1
                throwOnFailure(result)
                // Passing this as the continuation means that if function suspends, its later
                // resumption re-enters with state 1.
                return function.invoke(receiver, this)
            }
            1 -> {
                state = 2
                throwOnFailure(result)
                return result
            }
        }
        // Reached once state is 2, after both steps have been used.
        throw IllegalStateException("This coroutine had already completed")
    }
}

public fun Function2<Any?, Continuation<Any?>, Any?>.createCoroutine(receiver: Any?, completion: Continuation<Any?>): Continuation<Any?> {
    // Every branch builds on d1, the intercepted completion, rather than on the raw completion.
    val d1 = CoroutineHelpers.interceptContinuation(completion)
    return if (this is SuspendLambda) {
        create(receiver, d1)
    } else {
        // For example, a completion with EmptyCoroutineContext yields UninterceptedCoroutine, and
        // any other context yields ContextCoroutine carrying d1.context.
        d1.context.takeIf { it == EmptyCoroutineContext }?.let {
            UninterceptedCoroutine(d1, this, receiver)
        } ?: ContextCoroutine(d1, d1.context, this, receiver)
    }
}

public fun Continuation<Any?>.intercepted(): Continuation<Any?> {
    // Any continuation that is not a ContextContinuation is returned as is.
    return (this as? ContextContinuation)?.intercepted() ?: this
}

/**
 * This is the same two-step machine as UninterceptedCoroutine, but it keeps the completion's
 * non-empty context.
 */
class ContextCoroutine(completion: Continuation<Any?>, context: CoroutineContext, private val function: Function2<Any?, Continuation<Any?>, Any?>, private val receiver: Any?) : ContextContinuation(completion, context) {
    private var state = 0;
    override fun invokeSuspend(result: Any?): Any? {
        when (state) {
            0 -> {
                state = 1
                throwOnFailure(result)
                return function.invoke(receiver, this)
            }
            1 -> {
                state = 2
                throwOnFailure(result)
                return result
            }
        }
        throw IllegalStateException("This coroutine had already completed")
    }
}
