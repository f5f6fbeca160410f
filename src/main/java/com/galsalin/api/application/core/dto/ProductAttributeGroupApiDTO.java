/*
 * Names a group and holds the ProductAttributeApiDTO attributes under it; ProductApiBasicDTO keeps
 * a list of these groups. The values collection is null until set.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductAttributeGroupApiDTO implements Serializable {
	private String group;
	private Collection<ProductAttributeApiDTO> values;

	public String getGroup() {
		return group;
	}

	public Collection<ProductAttributeApiDTO> getValues() {
		return values;
	}

	public void setGroup(final String group) {
		this.group = group;
	}

	public void setValues(final Collection<ProductAttributeApiDTO> values) {
		this.values = values;
	}
}
