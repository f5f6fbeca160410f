/*
 * Holds one saved address of a user as a Jackson-mapped bean. It adds id, owner, label, receiver,
 * reference, zipcode, number, extra info, last-used date and a main-address flag to the fields
 * inherited from PartialAddressDTO. Each field is read and written only through its plain getter
 * and setter, with no checks, so nulls, empty strings and zero ids pass through unchanged.
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.api.application.checkout.dto.PartialAddressDTO;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped on reading instead of failing, so a client may send extra
 * keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressDTO extends PartialAddressDTO {

	/**
	 * Left at 0 when not set or absent from the JSON, because the class itself never assigns it.
	 */
	private int addressId;
	private int userId;
	private String addressTitle; // ex: casa, trabalho, etc
	private String addressReceiver;
	private String reference;
	private String zipcode;
	/**
	 * Kept as a String, so values that are not purely numeric are stored exactly as given.
	 */
	private String addressNumber;
	private String additionalInfo;
	private Date lastUsedDate;
	private boolean mainUserAddress; // indica que é o endereço principal do usuário

	
	
	public String getAdditionalInfo() {
		return additionalInfo;
	}
	public int getAddressId() {
		return addressId;
	}
	
	public String getAddressNumber() {
		return addressNumber;
	}
	
	public String getAddressReceiver() {
		return addressReceiver;
	}
	public String getAddressTitle() {
		return addressTitle;
	}
	public Date getLastUsedDate() {
		return lastUsedDate;
	}
	public String getReference() {
		return reference;
	}
	public int getUserId() {
		return userId;
	}
	public String getZipcode() {
		return zipcode;
	}
	public boolean isMainUserAddress() {
		return mainUserAddress;
	}
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}
	
	public void setAddressNumber(String addressNumber) {
		this.addressNumber = addressNumber;
	}
	
	public void setAddressReceiver(String addressReceiver) {
		this.addressReceiver = addressReceiver;
	}
	public void setAddressTitle(String addressTitle) {
		this.addressTitle = addressTitle;
	}
	public void setLastUsedDate(Date lastUsedDate) {
		this.lastUsedDate = lastUsedDate;
	}
	public void setMainUserAddress(boolean mainUserAddress) {
		this.mainUserAddress = mainUserAddress;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
	
	
	
	
	
	
	
}
