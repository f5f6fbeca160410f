/*
 * Serializable shipping quote for a merchant and a zipcode, holding a partial address and a list
 * of LightShippingEstimateDTO. Only the estimates and the partial address have getters.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.LightShippingEstimateDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartialAddressDTO;

import java.io.Serializable;
import java.util.List;

public final class LightShippingQuoteDTO implements Serializable {

    private int merchantId;
    private String zipcode;
    private PartialAddressDTO partialAddress;
    private List<LightShippingEstimateDTO> estimates;

    /**
     * Returns a raw List, so the element type is lost and callers must cast each item to
     * LightShippingEstimateDTO.
     */
    public final List getEstimates() { return estimates; }

    public final PartialAddressDTO getPartialAddress() { return partialAddress; }
}
