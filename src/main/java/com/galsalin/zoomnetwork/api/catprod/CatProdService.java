/*
 * Retrofit description of the catprod GET endpoint. Each method parameter becomes one query
 * parameter, with the Java names mapped to the server's keys such as catID, begin, end and q.
 */
package com.galsalin.zoomnetwork.api.catprod;

import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CatProdService {

    @GET("catprod")
    Call<CatProdResultApiDTO> fetchProducts(
            @Query("catID") int categoryId,
            @Query("responseType") String responseType,
            @Query("begin") int beginIndex,
            @Query("end") Integer endIndex,
            @Query("q") String query,
            @Query("sorting") String prodSorting,
            @Query("options") List<String> filterOptions,
            @Query("userId") Integer userId
    );
}
