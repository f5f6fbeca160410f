/*
 * Parses a ProductPageDTO from JSON with Gson. It checks that convertToBasicDTO keeps the
 * product's id and name and takes the minimum price from the best offer.
 */
package com.galsalin.zoomnetwork.util;

import static org.junit.Assert.assertEquals;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;
import com.google.gson.Gson;

import org.junit.Test;

public class ProductOfferConverterTest {

    @Test
    public void productPageBecomesBasicProductWithTheBestOfferPrice() {
        String json = "{\"product\":{\"id\":77,\"name\":\"Geladeira\"},"
                + "\"offers\":{\"total_counts\":3,"
                + "\"hits\":[{\"sales_condition\":{\"price\":2500.0}}],"
                + "\"bestOffer\":{\"sales_condition\":{\"price\":1999.9}}}}";
        ProductPageDTO page = new Gson().fromJson(json, ProductPageDTO.class);

        ProductApiDTO product = ProductOfferConverter.INSTANCE.convertToBasicDTO(page).getProduct();

        assertEquals(77, product.getId());
        assertEquals("Geladeira", product.getName());
        // The hit costs 2500.0 and the best offer 1999.9, so the expected 1999.9 shows the price
        // comes from bestOffer, not from the hits.
        assertEquals(1999.9, product.getMinPrice(), 0.001);
    }
}
