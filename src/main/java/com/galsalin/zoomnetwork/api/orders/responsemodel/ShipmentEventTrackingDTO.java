/*
 * Groups shipment tracking under one date string with a list of event strings; ShipmentDTO returns
 * these through getTrackingEventsGroupedByDate.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class ShipmentEventTrackingDTO implements Serializable {
    private String date;

    private List<String> eventsWithHour;

    public final String getDate() {
        return date;
    }

    public final List<String> getEventsWithHour() {
        return eventsWithHour;
    }
}
