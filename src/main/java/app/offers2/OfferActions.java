package app.offers2;

import com.telvelor.androidappevents.EventData;
import com.galsalin.offers.ui.OfferView;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO;

/**
 * Callbacks for an offer's lifecycle and analytics events.
 */
public interface OfferActions {

    void onStart();

    /**
     * Despite their names, the build methods return EventData rather than a URL string.
     */
    EventData buildHitsUrl(String hits);

    EventData buildClickUrl(String offerLink);

    EventData buildViewUrl(String hits);

    EventData buildShareUrl(String hits);

    EventData buildCartUrl(String hits);

    /**
     * Opening, selecting and closing an offer all report which ClickArea the user touched.
     */
    void onOfferOpened(OfferView.ClickArea clickArea);

    void onProductBound(ProductPageOffersDTO.ProductPageHitsDTO hit,
                        ProductPageDTO product,
                        String query,
                        String urlParams,
                        SearchHitDTO searchHit);

    void onOfferClosed(OfferView.ClickArea clickArea);

    void onOfferSelected(OfferView.ClickArea clickArea,
                         String merchantName,
                         String query,
                         SearchHitDTO searchHit);
}
