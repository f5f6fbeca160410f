/*
 * Declares the catoffer request with nine query parameters; catID and offerID are primitive ints,
 * while the other seven are object types a caller may pass as null.
 */
package com.galsalin.zoomnetwork.api.catoffer;

import com.galsalin.zoomnetwork.api.catoffer.responsemodel.CatOfferResultApiDTO;

import java.util.List;

import p.b_2;
import p.q.e_2;
import p.q.q;

/**
 * Fetch cat offers
 */
public interface CatOfferService {

    @e_2("catoffer")
    b_2<CatOfferResultApiDTO> fetchCatOffers(@q("catID") int catID, @q("responseType") String responseType, @q("begin") Integer begin, @q("end") Integer end, @q("q") String query, @q("sorting") String sorting, @q("options") List<String> options, @q("offerID") int offerID, @q("userId") Integer userId);

}
