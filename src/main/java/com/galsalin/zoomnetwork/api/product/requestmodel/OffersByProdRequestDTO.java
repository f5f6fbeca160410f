/*
 * Offers request for a product id that starts at begin 0 with an amount of 15.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

public final class OffersByProdRequestDTO {

    private int productID;
    private Integer begin = 0;
    private int amount = 15;
    private String zipCode;
    private String sortOrder;
}
