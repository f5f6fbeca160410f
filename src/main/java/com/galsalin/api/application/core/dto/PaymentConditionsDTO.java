/*
 * Describes one payment condition: a description, a number of parcels with their value, interest,
 * a discount given both as discount and discountValue, and a total. Parcel value and total are
 * also kept as preformatted strings. Unknown JSON properties are skipped on input. No method
 * derives any field from another, so the caller must set matching values.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentConditionsDTO implements Serializable {
	
	private String description;
	/**
	 * Nothing here computes parcelValue or total from this count: setting parcelNumber to 3 leaves
	 * both unchanged.
	 */
	private int parcelNumber;
	private double parcelValue;
	/**
	 * The formatted strings are stored as given and are not refreshed when parcelValue or total
	 * change.
	 */
	private String parcelValueFormatted;
	private double interest;
	private double discount;
	private double total;
	private String totalFormatted;
	private double discountValue;
	
	public String getDescription() {
		return description;
	}
	public double getDiscount() {
		return discount;
	}
	public double getDiscountValue() {
		return discountValue;
	}
	public double getInterest() {
		return interest;
	}
	public int getParcelNumber() {
		return parcelNumber;
	}
	public double getParcelValue() {
		return parcelValue;
	}
	public String getParcelValueFormatted() {
		return parcelValueFormatted;
	}
	public double getTotal() {
		return total;
	}
	public String getTotalFormatted() {
		return totalFormatted;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}
	public void setInterest(double interest) {
		this.interest = interest;
	}
	public void setParcelNumber(int parcelNumber) {
		this.parcelNumber = parcelNumber;
	}
	public void setParcelValue(double parcelValue) {
		this.parcelValue = parcelValue;
	}
	public void setParcelValueFormatted(String parcelValueFormatted) {
		this.parcelValueFormatted = parcelValueFormatted;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	public void setTotalFormatted(String totalFormatted) {
		this.totalFormatted = totalFormatted;
	}
	
	/**
	 * Lists all nine fields, so logs show raw and formatted values side by side.
	 */
	@Override
	public String toString() {
		return "PaymentConditionsDTO [description=" + description
				+ ", parcelNumber=" + parcelNumber + ", parcelValue="
				+ parcelValue + ", parcelValueFormatted="
				+ parcelValueFormatted + ", interest=" + interest
				+ ", discount=" + discount + ", total=" + total
				+ ", totalFormatted=" + totalFormatted + ", discountValue="
				+ discountValue + "]";
	}
}
