/*
 * Activity with no layout of its own that turns a search result from its intent extras into an
 * offer, hands it to LeadDispatcher as a SEARCH lead with the query id and search term, then
 * finishes. A LeadFormController is started before the dispatch and stopped in onDestroy.
 */
package com.galsalin.zoomandroid.lead.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galsalin.entities.enums.LeadSourceCaller
import com.galsalin.zoomandroid.util.LeadDispatcher
import com.galsalin.zoomnetwork.api.search.responsemodel.AlgoliaResultDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO

class LeadActivity : AppCompatActivity() {

    private var presenter: LeadFormController? = null

    /**
     * Copies the display fields of the search result into a new OfferApiDTO and puts the offer id
     * into the url template. A null offer id (the !!) or one that is not an integer, such as
     * "12a", throws, and the catch turns that into a null return, so no lead is dispatched.
     */
    private fun buildOfferFromSearchResult(searchResultDTO: AlgoliaResultDTO): OfferApiDTO?
    {
        try {
            val offerApiDTO = OfferApiDTO()
            offerApiDTO.offerId = searchResultDTO.offerId!!.toInt()
            offerApiDTO.url = "www.pricecompare.example/lead?oid=" + offerApiDTO.offerId + "&og=19111"
            offerApiDTO.name = searchResultDTO.name
            offerApiDTO.imageUrl = searchResultDTO.imageUrl
            offerApiDTO.storeName = searchResultDTO.storeName
            offerApiDTO.price = searchResultDTO.price
            offerApiDTO.storeImageUrl = searchResultDTO.storeImageUrl
            return offerApiDTO

        }catch (e: Exception) {
            // Missing or invalid offer id: no offer can be built
        }

        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val leadPresenter = LeadFormController(this)
        presenter = leadPresenter
        leadPresenter.start()

        val searchResult = intent?.extras?.get("search_result") as AlgoliaResultDTO?
        if(searchResult != null) {
            val offerApiDTO = buildOfferFromSearchResult(searchResult)
            if(offerApiDTO != null) {
                val searchText = intent.extras!!.get("search_term") as String
                LeadDispatcher.dispatch(this, leadPresenter, offerApiDTO, searchResult.queryId, LeadSourceCaller.SEARCH, searchText)
            }
        }

        // Runs on every path, whether or not an offer was dispatched.
        finish()
    }

    override fun onDestroy() {
        presenter?.stop()
        super.onDestroy()
    }
}
