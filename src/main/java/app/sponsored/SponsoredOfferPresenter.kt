/*
 * Pushes one sponsored hit into its view. A null hit only hides loading. A non-null hit first sets
 * the common offer, then the marketplace or partner variant chosen by its marketplace flag, and
 * finally calls showLoading.
 */
package app.sponsored

import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO

class SponsoredOfferPresenter(private var sponsoredOffersView : SponsoredOffersView) {

    fun bind(sponsoredHitsDTO: SponsoredHitsDTO?) {
        if (sponsoredHitsDTO == null) {
            sponsoredOffersView.hideLoading()
        } else {
            sponsoredOffersView.setSponsoredOffer(sponsoredHitsDTO)
            if (sponsoredHitsDTO.marketplace) {
                sponsoredOffersView.setMarketPlaceOffer(sponsoredHitsDTO)
            } else {
                sponsoredOffersView.setPartnerOffer(sponsoredHitsDTO)
            }
            sponsoredOffersView.showLoading()
        }
    }

}
