/*
 * Pairs an identifier with an image URL, both plain strings, as a Jackson bean that skips unknown
 * input properties and holds no logic.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageUrlDTO implements Serializable {

	private String identifier;

	private String url;

	public String getIdentifier() {

		return identifier;
	}

	public String getUrl() {

		return url;
	}

	public void setIdentifier(String identifier) {

		this.identifier = identifier;
	}

	public void setUrl(String url) {

		this.url = url;
	}
}
