/*
 * Keeps one process-wide list of listeners, which may hold nulls and duplicates, and forwards
 * notifyListeners to each entry in registration order, skipping nulls.
 */
package app.events2

object ListenerRegistry {

    private var listeners = ArrayList<Listener?>()

    fun register(listener: Listener?) {
        listeners.add(listener)
    }

    fun unregister(listener: Listener?) {
        // Only the first equal entry is removed, so a listener registered twice is still notified
        // once.
        val registered = listeners.firstOrNull { it == listener }
        if (registered != null) {
            listeners.remove(registered)
        }
    }

    fun notifyListeners() {
        for (listener in listeners) {
            listener?.notifyListeners()
        }
    }

    interface Listener {
        fun notifyListeners()
    }

}
