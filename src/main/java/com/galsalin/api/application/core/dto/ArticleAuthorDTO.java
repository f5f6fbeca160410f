/*
 * Describes an article author by name, id and a male flag; the wrapper types let every field be
 * null when unknown.
 */
package com.galsalin.api.application.core.dto;

public class ArticleAuthorDTO {

	private String name;
	private Integer id;
	private Boolean isMale;
	
	public Integer getId() {
		return id;
	}
	public Boolean getIsMale() {
		return isMale;
	}
	public String getName() {
		return name;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIsMale(Boolean isMale) {
		this.isMale = isMale;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
