/*
 * Feed card for recently seen products. loadItems runs a search whose refinements are the shared
 * filter refinements plus those built from the last-seen repository, then shows the images of the
 * returned hits. The pending request handle stops a second search from starting while one is still
 * active. A click sends analytics, pushes the same last-seen refinements into the shared filter
 * helper and starts the search intent.
 */
package com.telvelor.feed.components.productgroup.lastseen

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.routing.IntentNavigator
import app.ui.makeGone
import com.telvelor.feed.components.productgroup.FeedProdGroupView
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.api.user.LastSeenRepository
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.SearchFiltersHelper

class FeedLastSeenCard(context: Context, attrs: AttributeSet? = null) : FeedProdGroupView(context, attrs) {

    /**
     * Handle of the running search. It is checked at the start of loadItems and replaced by each
     * new request.
     */
    private var pendingRequest: NetworkRequestInstance? = null;

    override fun loadItems() {
        // Skip if a search is already running
        if (NetworkUtils.isInstanceActive(pendingRequest)) {
            return;
        }

        // Empty query at offset 0, sorted by relevance and tagged as coming from home. The
        // refinements added below carry the last-seen criteria.
        val searchRequest: SearchRequest = SearchRequest("", 0, SearchSortDTO.RELEVANCE, SearchSourceDTO.HOME);
        val refinements = SearchFiltersHelper.buildRefinementRequests();
        refinements.addAll(LastSeenRepository.buildSearchRefinements(context));
        searchRequest.refinements = refinements;
        pendingRequest = SearchAPI.getResult(searchRequest, callback = object : ResponseCallback<SearchResultDTO> {
            override fun onLoading() {

            }

            override fun onSuccess(response: SearchResultDTO?) {
                // A null response or null hits returns without changing the card, so it keeps its
                // current state. Hits without an image are dropped.
                val hits = response?.hits ?: return;
                loadImages(hits.filter { it.image != null }.map { it.image!! })
            }

            override fun onFailure(exception: HttpException) {
                // A failed search hides the card.
                makeGone(view)
            }

        });

    }

    override fun getActionTitle(): String {
        return "Ver mais"
    }

    override fun onItemClicked() {
        order?.apply {
            val analytics = AnalyticsHelper;
            // The link argument is always empty here, unlike the deal and offer events.
            val event = analytics.getHomeFeed().lastSeen(title + "-" + subTitle, "", toInt());
            analytics.sendEvent(event, this@FeedLastSeenCard.context)
            analytics.trackEventWithValue(context, "home", "feed_last_seen_click_card", title + "-" + subTitle,  null)
        }
        // The refinements are registered before the intent is created and started.
        SearchFiltersHelper.addRequestRefinements(LastSeenRepository.buildSearchRefinements(context))
        val intent = IntentNavigator.algoliaSearchIntent(context, null)
        context.startActivity(intent);
    }
}
