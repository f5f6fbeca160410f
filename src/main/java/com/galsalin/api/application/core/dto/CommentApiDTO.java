/*
 * Carries one comment or review. It holds the author's name and image, text, title, rating, like
 * and dislike counts, creation date, a positive flag, an external flag, and a merchant name and
 * logo. Most accessors are final, so subclasses cannot change them. Only getMerchantName and
 * setMerchantName are left overridable.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentApiDTO implements Serializable {
	private String userName;
	/**
	 * Counts start at 0 and are only replaced, never incremented, by this class.
	 */
	private int dislikeCount;
	private int likeCount;
	private String useType;
	private Date dateCreated;
	private String text;
	/**
	 * No range is enforced; any int, including 0 or negatives, is stored as given.
	 */
	private int rating;
	private String title;
	/**
	 * A Boolean rather than a boolean, so it has three states: true, false, and null when never
	 * set.
	 */
	private Boolean isPositive;
	/**
	 * Primitive, so it reads false unless set; Jackson exposes it as external through isExternal.
	 */
	private boolean external;
	private String userImgUrl;
	private String merchantName;
	private String merchantLogo;

	public final Date getDateCreated() {
		return dateCreated;
	}

	public final int getDislikeCount() {
		return dislikeCount;
	}

	public final Boolean getIsPositive() {
		return isPositive;
	}

	public final int getLikeCount() {
		return likeCount;
	}

	public final String getMerchantLogo() {
		return merchantLogo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public final int getRating() {
		return rating;
	}

	public final String getText() {
		return text;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUseType() {
		return useType;
	}

	public final String getUserImgUrl() {
		return userImgUrl;
	}

	public final String getUserName() {
		return userName;
	}

	public final boolean isExternal() {
		return external;
	}

	public final void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public final void setDislikeCount(int dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public final void setExternal(boolean external) {
		this.external = external;
	}

	public final void setIsPositive(Boolean isPositive) {
		this.isPositive = isPositive;
	}

	public final void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public final void setMerchantLogo(String merchantLogo) {
		this.merchantLogo = merchantLogo;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public final void setRating(int rating) {
		this.rating = rating;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setUseType(String useType) {
		this.useType = useType;
	}

	public final void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

}
