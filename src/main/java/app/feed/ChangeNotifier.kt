/*
 * Keeps one app-wide list of listeners and calls onChanged on each of them; loops run over copies,
 * so a listener can add or remove itself during a callback.
 */
package app.feed

public object ChangeNotifier {
    interface Listener {
        fun onChanged()
    }

    private val listeners = mutableListOf<Listener?>()

    fun notifyChanged() {
        // avoid concurrent modification exception
        for (listener in ArrayList(listeners)) {
            listener?.onChanged()
        }
    }

    fun addListener(listener: Listener?) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener?) {
        for (item in ArrayList(listeners)) {
            if (item == listener) {
                // Every matching entry is removed, including duplicates added more than once.
                listeners.remove(item)
            }
        }
    }
}
