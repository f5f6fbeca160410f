/*
 * Service interface for deals endpoints that declares no methods.
 */
package com.galsalin.zoomnetwork.api.deals;

public interface DealsService {



}
