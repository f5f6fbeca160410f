/*
 * Represents one article as a serializable Jackson bean. It holds text sections (title, subtitle,
 * body, pros, cons, conclusion), a display date, an ArticleType, video and image URLs, body
 * anchors and author data. Author data appears twice, once as a nested ArticleAuthorDTO and once
 * as a flat name and id. Nothing here keeps the two in step, so callers set whichever they need.
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.api.application.types.ArticleType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ArticleApiDTO implements Serializable {

	private int id;
	private String title;
	private String subtitle;
	private String body;
	private String pros;
	private String cons;
	private String conclusion;
	private Date displayDate; 
	private ArticleType type;
	private ArticleAuthorDTO articleAuthor;
	private String authorName;
	/**
	 * Primitive, so it cannot signal absence the way a null authorName can; 0 is its only unset
	 * value.
	 */
	private int authorId;
	private String videoUrl;
	private String imageUrl;
	private List<String> bodyAnchors;

	public ArticleAuthorDTO getArticleAuthor() {
		return articleAuthor;
	}

	public int getAuthorId() {
		return authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getBody() {
		return body;
	}

	public List<String> getBodyAnchors() {
		return bodyAnchors;
	}

	public String getConclusion() {
		return conclusion;
	}

	public String getCons() {
		return cons;
	}

	public Date getDisplayDate() {
		return displayDate;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPros() {
		return pros;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public ArticleType getType() {
		return type;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setArticleAuthor(ArticleAuthorDTO articleAuthor) {
		this.articleAuthor = articleAuthor;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * The list is stored by reference, not copied.
	 */
	public void setBodyAnchors(List<String> bodyAnchors) {
		this.bodyAnchors = bodyAnchors;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public void setCons(String cons) {
		this.cons = cons;
	}

	public void setDisplayDate(Date displayDate) {
		this.displayDate = displayDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPros(String pros) {
		this.pros = pros;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(ArticleType type) {
		this.type = type;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}
