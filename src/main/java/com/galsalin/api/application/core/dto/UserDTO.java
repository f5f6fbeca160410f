/*
 * Carries one user's id, name parts, contact data, cpf and gender as a plain bean that Jackson
 * fills through the setters, skipping JSON keys it has no field for. Unlike UserApiDTO it keeps
 * first and second name apart, adds phone and gender, and holds no session flags.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A user as the checkout and order answers give it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String firstName;

	private String secondName;

	private String email;

	private String userPhone;

	private String cpf;

	/**
	 * Kept as the raw text the JSON gives; no value is checked here.
	 */
	private String gender;

	public int getId() {

		return id;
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

	public String getUserPhone() {

		return userPhone;
	}

	public String getCpf() {

		return cpf;
	}

	public String getGender() {

		return gender;
	}

	public void setId(int id) {

		this.id = id;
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

	public void setUserPhone(String userPhone) {

		this.userPhone = userPhone;
	}

	public void setCpf(String cpf) {

		this.cpf = cpf;
	}

	public void setGender(String gender) {

		this.gender = gender;
	}
}
