/*
 * Describes one shipment: when it was sent, its id, carrier, tracking number and link, the items
 * it carried and its invoice. Fields are plain stored references with no checks, and Jackson skips
 * unknown properties when reading.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShipmentDTO implements Serializable {
	/**
	 * Stores the given Date object itself, so later changes to that Date show up here.
	 */
	private Date sentDate;
	private String shipmentId;
	private String trackingNumber;
	private String url;
	private String carrierName;
	/**
	 * Null until set; each ShipmentItemDTO names an offer and a quantity, and nothing here checks
	 * them against any order.
	 */
	private List<ShipmentItemDTO> sentItems;
	private InvoiceDTO invoice;

	public String getCarrierName() {
		return carrierName;
	}

	public InvoiceDTO getInvoice() {
		return invoice;
	}

	public Date getSentDate() {
		return sentDate;
	}

	public List<ShipmentItemDTO> getSentItems() {
		return sentItems;
	}

	public String getShipmentId() {
		return shipmentId;
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public String getUrl() {
		return url;
	}

	public void setCarrierName(final String carrierName) {
		this.carrierName = carrierName;
	}

	public void setInvoice(final InvoiceDTO invoice) {
		this.invoice = invoice;
	}

	public void setSentDate(final Date sentDate) {
		this.sentDate = sentDate;
	}

	public void setSentItems(final List<ShipmentItemDTO> sentItems) {
		this.sentItems = sentItems;
	}

	public void setShipmentId(final String shipmentId) {
		this.shipmentId = shipmentId;
	}

	public void setTrackingNumber(final String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public void setUrl(final String url) {
		this.url = url;
	}
}
