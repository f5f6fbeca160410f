/*
 * Request bean that names the stock reservation and the offer to cancel by their int ids. Both ids
 * are primitives, so a JSON body missing either one yields 0, not null, and a reader cannot tell
 * that case from an explicit 0.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class DoCancelReserveDTO implements Serializable {
	private int stockReservationId;
	private int offerId;

	public DoCancelReserveDTO() {}

	public int getOfferId() {
		return offerId;
	}

	public int getStockReservationId() {
		return stockReservationId;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setStockReservationId(int stockReservationId) {
		this.stockReservationId = stockReservationId;
	}
}
