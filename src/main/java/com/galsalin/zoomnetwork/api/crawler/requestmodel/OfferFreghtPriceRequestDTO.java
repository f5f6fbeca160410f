/*
 * Serializable request holding a list of per-zipcode freight price entries and an id.
 */
package com.galsalin.zoomnetwork.api.crawler.requestmodel;

import com.galsalin.zoomnetwork.api.crawler.responsemodel.OfferFreightPriceDTO;

import java.io.Serializable;
import java.util.List;

public final class OfferFreghtPriceRequestDTO implements Serializable {
    private List<OfferFreightPriceDTO> freight;
    private Integer id;

    /**
     * id starts at 0 rather than null, while freight stays null.
     */
    public OfferFreghtPriceRequestDTO() {
        this.id = 0;
    }
}
