package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.PaymentConditionsDTO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Flat record of one checkout outcome: offer, buyer, delivery address, shipping choice and billing
 * address side by side. JSON names come from the accessors, so the payment conditions travel under
 * "paymentConditionsDTO". Without a declared serialVersionUID, the default one is computed from
 * the class shape, so adding or removing a field stops older serialized instances from being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutResultAdditionalInfoDTO implements Serializable {

	private String paymentMethodType;
	/**
	 * categoryId, productId and commission are boxed and stay null when absent. Unboxing them into
	 * int or double then throws NullPointerException.
	 */
	private Integer categoryId;
	private String categoryName;
	private Integer productId;
	private String productName;
	private Double commission;
	/**
	 * Nested objects are held by reference and are null when the payload omits them.
	 */
	private LightOfferInfoDTO offerInfo;
	private PaymentConditionsDTO paymentConditionsDTO;

	/**
	 * Buyer contact fields are independent nullable strings with no format check here. They travel
	 * with the object whenever it is serialized.
	 */
	private String email;
	private String firstName;
	private String secondName;
	private String userPhone;
	
	/**
	 * Delivery fields include a reference and a receiver, and the billing set below has no
	 * counterpart for either.
	 */
	private String deliveryReference;
	private String deliveryZipcode;
	private String deliveryAddressNumber;
	private String deliveryAdditionalInfo;
	private String deliveryState;
	private String deliveryCity;
	private String deliveryNeighborhood;
	private String deliveryAddressPlace;
	private String deliveryAddressReceiver;
	
	/**
	 * shippingPrice and daysToDeliver are primitives, so missing values read as 0 rather than
	 * null, unlike the boxed ids above. A 0 here does not show whether shipping data was sent at
	 * all.
	 */
	private double shippingPrice;
	private int daysToDeliver;
	private String shippingMethodId;
	private String shippingMethodName;
	
	/**
	 * Billing fields are kept apart from delivery, and nothing copies delivery values into them.
	 * An omitted billing address leaves every billing getter returning null.
	 */
	private String billingZipcode;
	private String billingAddressNumber;
	private String billingAdditionalInfo;
	private String billingState;
	private String billingCity;
	private String billingNeighborhood;
	private String billingAddressPlace;
	
	/**
	 * @return the billingAdditionalInfo
	 */
	public String getBillingAdditionalInfo() {
		return billingAdditionalInfo;
	}

	/**
	 * @return the billingAddressNumber
	 */
	public String getBillingAddressNumber() {
		return billingAddressNumber;
	}

	/**
	 * @return the billingAddressPlace
	 */
	public String getBillingAddressPlace() {
		return billingAddressPlace;
	}

	/**
	 * @return the billingCity
	 */
	public String getBillingCity() {
		return billingCity;
	}

	/**
	 * @return the billingNeighborhood
	 */
	public String getBillingNeighborhood() {
		return billingNeighborhood;
	}

	/**
	 * @return the billingState
	 */
	public String getBillingState() {
		return billingState;
	}

	/**
	 * @return the billingZipcode
	 */
	public String getBillingZipcode() {
		return billingZipcode;
	}

	/**
	 * @return the categoryId
	 */
	public Integer getCategoryId() {
		return categoryId;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @return the commission
	 */
	public Double getCommission() {
		return commission;
	}

	/**
	 * @return the daysToDeliver
	 */
	public int getDaysToDeliver() {
		return daysToDeliver;
	}

	/**
	 * @return the deliveryAdditionalInfo
	 */
	public String getDeliveryAdditionalInfo() {
		return deliveryAdditionalInfo;
	}

	/**
	 * @return the deliveryAddressNumber
	 */
	public String getDeliveryAddressNumber() {
		return deliveryAddressNumber;
	}

	/**
	 * @return the deliveryAddressPlace
	 */
	public String getDeliveryAddressPlace() {
		return deliveryAddressPlace;
	}

	/**
	 * @return the deliveryAddressReceiver
	 */
	public String getDeliveryAddressReceiver() {
		return deliveryAddressReceiver;
	}

	/**
	 * @return the deliveryCity
	 */
	public String getDeliveryCity() {
		return deliveryCity;
	}

	/**
	 * @return the deliveryNeighborhood
	 */
	public String getDeliveryNeighborhood() {
		return deliveryNeighborhood;
	}

	/**
	 * @return the deliveryReference
	 */
	public String getDeliveryReference() {
		return deliveryReference;
	}

	/**
	 * @return the deliveryState
	 */
	public String getDeliveryState() {
		return deliveryState;
	}

	/**
	 * @return the deliveryZipcode
	 */
	public String getDeliveryZipcode() {
		return deliveryZipcode;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @return the offerInfo
	 */
	public LightOfferInfoDTO getOfferInfo() {
		return offerInfo;
	}

	/**
	 * @return the paymentConditionsDTO
	 */
	public PaymentConditionsDTO getPaymentConditionsDTO() {
		return paymentConditionsDTO;
	}

	/**
	 * @return the paymentMethodType
	 */
	public String getPaymentMethodType() {
		return paymentMethodType;
	}

	/**
	 * @return the productId
	 */
	public Integer getProductId() {
		return productId;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @return the secondName
	 */
	public String getSecondName() {
		return secondName;
	}

	/**
	 * @return the shippingMethodId
	 */
	public String getShippingMethodId() {
		return shippingMethodId;
	}

	/**
	 * @return the shippingMethodName
	 */
	public String getShippingMethodName() {
		return shippingMethodName;
	}

	/**
	 * @return the shippingPrice
	 */
	public double getShippingPrice() {
		return shippingPrice;
	}

	/**
	 * @return the userPhone
	 */
	public String getUserPhone() {
		return userPhone;
	}

	/**
	 * @param billingAdditionalInfo the billingAdditionalInfo to set
	 */
	public void setBillingAdditionalInfo(String billingAdditionalInfo) {
		this.billingAdditionalInfo = billingAdditionalInfo;
	}

	/**
	 * @param billingAddressNumber the billingAddressNumber to set
	 */
	public void setBillingAddressNumber(String billingAddressNumber) {
		this.billingAddressNumber = billingAddressNumber;
	}

	/**
	 * @param billingAddressPlace the billingAddressPlace to set
	 */
	public void setBillingAddressPlace(String billingAddressPlace) {
		this.billingAddressPlace = billingAddressPlace;
	}

	/**
	 * @param billingCity the billingCity to set
	 */
	public void setBillingCity(String billingCity) {
		this.billingCity = billingCity;
	}

	/**
	 * @param billingNeighborhood the billingNeighborhood to set
	 */
	public void setBillingNeighborhood(String billingNeighborhood) {
		this.billingNeighborhood = billingNeighborhood;
	}

	/**
	 * @param billingState the billingState to set
	 */
	public void setBillingState(String billingState) {
		this.billingState = billingState;
	}

	/**
	 * @param billingZipcode the billingZipcode to set
	 */
	public void setBillingZipcode(String billingZipcode) {
		this.billingZipcode = billingZipcode;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @param commission the commission to set
	 */
	public void setCommission(Double commission) {
		this.commission = commission;
	}

	/**
	 * @param daysToDeliver the daysToDeliver to set
	 */
	public void setDaysToDeliver(int daysToDeliver) {
		this.daysToDeliver = daysToDeliver;
	}

	/**
	 * @param deliveryAdditionalInfo the deliveryAdditionalInfo to set
	 */
	public void setDeliveryAdditionalInfo(String deliveryAdditionalInfo) {
		this.deliveryAdditionalInfo = deliveryAdditionalInfo;
	}

	/**
	 * @param deliveryAddressNumber the deliveryAddressNumber to set
	 */
	public void setDeliveryAddressNumber(String deliveryAddressNumber) {
		this.deliveryAddressNumber = deliveryAddressNumber;
	}

	/**
	 * @param deliveryAddressPlace the deliveryAddressPlace to set
	 */
	public void setDeliveryAddressPlace(String deliveryAddressPlace) {
		this.deliveryAddressPlace = deliveryAddressPlace;
	}

	/**
	 * @param deliveryAddressReceiver the deliveryAddressReceiver to set
	 */
	public void setDeliveryAddressReceiver(String deliveryAddressReceiver) {
		this.deliveryAddressReceiver = deliveryAddressReceiver;
	}

	/**
	 * @param deliveryCity the deliveryCity to set
	 */
	public void setDeliveryCity(String deliveryCity) {
		this.deliveryCity = deliveryCity;
	}

	/**
	 * @param deliveryNeighborhood the deliveryNeighborhood to set
	 */
	public void setDeliveryNeighborhood(String deliveryNeighborhood) {
		this.deliveryNeighborhood = deliveryNeighborhood;
	}

	/**
	 * @param deliveryReference the deliveryReference to set
	 */
	public void setDeliveryReference(String deliveryReference) {
		this.deliveryReference = deliveryReference;
	}

	/**
	 * @param deliveryState the deliveryState to set
	 */
	public void setDeliveryState(String deliveryState) {
		this.deliveryState = deliveryState;
	}

	/**
	 * @param deliveryZipcode the deliveryZipcode to set
	 */
	public void setDeliveryZipcode(String deliveryZipcode) {
		this.deliveryZipcode = deliveryZipcode;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @param offerInfo the offerInfo to set
	 */
	public void setOfferInfo(LightOfferInfoDTO offerInfo) {
		this.offerInfo = offerInfo;
	}

	/**
	 * @param paymentConditionsDTO the paymentConditionsDTO to set
	 */
	public void setPaymentConditionsDTO(PaymentConditionsDTO paymentConditionsDTO) {
		this.paymentConditionsDTO = paymentConditionsDTO;
	}

	/**
	 * @param paymentMethodType the paymentMethodType to set
	 */
	public void setPaymentMethodType(String paymentMethodType) {
		this.paymentMethodType = paymentMethodType;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @param secondName the secondName to set
	 */
	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	/**
	 * @param shippingMethodId the shippingMethodId to set
	 */
	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	/**
	 * @param shippingMethodName the shippingMethodName to set
	 */
	public void setShippingMethodName(String shippingMethodName) {
		this.shippingMethodName = shippingMethodName;
	}

	/**
	 * @param shippingPrice the shippingPrice to set
	 */
	public void setShippingPrice(double shippingPrice) {
		this.shippingPrice = shippingPrice;
	}

	/**
	 * @param userPhone the userPhone to set
	 */
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	
	
	
	
	
}
