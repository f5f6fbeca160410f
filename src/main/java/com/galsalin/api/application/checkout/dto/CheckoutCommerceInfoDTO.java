package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The checkout commerce info information
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutCommerceInfoDTO implements Serializable {

	/**
	 * Primitive ints: values that are not sent arrive as 0.
	 */
	private int stockReservationId;
	/**
	 * This count is stored apart from the amount inside offerInfo, and nothing here keeps the two
	 * in step.
	 */
	private int amount;

	private CheckoutOfferDTO offerInfo;
	private AddressDTO deliveryAddress;
	/**
	 * Both lists stay null, not empty, when the payload omits them. The getters return the stored
	 * list itself, so a caller's changes show through.
	 */
	private List<LightShippingEstimateDTO> estimates;
	private List<PaymentTypeDTO> paymentTypes;

	/**
	 * generationTime and generationTimeFormatted are set independently, so changing one does not
	 * update the other. The Date is returned without copying.
	 */
	private Date generationTime;
	private String generationTimeFormatted;
	
	/**
	 * @return the amount
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * @return the deliveryAddress
	 */
	public AddressDTO getDeliveryAddress() {
		return deliveryAddress;
	}

	/**
	 * @return the estimates
	 */
	public List<LightShippingEstimateDTO> getEstimates() {
		return estimates;
	}

	/**
	 * @return the generationTime
	 */
	public Date getGenerationTime() {
		return generationTime;
	}

	/**
	 * @return the generationTimeFormatted
	 */
	public String getGenerationTimeFormatted() {
		return generationTimeFormatted;
	}

	/**
	 * @return the offerInfo
	 */
	public CheckoutOfferDTO getOfferInfo() {
		return offerInfo;
	}

	/**
	 * @return the paymentTypes
	 */
	public List<PaymentTypeDTO> getPaymentTypes() {
		return paymentTypes;
	}

	/**
	 * @return the stockReservationId
	 */
	public int getStockReservationId() {
		return stockReservationId;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * @param deliveryAddress
	 *            the deliveryAddress to set
	 */
	public void setDeliveryAddress(AddressDTO deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	/**
	 * @param estimates
	 *            the estimates to set
	 */
	public void setEstimates(List<LightShippingEstimateDTO> estimates) {
		this.estimates = estimates;
	}

	/**
	 * @param generationTime
	 *            the generationTime to set
	 */
	public void setGenerationTime(Date generationTime) {
		this.generationTime = generationTime;
	}

	/**
	 * @param generationTimeFormatted
	 *            the generationTimeFormatted to set
	 */
	public void setGenerationTimeFormatted(String generationTimeFormatted) {

		this.generationTimeFormatted = generationTimeFormatted;
	}

	/**
	 * @param offerInfo
	 *            the offerInfo to set
	 */
	public void setOfferInfo(CheckoutOfferDTO offerInfo) {
		this.offerInfo = offerInfo;
	}

	/**
	 * @param paymentTypes
	 *            the paymentTypes to set
	 */
	public void setPaymentTypes(List<PaymentTypeDTO> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

	/**
	 * @param stockReservationId
	 *            the stockReservationId to set
	 */
	public void setStockReservationId(int stockReservationId) {
		this.stockReservationId = stockReservationId;
	}

}
