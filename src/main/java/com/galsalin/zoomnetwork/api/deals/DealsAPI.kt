/*
 * Creates the deals Retrofit service from the shared base API setup.
 */
package com.galsalin.zoomnetwork.api.deals

import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object DealsAPI : ZoomBaseAPI() {
      private val service: DealsService = retrofit().create(DealsService::class.java)
}
