package app.events

import events.ListenerRegistry

/**
 * Home tab bar events: each tab change is passed on to the listeners registered for it.
 */
object TabEvents {
    fun onTabChanged() {
        ListenerRegistry.notifyListeners()
    }
}
