/*
 * Fetches the feed as a list of FeedResponse through a FeedService aimed at the BFF base URL from
 * RemoteConfig. Each getFeed call builds a request from that service and hands it, with the
 * callback, to RequestHandler.makeRequest.
 */
package com.galsalin.zoomnetwork.api.feed

import com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

class FeedAPI : ZoomBaseAPI() {

    /**
     * The base URL is read once, while the instance is being built, so a FeedAPI keeps using the
     * URL it started with.
     */
    private val service = RemoteConfig.getInstance().baseBffURL.let { baseURL ->
        val retrofitr = retrofit(baseURL)
        retrofitr.create(FeedService::class.java)
    }

    /**
     * count and the nullable list go straight to the service call.
     */
    fun getFeed(count: Int, list: List<String>?, callback: ResponseCallback<List<FeedResponse>>) : NetworkRequestInstance {
        // the second argument keeps the service's default value
        return RequestHandler.makeRequest(
            call = FeedService.DefaultImpls.`getFeed$default`(service, count, 0, list, 2, null),
            callback = callback
        )
    }
}
