/*
 * Holds the full detail of one order: the buyer, the offer and amount, prices and freight,
 * delivery and billing addresses, the payment condition and description, shipments, status and
 * dates. It only carries data read from and written to JSON. Unknown incoming properties are
 * skipped, and with no inclusion rule, null fields are written out as null. No accessor computes
 * anything, so totals, status fields and their labelled forms stay consistent only if whoever
 * fills the object sets them together.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderDTO implements Serializable {
	
	/**
	 * A nested DTO with its own parcel, interest and discount figures. It is held by reference, so
	 * a later change to that object also changes what this order reports.
	 */
	private PaymentConditionsDTO paymentCondition;
	
	/**
	 * Null until set, so an order without shipment data serializes it as null, not as an empty
	 * list.
	 */
	private List<ShipmentDTO> shipments;
	
	/**
	 * These dates serialize as epoch milliseconds under Jackson's default settings, and any of
	 * them may be null.
	 */
	private Date estimatedDeliveryDay;
	private Date deliveredDate;

	/**
	 * An int step for the status, 0 when unset. No range is enforced.
	 */
	private int statusCurrentPoint;
	private String supportUrl;

	/**
	 * Boxed, so it can be null and is then written as null. setExpectedDaysToApprove takes an int,
	 * though, so once set through that setter it cannot return to null.
	 */
	private Integer expectedDaysToApprove;
	private String fileViewerUrl;
	private String barcodeReference;
	private Date dueDate;
	
	/**
	 * Held by reference like the two AddressDTO fields below, and any of them may be null.
	 */
	private UserDTO user;
	
	private int offerId;
	private int amount;
	private String offerName;
	private String offerDescription;
	/**
	 * offerPrice, freightPrice and total are independent doubles. Nothing here computes one from
	 * the others or from amount.
	 */
	private double offerPrice;
	
	private double total;
	
	private double freightPrice;
	/**
	 * An int, unlike the Date fields above, and 0 when unset.
	 */
	private int estimateShipping;
	
	private AddressDTO deliveryAddress;
	private AddressDTO billingAddress;
	
	private int quoteTypeId;
	/**
	 * Boxed, unlike quoteTypeId, so a missing log id stays null instead of becoming 0.
	 */
	private Integer shippingQuoteLogId;
	
	private String merchantName;
	private String imageUrl;
	/**
	 * A numeric id beside the string orderNumber. Both are kept as given, and neither is derived
	 * from the other.
	 */
	private int id;
	private String orderNumber;
	/**
	 * A plain String here, whereas OrderBasicDTO types its status as OrderStatus. statusLabel and
	 * statusInfo are further free strings, each set independently.
	 */
	private String status;
	private String statusLabel;
	/**
	 * Exposed through isOpenned/setOpenned, so the JSON property keeps this spelling, "openned".
	 */
	private boolean openned;

	private Date creationDate;

	private String shippingMethodName;
	private String statusInfo;
	private String paymentMethodUrl;
	private String paymentDescription;
	private String paymentType;

	public int getAmount() {
		return amount;
	}

	public String getBarcodeReference() {
		return barcodeReference;
	}

	public AddressDTO getBillingAddress() {
		return billingAddress;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public Date getDeliveredDate() {
		return deliveredDate;
	}

	public AddressDTO getDeliveryAddress() {
		return deliveryAddress;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public int getEstimateShipping() {
		return estimateShipping;
	}

	public Date getEstimatedDeliveryDay() {
		return estimatedDeliveryDay;
	}

	public Integer getExpectedDaysToApprove() {
		return expectedDaysToApprove;
	}

	public String getFileViewerUrl() {
		return fileViewerUrl;
	}

	public double getFreightPrice() {
		return freightPrice;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getOfferDescription() {
		return offerDescription;
	}

	public int getOfferId() {
		return offerId;
	}

	public String getOfferName() {
		return offerName;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public PaymentConditionsDTO getPaymentCondition() {
		return paymentCondition;
	}

	public String getPaymentDescription() {
		return paymentDescription;
	}

	public String getPaymentMethodUrl() {
		return paymentMethodUrl;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public int getQuoteTypeId() {
		return quoteTypeId;
	}

	public List<ShipmentDTO> getShipments() {
		return shipments;
	}

	public String getShippingMethodName() {
		return shippingMethodName;
	}

	public Integer getShippingQuoteLogId() {
		return shippingQuoteLogId;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCurrentPoint() {
		return statusCurrentPoint;
	}

	public String getStatusInfo() {
		return statusInfo;
	}

	public String getStatusLabel() {
		return statusLabel;
	}

	public String getSupportUrl() {
		return supportUrl;
	}

	public double getTotal() {
		return total;
	}

	public UserDTO getUser() {
		return user;
	}

	public boolean isOpenned() {
		return openned;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBarcodeReference(String barcodeReference) {
		this.barcodeReference = barcodeReference;
	}

	public void setBillingAddress(AddressDTO billingAddress) {
		this.billingAddress = billingAddress;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public void setDeliveredDate(Date deliveredDate) {
		this.deliveredDate = deliveredDate;
	}

	public void setDeliveryAddress(AddressDTO deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setEstimateShipping(int estimateShipping) {
		this.estimateShipping = estimateShipping;
	}

	public void setEstimatedDeliveryDay(Date estimatedDeliveryDay) {
		this.estimatedDeliveryDay = estimatedDeliveryDay;
	}

	public void setExpectedDaysToApprove(int expectedDaysToApprove) {
		this.expectedDaysToApprove = expectedDaysToApprove;
	}

	public void setFileViewerUrl(String fileViewerUrl) {
		this.fileViewerUrl = fileViewerUrl;
	}

	public void setFreightPrice(double freightPrice) {
		this.freightPrice = freightPrice;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setOfferDescription(String offerDescription) {
		this.offerDescription = offerDescription;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setOpenned(boolean openned) {
		this.openned = openned;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPaymentCondition(PaymentConditionsDTO paymentCondition) {
		this.paymentCondition = paymentCondition;
	}

	public void setPaymentDescription(String paymentDescription) {
		this.paymentDescription = paymentDescription;
	}

	public void setPaymentMethodUrl(String paymentMethodUrl) {
		this.paymentMethodUrl = paymentMethodUrl;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setQuoteTypeId(int quoteTypeId) {
		this.quoteTypeId = quoteTypeId;
	}

	public void setShipments(List<ShipmentDTO> shipments) {
		this.shipments = shipments;
	}

	public void setShippingMethodName(String shippingMethodName) {
		this.shippingMethodName = shippingMethodName;
	}

	public void setShippingQuoteLogId(Integer shippingQuoteLogId) {
		this.shippingQuoteLogId = shippingQuoteLogId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusCurrentPoint(int statusCurrentPoint) {
		this.statusCurrentPoint = statusCurrentPoint;
	}

	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}

	public void setStatusLabel(String statusLabel) {
		this.statusLabel = statusLabel;
	}

	public void setSupportUrl(String supportUrl) {
		this.supportUrl = supportUrl;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

}
