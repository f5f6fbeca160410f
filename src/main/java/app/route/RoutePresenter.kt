/*
 * Drives a routing screen: it loads notifications through the model's task and resolves deep-link
 * routes from activity results, passing each outcome to the view. The constructor registers the
 * view's notification receiver, and release must be called to unregister it and cancel any running
 * task or request. Every callback returns at once when the view is finishing, so late results
 * never touch a closing screen.
 */
package app.route

import android.app.Activity
import android.net.Uri
import app.deeplink.ActivityResultHandler
import app.contract.RoutePresenterContract
import app.contract.RouteView
import contract.DeeplinkContract
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification
import notifications.NotificationLoadTask

class RoutePresenter(
    private val view: RouteView,
    private val model: DeeplinkContract,
) : RoutePresenterContract, NotificationLoadTask.LoadCallback, ActivityResultHandler {

    init {
        view.registerNotificationReceiver()
    }

    override fun load() {
        // A running task is left alone, so a repeated load neither restarts it nor shows loading
        // twice.
        if (model.isTaskRunning()) {
            return
        }
        view.showLoading()
        model.runTask(this)
    }

    override fun release() {
        view.unregisterNotificationReceiver()

        if (model.isTaskRunning()) {
            model.cancelTask()
        }

        if (model.isRequestRunning()) {
            model.cancelRequest()
        }
    }

    override fun handleActivityResult(
        activity: Activity,
        requestCode: Int,
        data: Uri?
    ) {
        // Results with no URI, or that arrive while a route request is running, are dropped.
        if (data != null && !model.isRequestRunning()) {
            model.fetchRoute(requestCode, data, this)
        }
    }

    override fun onRouteTypeResolved(response: RouteDTO) {
        if (view.isFinishing()) return
        // Without an entity type nothing is opened and only the content loading indicator is
        // hidden.
        if (response.entityType != null) {
            try {
                view.openNotification(response.entityType!!.name)
            } catch (e: Exception) {
                // A route type that cannot be opened is ignored
            }
        }
        view.hideContentLoading()
    }

    override fun onLoading() {
        if (view.isFinishing()) return
        view.showContentLoading()
    }

    override fun onFailure(ex: java.lang.Exception) {
        if (view.isFinishing()) return
        view.showEmptyState()
        view.hideLoading()
    }

    override fun onSuccess(list: MutableList<Any?>?) {
        if (view.isFinishing()) return
        view.hideLoading()
        // Both a null list and an empty list show the empty state.
        if (list == null || list.isEmpty()) {
            view.showEmptyState()
        } else {
            // The items are cast to notifications without checking each element's type.
            view.showNotifications(list as List<Notification>)
        }
    }

    override fun onRouteLoaded(response: RouteDTO) {
        if (view.isFinishing()) return
        // The route is only opened when the view still holds a pending URI; otherwise the response
        // is discarded.
        if (view.getPendingUri() != null) {
            view.openRoute(view.getPendingUri()!!, response)
        }
        view.hideContentLoading()
    }

    /**
     * Order matters here: old notifications are cleared first, then routing ends, then the server error shows.
     */
    override fun onFailure() {
        if (view.isFinishing()) return

        view.onError()
        view.hideContentLoading()
        view.showServerError()
    }
}
