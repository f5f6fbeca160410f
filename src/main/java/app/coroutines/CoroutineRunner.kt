@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.coroutines2.CoroutineIntrinsics
import app.state.FailedResult
import app.state.JobState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.jvm.functions.Function2

// Runs the block on the calling thread with the completion's thread context installed
// and resumes the completion with its outcome unless the block suspended.
fun <R, T> runInContext(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val probedCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // Installs the completion's context elements on this thread. The finally block restores
        // the previous ones even if the block throws, so they never stay on the caller's thread.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, probedCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension is delivered as a failed resumption, not thrown to
        // the caller.
        probedCompletion.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended resumes the completion itself later, so resuming here too would
    // complete it twice.
    if (value !== CoroutineIntrinsics.coroutineSuspended) {
        @Suppress("UNCHECKED_CAST")
        probedCompletion.resumeWith(Result.success(value as T))
    }
}

// Runs the block with the scope as its continuation and returns the scope's final value,
// or the suspended marker while the block or the scope has not completed yet.
fun <T, R> runInScope(scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val newState = typedBlock(block, receiver, scope)

    if (newState === CoroutineIntrinsics.coroutineSuspended) return CoroutineIntrinsics.coroutineSuspended

    val state = scope.makeCompletingOnce(newState)
    // The scope is still waiting to finish, so the caller suspends and gets its value later.
    if (state === JobState.COMPLETING_WAITING) return CoroutineIntrinsics.coroutineSuspended
    if (state is FailedResult) throw state.exception
    return JobState.unboxState(state)
}

@Suppress("UNCHECKED_CAST")
private fun <T, R> typedBlock(block: suspend R.() -> T, receiver: R, scope: ScopeCoroutine<T>): Any? {
    return try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, scope)
    } catch (ex: Throwable) {
        // Turning the throw into a result lets it pass through makeCompletingOnce like a value; it
        // is rethrown after the scope completes.
        FailedResult(ex)
    }
}
