/*
 * Copies an offer's id, name, price and merchant details into a new OfferApiDTO, storing pageTitle
 * as its url.
 */
package app.gallery;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.OfferMerchantInfoDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;

import app.config2.ErrorReporter;

public abstract class OfferApiMapper {

    private static final String TAG = "d";

    public static OfferApiDTO toOfferApi(OfferCommerceInfoDTO offer, final String pageTitle) {
        OfferApiDTO offerApi = new OfferApiDTO();

        // A null offer yields an empty DTO, never null.
        if(offer == null){
            return offerApi;
        }

        offerApi.setId(offer.getOfferId());
        offerApi.setUrl(pageTitle);
        offerApi.setName(offer.getOfferName());
        offerApi.setPrice(offer.getOfferPrice());

        OfferMerchantInfoDTO offerMerchant = offer.getMerchantInfo();
        // Missing merchant info is reported, not thrown: the DTO is still returned with merchantId
        // and storeName unset, and the message is prefixed with TAG.
        if (offerMerchant != null) {
            offerApi.setMerchantId(offerMerchant.getId());
            offerApi.setStoreName(offerMerchant.getName());
        } else {
            // Report an exception here since this should not be null.
            ErrorReporter.INSTANCE.report(new NullPointerException(TAG + "OfferMerchantInfoDTO was null"));
        }
        return offerApi;
    }

}
