/*
 * Holds one user account as plain fields that Jackson fills through the setters and reads through
 * the getters, skipping JSON keys the class has no field for instead of failing the read. Being
 * Serializable, an instance can go into a Bundle or Intent extra as is.
 * ActivityStateHelper.updateUser copies its id, name, image, order flag and a non-empty zip code
 * into the saved session.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A user account as the sign-up and migration answers give it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserApiDTO implements Serializable {

	/**
	 * Fixed version stamp for Java serialization; a change makes copies serialized before it fail
	 * to read.
	 */
	private static final long serialVersionUID = 1L;

	private int id;

	private String cpf;

	private String email;

	private String name;

	private String imageUrl;

	private String lastUsedZipcode;

	private boolean newUser;

	private boolean newsletterSubscriber;

	private boolean hasMKPOrders;

	public int getId() {

		return id;
	}

	public String getCpf() {

		return cpf;
	}

	public String getEmail() {

		return email;
	}

	public String getName() {

		return name;
	}

	public String getImageUrl() {

		return imageUrl;
	}

	public String getLastUsedZipcode() {

		return lastUsedZipcode;
	}

	public boolean isNewUser() {

		return newUser;
	}

	public boolean isNewsletterSubscriber() {

		return newsletterSubscriber;
	}

	public boolean isHasMKPOrders() {

		return hasMKPOrders;
	}

	public void setId(int id) {

		this.id = id;
	}

	public void setCpf(String cpf) {

		this.cpf = cpf;
	}

	public void setEmail(String email) {

		this.email = email;
	}

	public void setName(String name) {

		this.name = name;
	}

	public void setImageUrl(String imageUrl) {

		this.imageUrl = imageUrl;
	}

	public void setLastUsedZipcode(String lastUsedZipcode) {

		this.lastUsedZipcode = lastUsedZipcode;
	}

	public void setNewUser(boolean newUser) {

		this.newUser = newUser;
	}

	public void setNewsletterSubscriber(boolean newsletterSubscriber) {

		this.newsletterSubscriber = newsletterSubscriber;
	}

	public void setHasMKPOrders(boolean hasMKPOrders) {

		this.hasMKPOrders = hasMKPOrders;
	}
}
