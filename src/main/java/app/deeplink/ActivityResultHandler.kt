package app.deeplink

import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO

/**
 * Told how the route lookup of a tapped notification went: loading, failed, a redirect (the
 * caller opens it) or any other type (the launcher has opened the deeplink screen already).
 */
interface ActivityResultHandler {
    fun onLoading()

    fun onFailure()

    fun onRouteLoaded(response: RouteDTO)

    fun onRouteTypeResolved(response: RouteDTO)
}
