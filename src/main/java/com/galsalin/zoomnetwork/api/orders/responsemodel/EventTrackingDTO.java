/*
 * Serializable record of one tracking event with date-time, information, details and tracking-info
 * strings; information has no getter, so only the other three are readable.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import java.io.Serializable;

public final class EventTrackingDTO implements Serializable {
    private String dateTime;

    private String information;

    private String details;

    private String trackingInfo;

    public final String getDetails() {
        return details;
    }

    public final String getDateTime() {
        return dateTime;
    }

    public final String getTrackingInfo() {
        return trackingInfo;
    }
}
