package app.route

import android.app.Activity
import android.net.Uri
import app.deeplink.ActivityResultHandler
import routing.DeeplinkContract
import routing.RoutePresenterContract
import routing.RouteView
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import notifications.NotificationLoadTask

class RoutePresenter(
    private val view: RouteView,
    private val model: DeeplinkContract,
) : RoutePresenterContract, NotificationLoadTask.LoadCallback, ActivityResultHandler {

    init {
        view.initView()
    }

    override fun load() {
        // A second load while notifications are still loading is ignored, so no duplicate request
        // starts and the loading state is not shown again.
        if (model.isLoadingNotifications()) {
            return
        }
        view.showLoading()
        model.loadNotifications(this)
    }

    override fun release() {
        view.releaseView()

        // Only requests still in flight are cancelled. Callbacks that arrive later are dropped by
        // the isFinishing checks.
        if (model.isLoadingNotifications()) {
            model.cancelNotifications()
        }

        if (model.isLoadingRoute()) {
            model.cancelRoute()
        }
    }

    override fun handleActivityResult(
        activity: Activity,
        requestCode: Int,
        data: Uri?
    ) {
        // A null result is ignored, and so is a result that arrives while a route is already
        // loading.
        if (data != null && !model.isLoadingRoute()) {
            model.loadRoute(requestCode, data, this)
        }
    }

    override fun onRouteTypeResolved(response: RouteDTO) {
        // Every callback returns early once the view is finishing, so no view calls reach a
        // closing screen.
        if (view.isFinishing) return
        if (response.entityType != null) {
            try {
                view.openRouteType(response.entityType!!.name)
            } catch (e: Exception) {
                // A route type that cannot be opened is ignored
            }
        }
        // Routing finishes whether the type opened, threw or was absent.
        view.finishRouting()
    }

    override fun onLoading() {
        if (view.isFinishing) return
        view.showRouteLoading()
    }

    override fun onFailure(ex: java.lang.Exception) {
        if (view.isFinishing) return
        view.showEmptyNotifications()
        view.hideLoading()
    }

    override fun onSuccess(list: MutableList<Any>?) {
        if (view.isFinishing) return
        view.hideLoading()
        if (list == null || list.isEmpty()) {
            view.showEmptyNotifications()
        } else {
            view.showNotifications(list)
        }
    }

    override fun onRouteLoaded(response: RouteDTO) {
        if (view.isFinishing) return
        if (view.getRouteUri() != null) {
            view.openRoute(view.getRouteUri()!!, response)
        }
        view.finishRouting()
    }

    /**
     * Order matters here: the error is shown first, then routing ends, then the screen closes.
     */
    override fun onFailure() {
        if (view.isFinishing) return

        view.onError()
        view.finishRouting()
        view.closeScreen()
    }
}
