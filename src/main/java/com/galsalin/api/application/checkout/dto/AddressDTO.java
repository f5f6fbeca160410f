package com.galsalin.api.application.checkout.dto;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so extra fields from the
 * sender are dropped silently. JSON names follow the accessor names, so renaming a getter or
 * setter renames the property.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressDTO extends PartialAddressDTO{

	/**
	 * Primitive ids: a payload without them leaves 0 here, which cannot be told apart from a sent
	 * zero.
	 */
	private int addressId;
	private int userId;
	private String addressTitle;
	private String addressReceiver;
	private String reference;
	private String zipcode;
	private String addressNumber;
	private String additionalInfo;
	/**
	 * The getter hands back the stored Date itself, so a caller that mutates it changes this DTO
	 * too.
	 */
	private Date lastUsedDate;
	/**
	 * Read through isMainUserAddress, so the JSON name is "mainUserAddress". A missing value reads
	 * as false.
	 */
	private boolean mainUserAddress;
	
	/**
	 * @return the additionalInfo
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	/**
	 * @return the addressId
	 */
	public int getAddressId() {
		return addressId;
	}
	/**
	 * @return the addressNumber
	 */
	public String getAddressNumber() {
		return addressNumber;
	}
	/**
	 * @return the addressReceiver
	 */
	public String getAddressReceiver() {
		return addressReceiver;
	}
	/**
	 * @return the addressTitle
	 */
	public String getAddressTitle() {
		return addressTitle;
	}
	/**
	 * @return the lastUsedDate
	 */
	public Date getLastUsedDate() {
		return lastUsedDate;
	}
	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}
	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}
	/**
	 * @return the zipcode
	 */
	public String getZipcode() {
		return zipcode;
	}
	/**
	 * @return the mainUserAddress
	 */
	public boolean isMainUserAddress() {
		return mainUserAddress;
	}
	/**
	 * @param additionalInfo the additionalInfo to set
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	/**
	 * @param addressId the addressId to set
	 */
	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}
	/**
	 * @param addressNumber the addressNumber to set
	 */
	public void setAddressNumber(String addressNumber) {
		this.addressNumber = addressNumber;
	}
	/**
	 * @param addressReceiver the addressReceiver to set
	 */
	public void setAddressReceiver(String addressReceiver) {
		this.addressReceiver = addressReceiver;
	}
	/**
	 * @param addressTitle the addressTitle to set
	 */
	public void setAddressTitle(String addressTitle) {
		this.addressTitle = addressTitle;
	}
	/**
	 * @param lastUsedDate the lastUsedDate to set
	 */
	public void setLastUsedDate(Date lastUsedDate) {
		this.lastUsedDate = lastUsedDate;
	}
	/**
	 * @param mainUserAddress the mainUserAddress to set
	 */
	public void setMainUserAddress(boolean mainUserAddress) {
		this.mainUserAddress = mainUserAddress;
	}
	/**
	 * @param reference the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}
	/**
	 * @param zipcode the zipcode to set
	 */
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
	
	
}
