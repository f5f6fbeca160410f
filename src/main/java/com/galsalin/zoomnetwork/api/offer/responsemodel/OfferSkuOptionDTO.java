/*
 * One variation group: its id, its name, the chosen value and all candidate values.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class OfferSkuOptionDTO implements Serializable {
    private String id;
    private String name;
    private List<Integer> offerIds;
    private OfferSkuOptionValueDTO selectedValue;
    private List<OfferSkuOptionValueDTO> values;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final OfferSkuOptionValueDTO getSelectedValue() {
        return this.selectedValue;
    }

    /**
     * Returns a raw List, so callers must cast each element to OfferSkuOptionValueDTO.
     */
    public final List getValues() {
        return this.values;
    }
}
