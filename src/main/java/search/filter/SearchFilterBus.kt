/*
 * A single shared object that relays search filter events to the listeners registered with it.
 * Each publish or notify method calls the matching callback on every stored listener, in the order
 * they were added.
 */
package search.filter

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO

object SearchFilterBus {

    /**
     * contains keeps out duplicates, so a listener, or null, is stored at most once.
     */
    private var listeners = arrayListOf<SearchFilterListener?>()
    private fun notifyListeners(action: SearchFilterListener.() -> Unit) {
        // Null entries are stored but skipped here.
        listeners.forEach { it?.action() }
    }

    fun publishFilter(filter: SearchSortDTO) {
        notifyListeners {
            onFilterChanged(filter)
        }
    }

    fun addListener(listener: SearchFilterListener?) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Removes every equal entry through the iterator; an absent listener leaves the list
     * unchanged.
     */
    fun removeListener(listener: SearchFilterListener?) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == listener) iterator.remove()
        }
    }

    fun notifyClear() {
        notifyListeners {
            onClear()
        }
    }

    fun notifyReset() {
        notifyListeners {
            onReset()
        }
    }

    fun notifyOpen() {
        notifyListeners {
            onOpen()
        }
    }

    fun notifyDismiss() {
        notifyListeners {
            onDismiss()
        }
    }

    interface SearchFilterListener {
        fun onFilterChanged(filterSort: SearchSortDTO)
        fun onClear()
        fun onReset()
        fun onOpen()
        fun onDismiss()
    }
}
