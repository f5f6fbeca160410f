package scroll

/**
 * Shares one horizontal scroll position among the comparator's rows: each row registers a
 * listener while attached, broadcasts its own position when it scrolls, and the screen clears the
 * rows when it is built again.
 */
object ScrollSync {

    interface ScrollListener {
        fun onScrolled(l: Int, t: Int)
    }

    private val listeners = ArrayList<ScrollListener>()

    fun addListener(listener: ScrollListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ScrollListener) {
        listeners.remove(listener)
    }

    fun notifyScroll(l: Int, t: Int) {
        listeners.toList().forEach { it.onScrolled(l, t) }
    }

    fun clear() {
        listeners.clear()
    }
}
