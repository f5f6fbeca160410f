package app.favorites

import java.util.Collections
import java.util.WeakHashMap

/**
 * The product cards waiting for a change of the favorites (a product saved or removed, login or
 * logout). Cards are held weakly, so a card that is gone drops out without unregistering.
 */
object FavoritesObserver {

    interface FavoritesListener {
        fun onWishlistRemoved(prodId: String)

        fun onWishlistAdded(prodId: String)

        fun onFavoriteStateChanged(isLoggedIn: Boolean)
    }

    private val listeners: MutableSet<FavoritesListener> =
        Collections.newSetFromMap(WeakHashMap<FavoritesListener, Boolean>())

    /**
     * Registering the same card again keeps one entry.
     */
    fun register(listener: FavoritesListener) {
        listeners.add(listener)
    }
}
