/*
 * On each event, reads the stored login state and asks the listener to refresh only when the user
 * is not logged in.
 */
package app.access

import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.util.AuthPreferences

class AuthGatePresenter(private val view2: RefreshListener) : EventListener {
    override fun onEvent() {
        val authPreferences = AuthPreferences(ZoomNetworkApplication.getContext())

        if (!authPreferences.isLoggedIn) {
            view2.onRefresh()
        }
    }
}
