/*
 * Carries a titled message with an action and a numeric type. Null strings are left out of the
 * JSON output, and unknown incoming properties are skipped.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class OnboardingDTO implements Serializable {
	
	/**
	 * Maps ALERT to 1 and HISTORY to 2. The type field holds only the int, so
	 * setType(Type.HISTORY.getTypeId()) stores 2.
	 */
	public enum Type {
		ALERT(1), HISTORY(2);
		
		private int typeId;
		
		private Type (int typeId) {
			this.typeId = typeId;
		}

		public int getTypeId() {
			return typeId;
		}
	}

	private String title;
	private String message;
	private String action;
	/**
	 * A plain int, so it is always written. When never set it is 0, which matches no Type
	 * constant.
	 */
	private int type;

	public String getAction() {
		return action;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
