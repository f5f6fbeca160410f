/*
 * Serializable record of one shipment inside OrderDTO: carrier, tracking number, link, send date,
 * invoice, sent items and three tracking-event lists. Getters expose the carrier, invoice,
 * tracking number, url and two of the lists, while shipmentId, sentDate, sentItems and the raw
 * trackingEvents stay unreadable here.
 */
package com.galsalin.zoomnetwork.api.orders.responsemodel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class ShipmentDTO implements Serializable {
    private String shipmentId;

    private String carrierName;

    private String trackingNumber;

    private String url;

    private Date sentDate;

    private InvoiceDTO invoice;

    private List<EventTrackingDTO> trackingEvents;

    /**
     * Each entry bundles a date with its hour-stamped event strings, unlike the flat
     * EventTrackingDTO lists beside it.
     */
    private List<ShipmentEventTrackingDTO> trackingEventsGroupedByDate;

    private List<EventTrackingDTO> trackingEventsGroupedByZoomText;

    private List<ShipmentItemDTO> sentItems;

    public final String getCarrierName() {
        return carrierName;
    }

    public final InvoiceDTO getInvoice() {
        return invoice;
    }

    public final List<ShipmentEventTrackingDTO> getTrackingEventsGroupedByDate() {
        return trackingEventsGroupedByDate;
    }

    public final List<EventTrackingDTO> getTrackingEventsGroupedByZoomText() {
        return trackingEventsGroupedByZoomText;
    }

    public final String getTrackingNumber() {
        return trackingNumber;
    }

    public final String getUrl() {
        return url;
    }
}
