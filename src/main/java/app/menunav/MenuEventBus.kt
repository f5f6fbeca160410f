package app.menunav

/**
 * Singleton event bus for menu and update events
 */
object MenuEventBus {
    // Store listeners for menu changes and update events
    private var menuListeners = ArrayList<MenuListener?>()
    /**
     * Entries may be null. Notify calls skip them through ?., and removing null drops them.
     */
    private var updateListeners = ArrayList<UpdateListener?>()

    /**
     * Interface for listening to menu change events
     */
    interface MenuListener {
        fun onMenuChanged(menuOption: ProductMenuItem)
        fun onMenuSelected(menuOption: ProductMenuItem)
    }

    /**
     * Interface for listening to update events
     */
    interface UpdateListener {
        fun onUpdate()
    }

    /**
     * Notify all menu listeners that a menu has been selected
     */
    fun notifyMenuSelected(selectedMenu: ProductMenuItem) {
        // Iterates over a copy, so a listener that adds or removes itself during the callback
        // doesn't cause a ConcurrentModificationException.
        for (listener in ArrayList(menuListeners)) {
            listener?.onMenuSelected(selectedMenu)
        }
    }

    /**
     * Notify all menu listeners that a menu has been changed
     */
    fun notifyMenuChanged(selectedMenu: ProductMenuItem) {
        for (listener in ArrayList(menuListeners)) {
            listener?.onMenuChanged(selectedMenu)
        }
    }

    /**
     * Notify all update listeners
     */
    fun notifyUpdate() {
        for (listener in ArrayList(updateListeners)) {
            listener?.onUpdate()
        }
    }

    /**
     * Remove a menu listener
     */
    fun removeMenuListener(listener: MenuListener?) {
        // Removes every equal entry, so a listener added several times is removed completely.
        for (l in ArrayList(menuListeners)) {
            if (l == listener) {
                menuListeners.remove(l)
            }
        }
    }

    /**
     * Remove an update listener
     */
    fun removeUpdateListener(listener: UpdateListener?) {
        for (l in ArrayList(updateListeners)) {
            if (l == listener) {
                updateListeners.remove(l)
            }
        }
    }

    /**
     * Add a menu listener
     */
    fun addMenuListener(listener: MenuListener?) {
        // No duplicate check: adding the same listener twice delivers each event twice.
        menuListeners.add(listener)
    }

    /**
     * Add an update listener
     */
    fun addUpdateListener(listener: UpdateListener?) {
        updateListeners.add(listener)
    }
}
