/*
 * Keeps a process-wide list of login-state listeners; notifyListeners, which logout calls, hands
 * each non-null listener the current UserUtil.isLoggedIn value.
 */
package com.galsalin.zoomnetwork.util

object UserEventManager {
    private var listeners = arrayListOf<EventListener?>()

    fun notifyListeners() {
        // Iterate over a copy so listeners may unregister during the callback
        val listenersCopy = ArrayList(listeners)
        for (listener in listenersCopy) {
            if (listener != null) {
                listener.onStateChanged(UserUtil.isLoggedIn)
            }
        }
    }

    /**
     * Nulls and duplicates are accepted on add; each matching entry in the copy triggers one
     * removal, so a listener added twice is removed fully.
     */
    fun removeListener(listener: EventListener?) {
        val listenersCopy = ArrayList(listeners)
        for (l in listenersCopy) {
            if (l == listener) {
                listeners.remove(listener)
            }
        }
    }

    fun addListener(listener: EventListener?) {
        listeners.add(listener)
    }

    interface EventListener {
        fun onStateChanged(isLoggedIn: Boolean)
    }
}
