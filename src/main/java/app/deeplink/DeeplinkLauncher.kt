/*
 * Resolves a deeplink URI for an activity and runs the notification load task. fetchRoute sends a
 * request with the URI and the screen's density bucket, and the nested callback sends the answer
 * back to the listener. A REDIRECT route goes to onRouteLoaded. Any other route goes to
 * onRouteTypeResolved and is then opened through IntentNavigator. The latest request and task are
 * kept in fields, so the running and cancel methods act only on the most recent one.
 */
package app.deeplink

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.format.AppUtils
import app.format.ViewHelper
import app.routing.IntentNavigator
import contract.DeeplinkContract
import com.galsalin.zoomnetwork.api.deeplink.DeeplinkAPI
import com.galsalin.zoomnetwork.api.deeplink.requestmodel.DeeplinkRequestDTO
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.NotificationUtil
import com.galsalin.zoomnetwork.util.ResponseCallback
import notifications.NotificationLoadTask

class DeeplinkLauncher(val activity: Activity) :
    DeeplinkContract {
    /**
     * Null until runTask is first called, and replaced on each call.
     */
    private var task: NotificationLoadTask? = null
    /**
     * Holds the handle from the latest fetchRoute; each new call overwrites the previous one.
     */
    private var request: NetworkRequestInstance? = null

    /**
     * Keeps uri and notificationId so that a non-redirect result can be passed on to the opened
     * screen, and keeps the launcher to reach its activity.
     */
    class DeeplinkResponseCallback(
        private val listener: ActivityResultHandler,
        private val uri: Uri,
        private val notificationId: Int,
        private val launcher: DeeplinkLauncher
    ) : ResponseCallback<RouteDTO> {
        override fun onFailure(exception: HttpException) {
            listener.onFailure()
        }

        override fun onLoading() {
            listener.onLoading()
        }

        override fun onSuccess(data: RouteDTO?) {
            handleResponse(data as RouteDTO)
        }

        fun handleResponse(routeDTO: RouteDTO) {
            // Matches by enum name, so entityType only needs to share the REDIRECT name, not the
            // enum type.
            if (RouteDTO.Type.REDIRECT.name == routeDTO.entityType.name) {
                listener.onRouteLoaded(routeDTO)
            } else {
                listener.onRouteTypeResolved(routeDTO)

                // The bundle carries the original URI as text, the route as a Serializable and the
                // notification id.
                val bundle = Bundle()
                bundle.putString("URL", uri.toString())
                bundle.putSerializable("RESULT", routeDTO)
                bundle.putInt("NOTIFICATION", notificationId)
                IntentNavigator.openDeepLink(launcher.activity, bundle)
            }
        }
    }

    override fun fetchRoute(
        notificationId: Int,
        mUri: Uri,
        listener: ActivityResultHandler
    ) {
        val request = DeeplinkRequestDTO()
        request.uri = mUri
        // The icon size sent with the request is the activity's density bucket.
        request.iconSize = ViewHelper.instance.getDensityBucket(activity)

        // Stored so that isRequestRunning and cancelRequest can reach this call.
        this.request =
            DeeplinkAPI.findDeepLink(request, DeeplinkResponseCallback(listener, mUri, notificationId, this))
    }

    override fun runTask(callback: NotificationLoadTask.LoadCallback) {
        // Tidying runs on the calling thread before the load starts. Any exception from it is
        // swallowed, so the load still starts.
        try {
            NotificationUtil.deleteOlderThanFiveDays(activity)
            NotificationUtil.markStaleAsRead(activity)
        } catch (exception: Exception) {
            // errors while tidying notifications are ignored
        }

        // Starts the task and keeps it for cancelTask and isTaskRunning.
        task = NotificationLoadTask(callback).also { it.execute() }
    }

    override fun cancelTask() = AppUtils.cancelTask(task)

    override fun isTaskRunning(): Boolean = AppUtils.isRunning(task)

    override fun isRequestRunning(): Boolean = NetworkUtils.isInstanceActive(request)

    override fun cancelRequest() = NetworkUtils.cancelInstance(request)
}
