/*
 * Bundles the colors for a deals page's category selector and sort controls as strings, read and
 * written by Jackson through plain accessors; DealsDTO carries one instance.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DealsStyleDTO implements Serializable {

	/**
	 * Fixed at 1, so Java serialization keeps accepting earlier byte streams of this class as long
	 * as its field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String catSelectorColorFG;

	private String sortTitleColor;

	private String sortColorBG;

	private String sortSelectedColorBG;

	private String sortColorText;

	private String sortSelectedColorText;

	/**
	 * Being static, this accessor is not picked up by Jackson as a bean property, so
	 * serialVersionUID never appears in the JSON.
	 */
	public static long getSerialVersionUID() {

		return serialVersionUID;
	}

	public String getCatSelectorColorFG() {

		return catSelectorColorFG;
	}

	public String getSortColorBG() {

		return sortColorBG;
	}

	public String getSortColorText() {

		return sortColorText;
	}

	public String getSortSelectedColorBG() {

		return sortSelectedColorBG;
	}

	public String getSortSelectedColorText() {

		return sortSelectedColorText;
	}

	public String getSortTitleColor() {

		return sortTitleColor;
	}

	public void setCatSelectorColorFG(String catSelectorColorFG) {

		this.catSelectorColorFG = catSelectorColorFG;
	}

	public void setSortColorBG(String sortColorBG) {

		this.sortColorBG = sortColorBG;
	}

	public void setSortColorText(String sortColorText) {

		this.sortColorText = sortColorText;
	}

	public void setSortSelectedColorBG(String sortSelectedColorBG) {

		this.sortSelectedColorBG = sortSelectedColorBG;
	}

	public void setSortSelectedColorText(String sortSelectedColorText) {

		this.sortSelectedColorText = sortSelectedColorText;
	}

	public void setSortTitleColor(String sortTitleColor) {

		this.sortTitleColor = sortTitleColor;
	}
}
