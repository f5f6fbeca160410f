/*
 * Gives the full offer view: identity, name, description and images; unit price, amount, stock and
 * total; credit card conditions, installments disclaimer and payment summaries; a shipping quote;
 * and product brand, model, codes, attributes and technical specs. All nine fields of
 * OfferCommerceRecalcDTO appear here with the same names and types, so JSON from a recalc result
 * maps onto this bean field by field. Jackson reads and writes it through the no-argument
 * constructor and accessors and ignores unknown properties.
 */
package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.ImageUrlDTO;
import com.galsalin.api.application.core.dto.OfferAttributeApiDTO;
import com.galsalin.api.application.core.dto.OfferProductInfoDTO;
import com.galsalin.api.application.core.dto.PaymentConditionsDTO;
import com.galsalin.api.application.core.dto.ProductAttributeGroupApiDTO;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class OfferCommerceInfoDTO implements Serializable {
	private int amount;
	/**
	 * Integer, unlike the int ids, so it stays null when the JSON has no category and does not
	 * collapse to 0.
	 */
	private Integer categoryId;
	/**
	 * This list, like the others here, is stored and returned by reference without a copy, so
	 * edits made through a getter change this bean.
	 */
	private List<PaymentConditionsDTO> creditCardConditions;
	private String creditCardInstallmentsDisclaimer;
	private String freeShippingLabel;
	/**
	 * isbns10 and productEANs keep product codes as Strings, so leading zeros survive; a numeric
	 * type would turn a code starting with 0 into a shorter number.
	 */
	private List<String> isbns10;
	private OfferMerchantInfoDTO merchantInfo;
	/**
	 * offerAttributesTitle and offerTechSpecsTitle are separate Strings stored beside their lists,
	 * so a title may be set while its list is null or empty.
	 */
	private String offerAttributesTitle;
	private List<OfferAttributeApiDTO> offerAttributes;
	private String offerDescription;
	private int offerId;
	private List<ImageUrlDTO> offerImages;
	private String offerName;
	/**
	 * offerPrice, amount and total are stored separately and nothing here computes total; price
	 * 10.0 with amount 3 gives total 30.0 only if the producer set it so.
	 */
	private double offerPrice;
	/**
	 * Kept independent of amount; this class does not check that amount stays within
	 * offerStockAmount.
	 */
	private int offerStockAmount;
	private List<OfferTechnicalSpec> offerTechSpecs;
	private String offerTechSpecsTitle;
	private List<PaymentTypeDTO> paymentTypeSummaries;
	private List<ProductAttributeGroupApiDTO> productAttributes;
	private String productBrand;
	private List<String> productEANs;
	private OfferProductInfoDTO productInfo;
	private String productModel;
	/**
	 * Reuses LightShippingQuoteDTO, so these estimates match the shape of the ones in
	 * OfferCommerceRecalcDTO.quote.
	 */
	private LightShippingQuoteDTO quote;
	private double total;

	/**
	 * Jackson creates the bean with this constructor; every field starts at null, 0 or 0.0 until a
	 * setter runs.
	 */
	public OfferCommerceInfoDTO() {}

	public int getAmount() {
		return amount;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public List<PaymentConditionsDTO> getCreditCardConditions() {
		return creditCardConditions;
	}

	public String getCreditCardInstallmentsDisclaimer() {
		return creditCardInstallmentsDisclaimer;
	}

	public String getFreeShippingLabel() {
		return freeShippingLabel;
	}

	public List<String> getIsbns10() {
		return isbns10;
	}

	public OfferMerchantInfoDTO getMerchantInfo() {
		return merchantInfo;
	}

	public List<OfferAttributeApiDTO> getOfferAttributes() {
		return offerAttributes;
	}

	public String getOfferAttributesTitle() {
		return offerAttributesTitle;
	}

	public String getOfferDescription() {
		return offerDescription;
	}

	public int getOfferId() {
		return offerId;
	}

	public List<ImageUrlDTO> getOfferImages() {
		return offerImages;
	}

	public String getOfferName() {
		return offerName;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public int getOfferStockAmount() {
		return offerStockAmount;
	}

	public List<OfferTechnicalSpec> getOfferTechSpecs() {
		return offerTechSpecs;
	}

	public String getOfferTechSpecsTitle() {
		return offerTechSpecsTitle;
	}

	public List<PaymentTypeDTO> getPaymentTypeSummaries() {
		return paymentTypeSummaries;
	}

	public List<ProductAttributeGroupApiDTO> getProductAttributes() {
		return productAttributes;
	}

	public String getProductBrand() {
		return productBrand;
	}

	public List<String> getProductEANs() {
		return productEANs;
	}

	public OfferProductInfoDTO getProductInfo() {
		return productInfo;
	}

	public String getProductModel() {
		return productModel;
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

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public void setCreditCardConditions(List<PaymentConditionsDTO> creditCardConditions) {
		this.creditCardConditions = creditCardConditions;
	}

	public void setCreditCardInstallmentsDisclaimer(String creditCardInstallmentsDisclaimer) {
		this.creditCardInstallmentsDisclaimer = creditCardInstallmentsDisclaimer;
	}

	public void setFreeShippingLabel(String freeShippingLabel) {
		this.freeShippingLabel = freeShippingLabel;
	}

	public void setIsbns10(List<String> isbns10) {
		this.isbns10 = isbns10;
	}

	public void setMerchantInfo(OfferMerchantInfoDTO merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setOfferAttributes(List<OfferAttributeApiDTO> offerAttributes) {
		this.offerAttributes = offerAttributes;
	}

	public void setOfferAttributesTitle(String offerAttributesTitle) {
		this.offerAttributesTitle = offerAttributesTitle;
	}

	public void setOfferDescription(String offerDescription) {
		this.offerDescription = offerDescription;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setOfferImages(List<ImageUrlDTO> offerImages) {
		this.offerImages = offerImages;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setOfferStockAmount(int offerStockAmount) {
		this.offerStockAmount = offerStockAmount;
	}

	public void setOfferTechSpecs(List<OfferTechnicalSpec> offerTechSpecs) {
		this.offerTechSpecs = offerTechSpecs;
	}

	public void setOfferTechSpecsTitle(String offerTechSpecsTitle) {
		this.offerTechSpecsTitle = offerTechSpecsTitle;
	}

	public void setPaymentTypeSummaries(List<PaymentTypeDTO> paymentTypeSummaries) {
		this.paymentTypeSummaries = paymentTypeSummaries;
	}

	public void setProductAttributes(List<ProductAttributeGroupApiDTO> productAttributes) {
		this.productAttributes = productAttributes;
	}

	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}

	public void setProductEANs(List<String> productEANs) {
		this.productEANs = productEANs;
	}

	public void setProductInfo(OfferProductInfoDTO productInfo) {
		this.productInfo = productInfo;
	}

	public void setProductModel(String productModel) {
		this.productModel = productModel;
	}

	public void setQuote(LightShippingQuoteDTO quote) {
		this.quote = quote;
	}

	public void setTotal(double total) {
		this.total = total;
	}
}
