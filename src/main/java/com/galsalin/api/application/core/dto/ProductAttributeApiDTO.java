/*
 * One named product attribute with its list of string values, read and written as given; several
 * values keep their list order.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductAttributeApiDTO implements Serializable {
	private String name;
	private List<String> values;

	public String getName() {
		return name;
	}

	public List<String> getValues() {
		return values;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setValues(final List<String> values) {
		this.values = values;
	}
}
