/*
 * Top-level search page response that groups organic results, sponsored hits, suggestions,
 * articles, seller, coupons, featured offers and the expert block, each read by Gson through
 * RestQLJsonAdapter. It has no setters and no constructor arguments, so its fields can only be
 * filled by reflection, and any block missing from the source stays null.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;
import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

public final class SerpResultDTO implements Serializable {

    @JsonAdapter(RestQLJsonAdapter.class)
    private SearchResultDTO serp;

    @JsonAdapter(RestQLJsonAdapter.class)
    private SearchSponsoredDTO sponsored;

    /**
     * With Gson's default naming the JSON key is serp_suggestions while the getter is
     * getSerpSuggestions, so rename the field only together with the source key.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private SuggestionHits serp_suggestions;

    @JsonAdapter(RestQLJsonAdapter.class)
    private AlgoliaArticlesDTO articles;

    @JsonAdapter(RestQLJsonAdapter.class)
    private SearchSellerDTO seller;

    @JsonAdapter(RestQLJsonAdapter.class)
    private SearchCouponDTO coupons;

    @JsonAdapter(RestQLJsonAdapter.class)
    private FeaturedOffersDTO featuredOffers;

    @JsonAdapter(RestQLJsonAdapter.class)
    private ExpertDTO expert;

    public final AlgoliaArticlesDTO getArticles() {
        return this.articles;
    }

    public final SearchCouponDTO getCoupons() {
        return this.coupons;
    }

    public final ExpertDTO getExpert() {
        return this.expert;
    }

    public final FeaturedOffersDTO getFeaturedOffers() {
        return this.featuredOffers;
    }

    public final SearchSellerDTO getSeller() {
        return this.seller;
    }

    public final SearchResultDTO getSerp() {
        return this.serp;
    }

    public final SuggestionHits getSerpSuggestions() {
        return this.serp_suggestions;
    }

    public final SearchSponsoredDTO getSponsored() {
        return this.sponsored;
    }
}
