/*
 * Holds indexing metadata for one page as a Jackson-mapped bean: a title, a description, a keyword
 * list, a web URL and a deep link.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AppIndexingDTO implements Serializable {
	
	private String title, description;
	private List<String> keywords;
	private String webURL, deepLink;
	
	public String getDeepLink() {
		return deepLink;
	}
	
	public String getDescription() {
		return description;
	}
	
	public List<String> getKeywords() {
		return keywords;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * Jackson derives the property name webURL from this getter, which matches the field and the
	 * setter.
	 */
	public String getWebURL() {
		return webURL;
	}
	
	public void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Keeps the caller's list instance, and a null list stays null.
	 */
	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}
	

}
