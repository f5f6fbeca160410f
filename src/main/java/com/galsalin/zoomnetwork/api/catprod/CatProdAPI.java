/*
 * Singleton that sends category-product requests. requestProducts unpacks a CatProdRequestDTO into
 * the query parameters of CatProdService.fetchProducts and adds the current user id. It then hands
 * the call and the caller's callback to RequestHandler and returns the NetworkRequestInstance it
 * gets back.
 */
package com.galsalin.zoomnetwork.api.catprod;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.catprod.requestmodel.CatProdRequestDTO;
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.RequestHandler;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomBaseAPI;

import java.util.List;

import retrofit2.Call;

public final class CatProdAPI extends ZoomBaseAPI {

    private static final CatProdService service;


    /**
     * Declared above the static block, so class initialization assigns INSTANCE before the block
     * calls retrofit() on it; placed below the block, INSTANCE would still be null there.
     */
    public static final CatProdAPI INSTANCE = new CatProdAPI();

    private CatProdAPI() {
    }

    public final NetworkRequestInstance requestProducts(CatProdRequestDTO req, ResponseCallback<CatProdResultApiDTO> callback) {
        int categoryId = req.getCategoryId();
        String responseType = req.getResponseType();
        int beginIndex = req.getBeginIndex();
        Integer endIndex = req.getEndIndex();
        String query = req.getQuery();
        String prodSorting = req.getProdSorting();
        List<String> filterOptions = req.getFilterOptions();
        // The user id is read from ZoomNetworkApplication on every call rather than stored here.
        // Retrofit leaves null values, such as an unset end index, query or sorting, out of the
        // URL.
        Call call = service.fetchProducts(categoryId, responseType, beginIndex, endIndex, query, prodSorting, filterOptions, ZoomNetworkApplication.Companion.getUserId());
        return RequestHandler.INSTANCE.enqueue(call, callback);
    }
    static {
        Object retrofitService = INSTANCE.retrofit().create(CatProdService.class);
        service = (CatProdService)retrofitService;
    }

}
