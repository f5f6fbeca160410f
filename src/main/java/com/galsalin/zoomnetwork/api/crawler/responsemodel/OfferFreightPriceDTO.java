/*
 * Serializable model pairing one zipcode with its list of freight delivery options.
 */
package com.galsalin.zoomnetwork.api.crawler.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class OfferFreightPriceDTO implements Serializable {
    private List<OfferFreightPriceOptionDTO> options;
    private String zipcode;
}
