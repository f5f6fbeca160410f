/*
 * Callback that receives the SKU option value chosen as an offer.
 */
package offer.sku;

import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferSkuOptionValueDTO;

public interface OfferSelectionListener {
	void onOfferSelected(OfferSkuOptionValueDTO sku);
}
