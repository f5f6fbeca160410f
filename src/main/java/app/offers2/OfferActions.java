/*
 * Contract for the actions behind an offer card. onStart is a start hook, and the build methods
 * each turn one label, name or area string into EventData. The remaining calls report that a
 * product was bound to the card and that an offer was opened, closed or selected, each identified
 * by an OfferView click area.
 */
package app.offers2;

import com.telvelor.androidappevents.EventData;
import com.galsalin.offers.ui.OfferView;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;

public interface OfferActions {

    void onStart();

    /**
     * The build methods return the OfferCard EventData for one kind of tap.
     */
    EventData buildModalConditionClickEvent(String cupomName);

    EventData buildConditionsClickEvent(String conditionLabel);

    EventData buildOfferClickEvent(String area);

    EventData buildCouponClickEvent(String couponName);

    EventData buildOfferConditionClickEvent(String area);

    void onOfferOpened(OfferView.ClickArea clickArea);

    /**
     * Receives the offer hit with its product page, plus the search index, search id and search
     * hit, the same search context that onOfferSelected takes.
     */
    void onProductBound(ProductPageOffersDTO.ProductPageHitsDTO hit,
                        ProductPageDTO product,
                        String searchIndex,
                        String searchId,
                        SearchHitDTO searchHit);

    void onOfferClosed(OfferView.ClickArea clickArea);

    void onOfferSelected(OfferView.ClickArea clickArea,
                         String searchIndex,
                         String searchId,
                         SearchHitDTO searchHit);
}
