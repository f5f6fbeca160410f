package events

/**
 * Home tab events: views of the home register while shown and hear when the tab is picked again.
 */
object HomeEvents {
    private val listeners = ArrayList<Listener?>()

    interface Listener {
        fun onTopReselected()
    }

    fun addListener(listener: Listener?) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener?) {
        listeners.remove(listener)
    }
}
