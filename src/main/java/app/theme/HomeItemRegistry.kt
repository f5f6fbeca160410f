package app.theme

/**
 * A simple registry of [HomeItem] listeners.
 *
 * [HomeItem] instances can register themselves so that they will get a [HomeItem.refresh]
 * call from [notifyItems].
 *
 * [HomeItem] instances must also unregister when they are no longer needed.
 */
object HomeItemRegistry {

    /**
     * Strong references in a process-wide object; an item that is not unregistered stays reachable
     * and keeps getting refresh calls.
     */
    private val items = ArrayList<HomeItem>()

    /**
     * Flag read by [isEnabled] and written by [setEnabled].
     */
    private var enabled = false

    /**
     * Items that respond to the listener callback must implement [HomeItem].
     */
    interface HomeItem {
        fun refresh()
    }

    fun register(item: HomeItem): Unit {
        // Duplicates are allowed: an item added twice is refreshed twice, and each unregister
        // removes one occurrence.
        HomeItemRegistry.items.add(item)
    }

    fun unregister(item: HomeItem) {
        HomeItemRegistry.items.remove(item)
    }

    fun notifyItems() {
        // Iterates the live list, so registering or unregistering from inside refresh throws
        // ConcurrentModificationException.
        HomeItemRegistry.items.forEach { it.refresh() }
    }

    fun isEnabled(): Boolean {
        return HomeItemRegistry.enabled
    }

    fun setEnabled(enabled: Boolean): Unit {
        HomeItemRegistry.enabled = enabled
    }
}
