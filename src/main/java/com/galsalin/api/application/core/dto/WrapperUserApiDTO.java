package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A user account with the validation messages of the request that made or changed it, keyed by
 * field ("name", "email", "gender", "password", and "main" for the account as a whole).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WrapperUserApiDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String VALIDATION_NAME = "name";
	public static final String VALIDATION_EMAIL = "email";
	public static final String VALIDATION_GENDER = "gender";
	public static final String VALIDATION_PASSWORD = "password";
	public static final String VALIDATION_ACCOUNT = "main";

	private UserApiDTO user;

	private Map<String, String> errorMessages;

	public UserApiDTO getUser() {

		return user;
	}

	public Map<String, String> getErrorMessages() {

		return errorMessages;
	}

	public void setUser(UserApiDTO user) {

		this.user = user;
	}

	public void setErrorMessages(Map<String, String> errorMessages) {

		this.errorMessages = errorMessages;
	}
}
