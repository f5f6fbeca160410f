package com.galsalin.zoomnetwork.util

import com.galsalin.zoomabtest.RemoteConfig

/**
 * Base of the API objects served by version 1 of the core API: the core base URL followed by
 * "v1/".
 */
open class ZoomV1BaseAPI : ZoomBaseAPI() {

    override fun defaultBaseUrl(): String {
        val core = RemoteConfig.getInstance().getBaseCoreURL()
        return (if (core.endsWith("/")) core else "$core/") + "v1/"
    }
}
