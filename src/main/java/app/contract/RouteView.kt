/*
 * Loading has two separate show/hide pairs, showLoading/hideLoading and
 * showContentLoading/hideContentLoading, and the notification receiver has its own
 * register/unregister pair.
 */
package app.contract

import android.net.Uri
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification

/**
 * An inbox list (all notifications, or price alerts only) as its RoutePresenter drives it.
 */
interface RouteView {
    fun registerNotificationReceiver()

    fun unregisterNotificationReceiver()

    fun isFinishing(): Boolean

    fun showLoading()

    fun hideLoading()

    fun showNotifications(notifications: List<Notification>)

    fun showEmptyState()

    fun showContentLoading()

    fun hideContentLoading()

    /**
     * The return type is nullable, so callers have to handle a view with no pending uri.
     */
    fun getPendingUri(): Uri?

    fun openNotification(name: String)

    /**
     * Takes the uri together with the RouteDTO resolved for it.
     */
    fun openRoute(mUri: Uri, deepLinkResultApiDTO: RouteDTO)

    fun showServerError()

    fun onError()
}
