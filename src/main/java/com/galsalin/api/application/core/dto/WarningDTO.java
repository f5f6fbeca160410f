/*
 * Holds one warning as a numeric type plus a title and message that Jackson fills from JSON,
 * skipping keys the class lacks; the type is kept as the raw number given.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A warning shown on a product.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WarningDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String title;

	private String message;

	public int getType() {

		return type;
	}

	public String getTitle() {

		return title;
	}

	public String getMessage() {

		return message;
	}

	public void setType(int type) {

		this.type = type;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public void setMessage(String message) {

		this.message = message;
	}
}
