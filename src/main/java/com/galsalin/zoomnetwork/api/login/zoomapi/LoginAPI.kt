/*
 * Holds a private LoginService created from the inherited retrofit() setup.
 */
package com.galsalin.zoomnetwork.api.login.zoomapi

import com.galsalin.zoomnetwork.util.ZoomBaseAPI

@Suppress("MayBeConstant")
object LoginAPI: ZoomBaseAPI() {
    private val service = retrofit().create(LoginService::class.java)
}
