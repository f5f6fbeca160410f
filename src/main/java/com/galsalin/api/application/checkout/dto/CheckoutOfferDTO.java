package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.ImageUrlDTO;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Most prices are carried twice, as a double and as a preformatted string. Each pair is set
 * separately, and nothing in this class derives one from the other or checks that they agree.
 * Without a declared serialVersionUID, the default one is computed from the class shape, so adding
 * or removing a field stops older serialized instances from being read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckoutOfferDTO implements Serializable {

	private OfferMerchantInfoDTO merchantInfo;
	/**
	 * Null when the payload omits it. The getter returns the stored list itself.
	 */
	private List<ImageUrlDTO> offerImages;
	private int offerId;
	private String offerName;
	private int offerStockAmount;
	/**
	 * Prices are binary doubles, so sums are not exact decimals: 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double offerPrice;
	private String priceDecimal;
	private String formattedPrice;
	private String formattedFreightPrice;
	private double freightPrice;
	/**
	 * An absent estimate reads as 0, the same as a sent zero.
	 */
	private int estimateShipping;
	private String shippingMethodId;
	private String shippingMethodName;
	/**
	 * This zipcode is separate from any address zipcode, and this class does not tie the two
	 * together.
	 */
	private String zipcode;
	/**
	 * total and subTotal are stored exactly as given. No sum of price, freight and amount is
	 * computed here.
	 */
	private double total;
	private String formattedTotal;
	private double subTotal;
	private String formattedSubTotal;
	/**
	 * amount and offerStockAmount default to 0 when absent, and no check here relates one to the
	 * other.
	 */
	private int amount;

	/**
	 * @return the amount
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * @return the estimateShipping
	 */
	public int getEstimateShipping() {
		return estimateShipping;
	}

	/**
	 * @return the formattedFreightPrice
	 */
	public String getFormattedFreightPrice() {
		return formattedFreightPrice;
	}

	/**
	 * @return the formattedPrice
	 */
	public String getFormattedPrice() {
		return formattedPrice;
	}

	/**
	 * @return the formattedSubTotal
	 */
	public String getFormattedSubTotal() {
		return formattedSubTotal;
	}

	/**
	 * @return the formattedTotal
	 */
	public String getFormattedTotal() {
		return formattedTotal;
	}

	/**
	 * @return the freightPrice
	 */
	public double getFreightPrice() {
		return freightPrice;
	}

	/**
	 * @return the merchantInfo
	 */
	public OfferMerchantInfoDTO getMerchantInfo() {
		return merchantInfo;
	}

	/**
	 * @return the offerId
	 */
	public int getOfferId() {
		return offerId;
	}

	/**
	 * @return the offerImages
	 */
	public List<ImageUrlDTO> getOfferImages() {
		return offerImages;
	}

	/**
	 * @return the offerName
	 */
	public String getOfferName() {
		return offerName;
	}

	/**
	 * @return the offerPrice
	 */
	public double getOfferPrice() {
		return offerPrice;
	}

	/**
	 * @return the offerStockAmount
	 */
	public int getOfferStockAmount() {
		return offerStockAmount;
	}

	/**
	 * @return the priceDecimal
	 */
	public String getPriceDecimal() {
		return priceDecimal;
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
	 * @return the subTotal
	 */
	public double getSubTotal() {
		return subTotal;
	}

	/**
	 * @return the total
	 */
	public double getTotal() {
		return total;
	}

	/**
	 * @return the zipcode
	 */
	public String getZipcode() {
		return zipcode;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * @param estimateShipping
	 *            the estimateShipping to set
	 */
	public void setEstimateShipping(int estimateShipping) {
		this.estimateShipping = estimateShipping;
	}

	/**
	 * @param formattedFreightPrice
	 *            the formattedFreightPrice to set
	 */
	public void setFormattedFreightPrice(String formattedFreightPrice) {
		this.formattedFreightPrice = formattedFreightPrice;
	}

	/**
	 * @param formattedPrice
	 *            the formattedPrice to set
	 */
	public void setFormattedPrice(String formattedPrice) {
		this.formattedPrice = formattedPrice;
	}

	/**
	 * @param formattedSubTotal
	 *            the formattedSubTotal to set
	 */
	public void setFormattedSubTotal(String formattedSubTotal) {
		this.formattedSubTotal = formattedSubTotal;
	}

	/**
	 * @param formattedTotal
	 *            the formattedTotal to set
	 */
	public void setFormattedTotal(String formattedTotal) {
		this.formattedTotal = formattedTotal;
	}

	/**
	 * @param freightPrice
	 *            the freightPrice to set
	 */
	public void setFreightPrice(double freightPrice) {
		this.freightPrice = freightPrice;
	}

	/**
	 * @param merchantInfo
	 *            the merchantInfo to set
	 */
	public void setMerchantInfo(OfferMerchantInfoDTO merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	/**
	 * @param offerId
	 *            the offerId to set
	 */
	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	/**
	 * @param offerImages
	 *            the offerImages to set
	 */
	public void setOfferImages(List<ImageUrlDTO> offerImages) {
		this.offerImages = offerImages;
	}

	/**
	 * @param offerName
	 *            the offerName to set
	 */
	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	/**
	 * @param offerPrice
	 *            the offerPrice to set
	 */
	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	/**
	 * @param offerStockAmount
	 *            the offerStockAmount to set
	 */
	public void setOfferStockAmount(int offerStockAmount) {
		this.offerStockAmount = offerStockAmount;
	}

	/**
	 * @param priceDecimal
	 *            the priceDecimal to set
	 */
	public void setPriceDecimal(String priceDecimal) {
		this.priceDecimal = priceDecimal;
	}

	/**
	 * @param shippingMethodId
	 *            the shippingMethodId to set
	 */
	public void setShippingMethodId(String shippingMethodId) {
		this.shippingMethodId = shippingMethodId;
	}

	/**
	 * @param shippingMethodName
	 *            the shippingMethodName to set
	 */
	public void setShippingMethodName(String shippingMethodName) {
		this.shippingMethodName = shippingMethodName;
	}

	/**
	 * @param subTotal
	 *            the subTotal to set
	 */
	public void setSubTotal(double subTotal) {
		this.subTotal = subTotal;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	/**
	 * @param zipcode
	 *            the zipcode to set
	 */
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

}
