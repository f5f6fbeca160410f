/*
 * Holds one SampleService, built through ZoomBaseAPI's createRetrofit when the object is first
 * initialised.
 */
package com.galsalin.zoomnetwork.api.sample

import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object SampleAPI : ZoomBaseAPI() {

    private val service: SampleService = createRetrofit().create(SampleService::class.java)
}
