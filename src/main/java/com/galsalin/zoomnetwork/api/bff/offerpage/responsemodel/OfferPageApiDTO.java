/*
 * Response body of the offer page query, with the cashback data and the offer content under
 * separate top-level fields, each wrapping its payload in a result field. Callers reach them
 * through getCashback().getResult() and getOfferpage().getResult(), and either step can be null
 * when the field was never set.
 */
package com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;

import java.io.Serializable;

public final class OfferPageApiDTO implements Serializable {

    private OfferPageApiCashbackDTO cashback;

    private OfferPageContentDTO offerpage;

    public final OfferPageApiCashbackDTO getCashback() {
        return this.cashback;
    }

    public final OfferPageContentDTO getOfferpage() {
        return this.offerpage;
    }

    public static final class OfferPageApiCashbackDTO implements Serializable {

        private ProductPageOffersDTO.Cashback result;

        public final ProductPageOffersDTO.Cashback getResult() {
            return this.result;
        }
    }

    public static final class OfferPageContentDTO implements Serializable {

        private OfferCommerceInfoDTO result;

        public final OfferCommerceInfoDTO getResult() {
            return this.result;
        }
    }
}
