/*
 * Holds a PriceHistoryService built once from the BFF base URL at first initialization, and
 * declares no methods of its own.
 */
package com.galsalin.zoomnetwork.api.bff.pricehistory

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object PriceHistoryAPI : ZoomBaseAPI() {

    private val service: PriceHistoryService = createRetrofit(RemoteConfig.getInstance().baseBffURL).create(
        PriceHistoryService::class.java)

}
