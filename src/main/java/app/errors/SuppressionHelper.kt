/*
 * Provides overridable hooks for attaching a suppressed exception to a cause and for creating a
 * Random. The private holder object looks up Throwable's public methods by reflection once, when
 * it is first accessed. The suppression hook invokes the addSuppressed method only if that lookup
 * found one; otherwise the call does nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.errors

import java.lang.reflect.Method

/** Reflective access to Throwable's suppression methods and a default random source. */
open class SuppressionHelper {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * The file-level suppression at the top lets this line use an internal kotlin.random class.
     */
    open fun newRandom(): kotlin.random.Random = kotlin.random.FallbackThreadLocalRandom()

    private object ThrowableMethods {

        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods

            // Matching on the single Throwable parameter picks out the one-argument addSuppressed
            // overload.
            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }

            getSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }
}
