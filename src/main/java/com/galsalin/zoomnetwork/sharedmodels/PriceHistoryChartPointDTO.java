/*
 * One point of the price history chart, pairing an x and a y value, each a label with a number,
 * plus a highlight flag. The flag has no accessor, so it is set and read only reflectively.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class PriceHistoryChartPointDTO implements Serializable {
    private boolean highlight;
    private PriceHistoryChartValueDTO x;
    private PriceHistoryChartValueDTO y;

    public final PriceHistoryChartValueDTO getX() {
        return x;
    }

    public final PriceHistoryChartValueDTO getY() {
        return y;
    }

    public final void setX(PriceHistoryChartValueDTO x) {
        this.x = x;
    }

    public final void setY(PriceHistoryChartValueDTO y) {
        this.y = y;
    }
}
