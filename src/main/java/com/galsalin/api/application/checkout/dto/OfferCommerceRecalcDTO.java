/*
 * Holds nine of the fields of OfferCommerceInfoDTO under the same names and types: offer id,
 * price, amount, stock, total, credit card conditions and disclaimer, payment type summaries and
 * the shipping quote, with no name, image, merchant or product data. Because the names and types
 * match, JSON for this bean also reads into OfferCommerceInfoDTO. The reverse works as well, since
 * unknown properties are ignored and the extra catalogue fields are skipped.
 */
package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.PaymentConditionsDTO;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class OfferCommerceRecalcDTO implements Serializable {
	private int amount;
	private List<PaymentConditionsDTO> creditCardConditions;
	private String creditCardInstallmentsDisclaimer;
	private int offerId;
	/**
	 * This class does no arithmetic, so a producer sending price 25.0 and amount 2 must also set
	 * total, or clients read 0.0.
	 */
	private double offerPrice;
	/**
	 * Separate from amount, and it reads 0 when omitted, which cannot be told apart from a real
	 * stock count of 0.
	 */
	private int offerStockAmount;
	private List<PaymentTypeDTO> paymentTypeSummaries;
	private LightShippingQuoteDTO quote;
	private double total;

	public OfferCommerceRecalcDTO() {}

	public int getAmount() {
		return amount;
	}

	public List<PaymentConditionsDTO> getCreditCardConditions() {
		return creditCardConditions;
	}

	public String getCreditCardInstallmentsDisclaimer() {
		return creditCardInstallmentsDisclaimer;
	}

	public int getOfferId() {
		return offerId;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public int getOfferStockAmount() {
		return offerStockAmount;
	}

	public List<PaymentTypeDTO> getPaymentTypeSummaries() {
		return paymentTypeSummaries;
	}

	public LightShippingQuoteDTO getQuote() {
		return quote;
	}

	public double getTotal() {
		return total;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCreditCardConditions(List<PaymentConditionsDTO> creditCardConditions) {
		this.creditCardConditions = creditCardConditions;
	}

	public void setCreditCardInstallmentsDisclaimer(String creditCardInstallmentsDisclaimer) {
		this.creditCardInstallmentsDisclaimer = creditCardInstallmentsDisclaimer;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setOfferStockAmount(int offerStockAmount) {
		this.offerStockAmount = offerStockAmount;
	}

	public void setPaymentTypeSummaries(List<PaymentTypeDTO> paymentTypeSummaries) {
		this.paymentTypeSummaries = paymentTypeSummaries;
	}

	public void setQuote(LightShippingQuoteDTO quote) {
		this.quote = quote;
	}

	public void setTotal(double total) {
		this.total = total;
	}
}
