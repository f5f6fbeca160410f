/*
 * Callbacks a view implements to show sponsored, partner and marketplace offers and to toggle a
 * loading indicator.
 */
package app.sponsored;

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO;

public interface SponsoredOffersView {

	void setSponsoredOffer(SponsoredHitsDTO offerSponsored);
	void setPartnerOffer(SponsoredHitsDTO offerPartnerSponsored);
	void setMarketPlaceOffer(SponsoredHitsDTO offerMarketPlaceSponsored);
	void showLoading();
	void hideLoading();
}
