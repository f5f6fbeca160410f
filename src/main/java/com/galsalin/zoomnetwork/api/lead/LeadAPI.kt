/*
 * Exposes a LeadService built from the base class's Retrofit setup.
 */
package com.galsalin.zoomnetwork.api.lead

import com.galsalin.zoomnetwork.util.ZoomBaseAPI

object LeadAPI : ZoomBaseAPI() {

    val service: LeadService = retrofit().create(LeadService::class.java)
}
