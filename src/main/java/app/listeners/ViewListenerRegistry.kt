/*
 * Keeps a process-wide list of listeners and forwards each view event to all of them in
 * registration order.
 */
package app.listeners

import android.view.View

object ViewListenerRegistry {

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    private val listeners: MutableList<ViewListener> = ArrayList()

    fun addListener(listener: ViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ViewListener) {
        listeners.remove(listener)
    }

    fun notifyListeners(view: View?, event: String?) {
        for (listener in listeners) {
            listener.onViewEvent(view, event)
        }
    }

    interface ViewListener {
        fun onViewEvent(view: View?, event: String?)
    }
}
