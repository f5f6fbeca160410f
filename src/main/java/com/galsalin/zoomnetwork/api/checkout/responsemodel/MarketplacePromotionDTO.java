/*
 * A promotion record with merchant and zoom discount percentages, a start and end date, a minimum
 * price and a status. It has no accessors, so its fields are reachable only through serialization
 * or reflection.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import com.galsalin.zoomnetwork.sharedenumerations.PromotionStatus;

import java.io.Serializable;
import java.util.Date;

public final class MarketplacePromotionDTO implements Serializable {
    private double discountPercentageMerchant;
    private double discountPercentageZoom;
    private Date endDate;
    private int id;
    private int merchantId;
    private Double minPrice;
    private String name;
    private Date startDate;
    private PromotionStatus status;
}
