/*
 * Exposes one shared CheckoutService created from the Retrofit setup that ZoomBaseAPI provides.
 */
package com.galsalin.zoomnetwork.api.checkout

import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object CheckoutAPI: ZoomBaseAPI() {

    val service : CheckoutService = createRetrofit().create(CheckoutService::class.java)

}
