/*
 * Serializable alert list request; begin defaults to 0 while limit, date and image type start
 * null.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;

public final class AlertListRequestDTO implements Serializable {

    private int begin;
    private Integer limit;
    private String minReachDate;
    private String imageType;
}
