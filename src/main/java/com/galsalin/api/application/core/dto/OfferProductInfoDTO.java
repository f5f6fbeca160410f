/*
 * Describes one product together with its offers, summary counts, lowest price, rating and a list
 * of also-seen products, as read from or written to JSON. Unknown incoming properties are skipped.
 * Every count, id and price is a primitive, so a missing value reads as 0 and cannot be told apart
 * from a real zero.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferProductInfoDTO implements Serializable {

	private int prodId;
	private String prodName;
	/**
	 * These counts are stored as given. Nothing here derives them from the offers list or checks
	 * that countOfOffers equals offers.size().
	 */
	private int countOfOffers;
	private int countOfComments;
	private int countOfStores;
	private double minPrice;
	private double rating;
	private int reviewAuthorId;
	private boolean hasPriceLoweringSeal;
	/**
	 * An offer id kept apart from the offers list. Nothing checks that an entry with this id
	 * exists, and it stays 0 when never set.
	 */
	private int bestPriceOfferId;
	private List<AlsoSeenApiDTO> alsoSeenProducts;
	/**
	 * Both lists are stored by reference and stay null until set, so a reader must check for null
	 * before iterating.
	 */
	private List<OfferApiDTO> offers;

	public List<AlsoSeenApiDTO> getAlsoSeenProducts() {
		return alsoSeenProducts;
	}
	public int getBestPriceOfferId() {
		return bestPriceOfferId;
	}
	public int getCountOfComments() {
		return countOfComments;
	}
	public int getCountOfOffers() {
		return countOfOffers;
	}
	public int getCountOfStores() {
		return countOfStores;
	}
	public double getMinPrice() {
		return minPrice;
	}
	public List<OfferApiDTO> getOffers() {
		return offers;
	}
	public int getProdId() {
		return prodId;
	}
	public String getProdName() {
		return prodName;
	}
	public double getRating() {
		return rating;
	}
	public int getReviewAuthorId() {
		return reviewAuthorId;
	}
	public boolean isHasPriceLoweringSeal() {
		return hasPriceLoweringSeal;
	}
	public void setAlsoSeenProducts(List<AlsoSeenApiDTO> alsoSeenProducts) {
		this.alsoSeenProducts = alsoSeenProducts;
	}
	public void setBestPriceOfferId(int bestPriceOfferId) {
		this.bestPriceOfferId = bestPriceOfferId;
	}
	public void setCountOfComments(int countOfComments) {
		this.countOfComments = countOfComments;
	}
	public void setCountOfOffers(int countOfOffers) {
		this.countOfOffers = countOfOffers;
	}
	public void setCountOfStores(int countOfStores) {
		this.countOfStores = countOfStores;
	}
	public void setHasPriceLoweringSeal(boolean hasPriceLoweringSeal) {
		this.hasPriceLoweringSeal = hasPriceLoweringSeal;
	}
	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}
	public void setOffers(List<OfferApiDTO> offers) {
		this.offers = offers;
	}
	public void setProdId(int prodId) {
		this.prodId = prodId;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setRating(double rating) {
		this.rating = rating;
	}
	public void setReviewAuthorId(int reviewAuthorId) {
		this.reviewAuthorId = reviewAuthorId;
	}

}
