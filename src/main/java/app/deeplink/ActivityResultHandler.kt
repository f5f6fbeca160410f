package app.deeplink

import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO

/**
 * Told by DeeplinkLauncher how the route request for a notification's link went.
 */
interface ActivityResultHandler {
    fun onRouteTypeResolved(response: RouteDTO)

    fun onRouteLoaded(response: RouteDTO)

    fun onLoading()

    fun onFailure()
}
