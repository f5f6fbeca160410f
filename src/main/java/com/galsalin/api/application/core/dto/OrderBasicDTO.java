/*
 * Summarizes one order for listings: its offer, merchant, amount, total price, status and creation
 * date. Unknown JSON properties are skipped on input, and since there is no inclusion rule, null
 * fields are still written on output.
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.api.application.checkout.dto.OrderStatus;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderBasicDTO implements Serializable {

	/**
	 * Primitive like merchantId, offerId and totalPrice, so an absent value reads as 0.
	 */
	private int amount;
	/**
	 * Jackson writes a Date as epoch milliseconds unless the mapper is configured otherwise.
	 */
	private Date creationDate;
	private String imageUrl;
	private int merchantId;
	private String merchantName;
	private int offerId;
	private String offerName;
	private String orderNumber;
	/**
	 * Typed as OrderStatus while statusInfo is a free string. The two are set independently, and
	 * nothing here keeps them consistent.
	 */
	private OrderStatus status;
	private String statusInfo;
	/**
	 * Stored as given and not derived from amount or any other field here.
	 */
	private double totalPrice;

	public int getAmount() {
		return amount;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public int getOfferId() {
		return offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public OrderStatus getStatus() {
		return status;
	}

	public String getStatusInfo() {
		return statusInfo;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setStatus(OrderStatus status) {
		this.status = status;
	}

	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

}
