/*
 * Interface with no members, so it declares no endpoints.
 */
package com.galsalin.zoomnetwork.api.bff.pricehistory;

public interface PriceHistoryService {
}
