/*
 * Holds the title and URL offered for sharing a page; ProductApiBasicDTO embeds one as shareInfo.
 * Both are null until set.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareInfoDTO implements Serializable {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setUrl(final String url) {
		this.url = url;
	}
}
