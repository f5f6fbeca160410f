/*
 * Pairs an identifier with a display text and compares and hashes by both values, so it works as a
 * map key or set entry.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnumApiDTO implements Serializable {
	
	public EnumApiDTO() {

		super();
	}

	public EnumApiDTO(String identifier, String text) {

		this();
		this.identifier = identifier;
		this.text = text;
	}

	private String identifier;

	private String text;

	/**
	 * Both fields must match, with null equal only to null; getClass rather than instanceof means
	 * a subclass instance never equals a plain EnumApiDTO.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EnumApiDTO other = (EnumApiDTO) obj;
		if (identifier == null) {
			if (other.identifier != null)
				return false;
		} else if (!identifier.equals(other.identifier))
			return false;
		if (text == null) {
			if (other.text != null)
				return false;
		} else if (!text.equals(other.text))
			return false;
		return true;
	}

	public String getIdentifier() {

		return identifier;
	}
	
	public String getText() {

		return text;
	}

	/**
	 * Mixes both fields as 31*(31*1+h(identifier))+h(text), with null counting as 0, so two null
	 * fields give 961. The fields are mutable, so change them only while the object is outside
	 * hash-based collections.
	 */
	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;
		result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
		result = prime * result + ((text == null) ? 0 : text.hashCode());
		return result;
	}

	public void setIdentifier(String identifier) {

		this.identifier = identifier;
	}

	public void setText(String text) {

		this.text = text;
	}

}
