/*
 * Singleton that fetches cat offers: fetchCatOffers spreads a CatOfferRequestDTO across the
 * CatOfferService parameters, adds the current user id, and enqueues the call through
 * RequestHandler, returning its request handle while the caller's callback receives the result
 * unchanged.
 */
package com.galsalin.zoomnetwork.api.catoffer;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.catoffer.requestmodel.CatOfferRequestDTO;
import com.galsalin.zoomnetwork.api.catoffer.responsemodel.CatOfferResultApiDTO;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.RequestHandler;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomBaseAPI;

import p.b_2;

/**
 * A simple singleton for accessing the CatOfferService
 */
public final class CatOfferAPI extends ZoomBaseAPI {

    public static final CatOfferAPI INSTANCE = new CatOfferAPI();

    private static final CatOfferService service = INSTANCE.retrofit().a(CatOfferService.class);

    private CatOfferAPI() {
    }


    /**
     * Input query to fetch catoffer
     *
     * @param req query
     * @return request
     */
    public final NetworkRequestInstance fetchCatOffers(CatOfferRequestDTO req, ResponseCallback<CatOfferResultApiDTO> callback) {
        // Argument order must match CatOfferService: getQuery fills q, getProdSorting fills
        // sorting and getAppliedFilterOptions fills options; req must not be null.
        b_2 call = service.fetchCatOffers(req.getCatID(), req.getResponseType(), req.getBegin(), req.getEnd(), req.getQuery(), req.getProdSorting(), req.getAppliedFilterOptions(), req.getOfferID(), ZoomNetworkApplication.Companion.getUserId());
        return RequestHandler.INSTANCE.enqueue(call, callback);
    }

}
