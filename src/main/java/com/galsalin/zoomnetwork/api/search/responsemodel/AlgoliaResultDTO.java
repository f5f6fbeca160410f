/*
 * Holds one search hit: product names and model, category, image, price, installment, store count,
 * rating, popularity counters and flags. It has no getters or setters, so its fields are read and
 * written only by reflection. The primitive fields default to zero when the JSON leaves them out.
 */
package com.galsalin.zoomnetwork.api.search.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class AlgoliaResultDTO implements Serializable {

    private List<AlgoliaResulteAttributeDTO> attributes;
    private String brand;
    private String categoryId;
    private String categoryName;
    private String categorySeoUrl;
    private String image;
    private InstallmentDTO installment;
    private String objectID;
    private String sourceId;
    private String seoUrl;
    private String name;
    private String productModel;
    private String productModelAlias;
    private String shortName;
    private String[] stamps;
    private String type;
    private String merchantName;
    private String lastModified;
    /**
     * price is a primitive double, so a missing value reads as 0.0, unlike marketplace, which
     * stays null.
     */
    private double price;
    private long lastModifiedUnix;
    private long itemPopularity;
    private long productPopularity;
    private int storeCount;
    private float rating;
    private int offerPopularity;

    private Boolean marketplace;

    /**
     * isProduct starts as false when the implicit no-arg constructor runs, and stays false unless
     * input sets it.
     */
    private Boolean isProduct = false;


}
