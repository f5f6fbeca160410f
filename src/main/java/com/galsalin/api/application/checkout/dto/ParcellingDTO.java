/*
 * Holds a checkout's installment count and total installment value, mapped by Jackson with unknown
 * keys ignored.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Installments chosen for a checkout.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParcellingDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are boxed, so a missing or null JSON value stays null rather than becoming 0.
	 */
	private Integer totalParcelNumber;

	private Double totalParcelValue;

	public Integer getTotalParcelNumber() {

		return totalParcelNumber;
	}

	public Double getTotalParcelValue() {

		return totalParcelValue;
	}

	public void setTotalParcelNumber(Integer totalParcelNumber) {

		this.totalParcelNumber = totalParcelNumber;
	}

	public void setTotalParcelValue(Double totalParcelValue) {

		this.totalParcelValue = totalParcelValue;
	}
}
