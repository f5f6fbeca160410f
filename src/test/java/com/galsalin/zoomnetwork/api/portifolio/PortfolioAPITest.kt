package com.galsalin.zoomnetwork.api.portifolio

import backend.StandInBackend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The offer card's price question: a "no" flags the offer on PORTFOLIO_SEEN_OFFERS_URL's
 * divergence path, which the stand-in acknowledges. (PortfolioAPI sends it without a callback, so
 * the test sends its service's call and reads the answer.)
 */
@RunWith(RobolectricTestRunner::class)
class PortfolioAPITest {

    @Test
    fun divergentPriceFlagReachesTheSetting() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        val retrofit = PortfolioAPI.retrofit()
        assertEquals(StandInBackend.start(), retrofit.baseUrl().toString())

        val call = retrofit.create(PortfolioService::class.java).flagDivergenceSuspect("5001")
        assertEquals("/controlofferupdater/divergence/suspect/5001/origin/PRODUCT_PAGE_SUSPECT",
            call.request().url.encodedPath)
        val response = call.execute()
        assertEquals(200, response.code())
        assertEquals(mapOf("received" to true), response.body())
    }
}
