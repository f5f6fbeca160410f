package savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import savedstate.c_2

/**
 * Attaches the saved state registry of [owner] to its lifecycle and
 * restores and saves its state.
 *
 * Use [create] factory method for instantiation.
 */
class SavedStateRestarter private constructor(
    private val owner: QnaView
) {

    private val registry = c_2()
    private var restored = false

    fun getRegistry(): c_2 = registry

    fun performAttach() {
        val lifecycle = owner.lifecycle
        // Attaching is only allowed while the owner's lifecycle is still INITIALIZED; otherwise
        // check throws IllegalStateException.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(Recreator(owner))
        registry.e(lifecycle)
        // Marks attachment done so performRestore does not attach a second time.
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        // Attaches on first restore, so callers need not call performAttach themselves.
        if (!restored) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Restoring is rejected once the owner has reached STARTED or beyond.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registry.f(savedState)
    }

    fun performSave(outBundle: Bundle) = registry.g(outBundle)

    companion object {

        /**
         * Creates a new instance for the given [owner].
         */
        @JvmStatic
        fun create(owner: QnaView): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }

    }

}
