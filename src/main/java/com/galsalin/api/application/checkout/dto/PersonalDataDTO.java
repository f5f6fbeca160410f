/*
 * Holds the buyer's identity and contact fields sent with a checkout. Jackson maps them through
 * the accessors and ignores unknown keys.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Buyer data sent with a checkout.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonalDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The cpf and phone are plain strings that are stored exactly as set, with no formatting or
	 * validation here.
	 */
	private String cpf;

	private String userPhone;

	private String firstName;

	/**
	 * This class uses lastName, while SummaryUserInfoDTO uses secondName, so the two classes do
	 * not share that JSON key.
	 */
	private String lastName;

	private String email;

	public String getCpf() {

		return cpf;
	}

	public String getUserPhone() {

		return userPhone;
	}

	public String getFirstName() {

		return firstName;
	}

	public String getLastName() {

		return lastName;
	}

	public String getEmail() {

		return email;
	}

	public void setCpf(String cpf) {

		this.cpf = cpf;
	}

	public void setUserPhone(String userPhone) {

		this.userPhone = userPhone;
	}

	public void setFirstName(String firstName) {

		this.firstName = firstName;
	}

	public void setLastName(String lastName) {

		this.lastName = lastName;
	}

	public void setEmail(String email) {

		this.email = email;
	}
}
