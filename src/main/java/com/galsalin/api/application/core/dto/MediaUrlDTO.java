/*
 * Describes one media item with a free-form type string, a URL and a thumbnail URL; Jackson binds
 * it through accessors and skips unknown properties.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaUrlDTO implements Serializable {
	
	private String type;

	private String url;

	private String thumbUrl;
	
	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getType() {

		return type;
	}

	public String getUrl() {

		return url;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setType(String type) {

		this.type = type;
	}

	public void setUrl(String url) {

		this.url = url;
	}

}
