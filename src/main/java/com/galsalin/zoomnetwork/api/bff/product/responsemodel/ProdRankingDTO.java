/*
 * Carries one product ranking value, boxed so a missing JSON value stays null.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import java.io.Serializable;

public final class ProdRankingDTO implements Serializable {
    public final Integer getRanking() {
        return ranking;
    }

    private Integer ranking;
}
