package app.viewmodel

/**
 * Holds extras that are handed to a factory when it creates a [androidx.lifecycle.ViewModel].
 */
abstract class ViewModelExtras {

    private val extras = mutableMapOf<ExtrasKey, Any?>()

    abstract fun get(key: ExtrasKey): Any?

    fun getExtras(): MutableMap<ExtrasKey, Any?> {
        // This returns the live map, not a copy, so writes by callers change this instance.
        return extras
    }

    interface ExtrasKey

    class EmptyExtras private constructor() : ViewModelExtras() {
        override fun get(key: ExtrasKey): Any? {
            // The shared empty instance answers null for every key.
            return null
        }

        companion object {
            val EMPTY = EmptyExtras()
        }
    }
}
