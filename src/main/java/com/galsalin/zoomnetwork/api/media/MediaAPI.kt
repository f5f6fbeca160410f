/*
 * Holds a private MediaService created from the inherited retrofit() setup.
 */
package com.galsalin.zoomnetwork.api.media

import com.galsalin.zoomnetwork.util.ZoomBaseAPI

@Suppress("MayBeConstant")
object MediaAPI : ZoomBaseAPI() {
    private val service = retrofit().create(MediaService::class.java)
}
