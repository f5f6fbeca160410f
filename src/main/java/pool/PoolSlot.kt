package pool

import kotlin.coroutines.Continuation

/**
 * One reusable slot of an [ObjectPool].
 */
abstract class PoolSlot {
    /** Claims this slot for the pool; false when it is already in use. */
    abstract fun tryAcquire(pool: ObjectPool): Boolean

    /** Frees this slot and hands back the continuations that waited on it, to be resumed. */
    abstract fun drainContinuations(pool: ObjectPool): Array<Continuation<Unit>?>
}
