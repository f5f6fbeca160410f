/*
 * SKU variation options split into determinant and non-determinant groups, each a list of
 * OfferSkuOptionDTO. Either list is null if never assigned, since neither has a default.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class OfferSkuInfoDTO implements Serializable {
    private List<OfferSkuOptionDTO> determinantVariationGroups;
    private List<OfferSkuOptionDTO> nonDeterminantVariationGroups;

    public final List<OfferSkuOptionDTO> getDeterminantVariationGroups() {
        return this.determinantVariationGroups;
    }

    public final List<OfferSkuOptionDTO> getNonDeterminantVariationGroups() {
        return this.nonDeterminantVariationGroups;
    }
}
