/*
 * Holds one offer as exchanged in JSON: its identity, store, price in raw and preformatted forms,
 * installment data, flags and a list of attribute entries. Unknown incoming properties are
 * skipped. On output any null reference field is left out, while primitive fields such as price,
 * categoryId and hasCashPayment are always written, as 0 or false when unset. JSON property names
 * come from the accessors, not the fields, so several differ from the field they back.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class OfferApiDTO implements Serializable{
	
	/**
	 * Exposed through getId/setId, so its JSON property is "id", not "offerId".
	 */
	private int offerId;
	/**
	 * Exposed as "name" through getName/setName, and offerUrl below is exposed the same way as
	 * "url".
	 */
	private String offerName;
	private String offerUrl;
	private String imageUrl;
	private String storeName;
	/**
	 * The accessors spell it URL, so the JSON property is "storeLogoURL". An incoming
	 * "storeLogoUrl" is treated as unknown and ignored instead of bound.
	 */
	private String storeLogoUrl;
	private String combo;
	/**
	 * The raw price sits beside formattedPrice and priceDecimal, and nothing in this class keeps
	 * the three in step, so whoever fills one must fill the others.
	 */
	private double price;
	private String formattedPrice;
	private String priceDecimal;
	/**
	 * Boxed, so when no installment data is set, numParcels and parcelValue stay null and are left
	 * out of the output instead of showing 0.
	 */
	private Integer numParcels;
	private Double parcelValue;
	private String formattedParcelValue;
	private String seal;
	/**
	 * Read through isHasCashPayment, which Jackson maps to the property "hasCashPayment".
	 */
	private boolean hasCashPayment;
	private String debugInfoCode;
	private Float loweringPercentual;
	private String merchantTrafficType;
	private Integer productId;
	private int categoryId;
	private int merchantId;
	/**
	 * Boxed like mkp below, so an unset value is left out of the JSON rather than written as
	 * false.
	 */
	private Boolean useDeviceBrowser;
	private Boolean mkp;
	private List<OfferAttributeApiDTO> offerAttributes;
	private String freeShippingLabel;
	
	public int getCategoryId() {
		return categoryId;
	}
	public String getCombo() {
		return combo;
	}
	public String getDebugInfoCode() {
		return debugInfoCode;
	}
	public String getFormattedParcelValue() {
		return formattedParcelValue;
	}
	public String getFormattedPrice() {
		return formattedPrice;
	}
	public String getFreeShippingLabel() {
		return freeShippingLabel;
	}
	public int getId() {
		return offerId;
	}
	/**
	 * Several accessors are final, so a subclass cannot change how these properties are read or
	 * written.
	 */
	public final String getImageUrl() {
		return imageUrl;
	}
	public Float getLoweringPercentual() {
		return loweringPercentual;
	}
	public int getMerchantId() {
		return merchantId;
	}
	public String getMerchantTrafficType() {
		return merchantTrafficType;
	}
	public Boolean getMkp() {
		return mkp;
	}
	public String getName() {
		return offerName;
	}
	public Integer getNumParcels() {
		return numParcels;
	}
	public List<OfferAttributeApiDTO> getOfferAttributes() {
		return offerAttributes;
	}
	public Double getParcelValue() {
		return parcelValue;
	}
	public double getPrice() {
		return price;
	}
	public String getPriceDecimal() {
		return priceDecimal;
	}
	public Integer getProductId() {
		return productId;
	}
	public String getSeal() {
		return seal;
	}
	public final String getStoreLogoURL() {
		return storeLogoUrl;
	}
	public final String getStoreName() {
		return storeName;
	}
	public String getUrl() {
		return offerUrl;
	}
	public Boolean getUseDeviceBrowser() {
		return useDeviceBrowser;
	}
	public boolean isHasCashPayment() {
		return hasCashPayment;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setCombo(String combo) {
		this.combo = combo;
	}
	public void setDebugInfoCode(String debugInfoCode) {
		this.debugInfoCode = debugInfoCode;
	}
	public void setFormattedParcelValue(String formattedParcelValue) {
		this.formattedParcelValue = formattedParcelValue;
	}
	public void setFormattedPrice(String formattedPrice) {
		this.formattedPrice = formattedPrice;
	}
	public void setFreeShippingLabel(String freeShippingLabel) {
		this.freeShippingLabel = freeShippingLabel;
	}
	public void setHasCashPayment(boolean hasCashPayment) {
		this.hasCashPayment = hasCashPayment;
	}
	public void setId(int offerId) {
		this.offerId = offerId;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLoweringPercentual(Float loweringPercentual) {
		this.loweringPercentual = loweringPercentual;
	}
	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}
	public void setMerchantTrafficType(String merchantTrafficType) {
		this.merchantTrafficType = merchantTrafficType;
	}
	public void setMkp(Boolean mkp) {
		this.mkp = mkp;
	}
	public void setName(String offerName) {
		this.offerName = offerName;
	}
	public void setNumParcels(Integer numParcels) {
		this.numParcels = numParcels;
	}
	public void setOfferAttributes(List<OfferAttributeApiDTO> offerAttributes) {
		this.offerAttributes = offerAttributes;
	}
	public void setParcelValue(Double parcelValue) {
		this.parcelValue = parcelValue;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setPriceDecimal(String priceDecimal) {
		this.priceDecimal = priceDecimal;
	}
	public void setProductId(Integer productId) {
		this.productId = productId;
	}
	public void setSeal(String seal) {
		this.seal = seal;
	}
	public final void setStoreLogoURL(String storeLogoURL) {
		this.storeLogoUrl = storeLogoURL;
	}
	public final void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setUrl(String offerUrl) {
		this.offerUrl = offerUrl;
	}
	public void setUseDeviceBrowser(Boolean useDeviceBrowser) {
		this.useDeviceBrowser = useDeviceBrowser;
	}
	
}
