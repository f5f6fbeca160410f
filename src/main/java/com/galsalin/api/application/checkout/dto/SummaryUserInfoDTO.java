/*
 * Holds a summary of the user's checkout account: ids and counts, name and contact strings, a
 * newsletter flag, and the nested default address and default payment. Jackson fills it through
 * the setters and skips unknown keys. Nested objects become AddressDTO and PaymentMethodDTO
 * instances, or stay null when the JSON omits them.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Summary of the user's checkout account: contact data, default address and default payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SummaryUserInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The int fields userId, photoId and addressCount read as 0 when their keys are missing, so a
	 * real 0 cannot be told apart from a missing value.
	 */
	private int userId;

	private String firstName;

	private String secondName;

	private String email;

	private String cpf;

	private String phone;

	private int photoId;

	/**
	 * Nothing ties this count to defaultAddress. A positive count can still come with a null
	 * default address.
	 */
	private int addressCount;

	/**
	 * Jackson derives the key isNewsletterSubscriber from isIsNewsletterSubscriber and
	 * setIsNewsletterSubscriber. Renaming either accessor changes the JSON key.
	 */
	private boolean isNewsletterSubscriber;

	private AddressDTO defaultAddress;

	/**
	 * This uses the same PaymentMethodDTO as the saved list, so its paymentType string follows the
	 * same PaymentType names.
	 */
	private PaymentMethodDTO defaultPayment;

	public int getUserId() {

		return userId;
	}

	public String getFirstName() {

		return firstName;
	}

	public String getSecondName() {

		return secondName;
	}

	public String getEmail() {

		return email;
	}

	public String getCpf() {

		return cpf;
	}

	public String getPhone() {

		return phone;
	}

	public int getPhotoId() {

		return photoId;
	}

	public int getAddressCount() {

		return addressCount;
	}

	public boolean isIsNewsletterSubscriber() {

		return isNewsletterSubscriber;
	}

	public AddressDTO getDefaultAddress() {

		return defaultAddress;
	}

	public PaymentMethodDTO getDefaultPayment() {

		return defaultPayment;
	}

	public void setUserId(int userId) {

		this.userId = userId;
	}

	public void setFirstName(String firstName) {

		this.firstName = firstName;
	}

	public void setSecondName(String secondName) {

		this.secondName = secondName;
	}

	public void setEmail(String email) {

		this.email = email;
	}

	public void setCpf(String cpf) {

		this.cpf = cpf;
	}

	public void setPhone(String phone) {

		this.phone = phone;
	}

	public void setPhotoId(int photoId) {

		this.photoId = photoId;
	}

	public void setAddressCount(int addressCount) {

		this.addressCount = addressCount;
	}

	public void setIsNewsletterSubscriber(boolean isNewsletterSubscriber) {

		this.isNewsletterSubscriber = isNewsletterSubscriber;
	}

	public void setDefaultAddress(AddressDTO defaultAddress) {

		this.defaultAddress = defaultAddress;
	}

	public void setDefaultPayment(PaymentMethodDTO defaultPayment) {

		this.defaultPayment = defaultPayment;
	}
}
