/*
 * Holds one process-wide list of listeners, which may include nulls and duplicates, and calls
 * onEvent on each of them in the order they were added.
 */
package events

import java.util.ArrayList

object ListenerRegistry {
    private val listeners: ArrayList<Listener?> = ArrayList()

    fun notifyListeners() {
        // Loops over a shallow copy so a listener that adds or removes listeners inside onEvent
        // doesn't break the loop.
        val cache = listeners.clone() as ArrayList<Listener?>
        val iterator = cache.iterator()

        while (iterator.hasNext()) {
            val listener = iterator.next()
            listener?.onEvent()
        }
    }

    /**
     * Removes every matching entry, so duplicates all go, and passing null drops the null entries.
     */
    fun removeListener(listener: Listener?) {
        // Iterate the registry itself so that matching entries are really removed
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == listener) {
                iterator.remove()
            }
        }
    }

    interface Listener {
        fun onEvent()
    }

    fun addListener(listener: Listener?) {
        listeners.add(listener)
    }
}
