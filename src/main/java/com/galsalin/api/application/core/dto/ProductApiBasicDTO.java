/*
 * Carries the full product page payload: a nested ProductApiDTO summary plus category, media,
 * attribute groups, expert review text, offers with their sort choices, comments with theirs, and
 * sharing, indexing and warning blocks. Every field is set and read as-is through plain accessors;
 * none is derived from another, so counts, flags and lists stay consistent only if the caller that
 * fills the object keeps them so. Jackson skips unknown properties when reading and, on writing,
 * leaves out every field that is null.
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.entities.enums.CommentOrder;
import com.galsalin.entities.enums.SortOrderType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_NULL drops only null values: the int and boolean fields are always written, with 0 or false
 * when never set, while unset lists, strings, objects and boxed numbers disappear from the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ProductApiBasicDTO implements Serializable {
	/**
	 * These ISBN-10 strings and the codes in productEans are plain string lists with no format
	 * check here.
	 */
	private List<String> isbns10;
	private String categoryName;
	/**
	 * Primitive, so a product whose category was never set still shows categoryId 0 in the JSON,
	 * unlike categoryName, which is omitted.
	 */
	private int categoryId;
	/**
	 * Plain flag from the caller; no price history data is held in this class.
	 */
	private boolean priceHistorySet;
	private ShareInfoDTO shareInfo;
	private AppIndexingDTO appIndexing;
	private WarningDTO warning;
	private OnboardingDTO onboarding;
	/**
	 * hasReview and reviewSubtitle are independent, so a subtitle can be present while hasReview
	 * is false.
	 */
	private boolean hasReview;
	private String reviewSubtitle;
	private String synopsis;
	private String shortNameForAttributeTags;
	/**
	 * Tag list that goes with shortNameForAttributeTags; ProductApiDTO has its own attributeTags
	 * list, and nothing links the two.
	 */
	private List<String> productAttributeTags;

	private String pageTitle;
	private String pageDescription;
	/**
	 * Not derived from videos or mediaImages; an empty or null list does not clear this flag.
	 */
	private boolean hasMediaGallery;
	/**
	 * Boxed so either value can be absent: with minPriceInstallments 10 and
	 * minPriceInstallmentValue left null, only minPriceInstallments reaches the JSON.
	 */
	private Integer minPriceInstallments;
	private Double minPriceInstallmentValue;
	/**
	 * Summary object for the product itself, with id, price range, rating and alert state; null
	 * drops the whole block from output.
	 */
	private ProductApiDTO product;
	/**
	 * images and largeImages are separate lists; nothing here pairs their entries by index.
	 */
	private List<ImageUrlDTO> images;
	private List<ImageUrlDTO> largeImages;
	private List<MediaUrlDTO> videos;
	private List<MediaUrlDTO> mediaImages;
	private String brand;
	private String model;
	private List<ProductAttributeGroupApiDTO> attributes;
	/**
	 * countOfOffers is an int and so is written as 0 when unset, while countOfStores is an Integer
	 * and is left out when null.
	 */
	private int countOfOffers;
	/**
	 * Set separately from comments, so it need not match that list's size.
	 */
	private int countOfComments;
	private Integer countOfStores;
	private CommentOrder commentOrder;
	/**
	 * Choices sent next to the chosen commentOrder; nothing checks that commentOrder is among
	 * them, and the same holds for offerOrder and availableOfferOrders.
	 */
	private List<EnumApiDTO> availableCommentOrders;
	private List<CommentApiDTO> comments;
	/**
	 * Plain number from the caller; nothing here limits comments to this many entries.
	 */
	private int commentsPageSize;
	private String expertSummary;
	private List<String> expertPros;
	private List<String> expertCons;
	private String expertAuthor;
	/**
	 * Stores the caller's Date reference, so changing that Date later also changes what this
	 * object serializes.
	 */
	private Date expertDate;
	private SortOrderType offerOrder;
	private List<EnumApiDTO> availableOfferOrders;
	private List<OfferApiDTO> offers;
	/**
	 * Separate reference from the offers list; nothing requires it to be one of that list's
	 * elements.
	 */
	private OfferApiDTO bestOffer;
	private List<AlsoSeenApiDTO> alsoSeen;
	private List<String> productEans;

	/**
	 * Getters return the stored references as they are, so a list read here can be null and edits
	 * to it change this object.
	 */
	public List<AlsoSeenApiDTO> getAlsoSeen() {
		return alsoSeen;
	}

	public AppIndexingDTO getAppIndexing() {
		return appIndexing;
	}

	public List<ProductAttributeGroupApiDTO> getAttributes() {
		return attributes;
	}

	public List<EnumApiDTO> getAvailableCommentOrders() {
		return availableCommentOrders;
	}

	public List<EnumApiDTO> getAvailableOfferOrders() {
		return availableOfferOrders;
	}

	public OfferApiDTO getBestOffer() {
		return bestOffer;
	}

	public String getBrand() {
		return brand;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public CommentOrder getCommentOrder() {
		return commentOrder;
	}

	public List<CommentApiDTO> getComments() {
		return comments;
	}

	public int getCommentsPageSize() {
		return commentsPageSize;
	}

	public int getCountOfComments() {
		return countOfComments;
	}

	public int getCountOfOffers() {
		return countOfOffers;
	}

	public Integer getCountOfStores() {
		return countOfStores;
	}

	public String getExpertAuthor() {
		return expertAuthor;
	}

	public List<String> getExpertCons() {
		return expertCons;
	}

	public Date getExpertDate() {
		return expertDate;
	}

	public List<String> getExpertPros() {
		return expertPros;
	}

	public String getExpertSummary() {
		return expertSummary;
	}

	public List<ImageUrlDTO> getImages() {
		return images;
	}

	public List<String> getIsbns10() {
		return isbns10;
	}

	public List<ImageUrlDTO> getLargeImages() {
		return largeImages;
	}

	public List<MediaUrlDTO> getMediaImages() {
		return mediaImages;
	}

	public Double getMinPriceInstallmentValue() {
		return minPriceInstallmentValue;
	}

	public Integer getMinPriceInstallments() {
		return minPriceInstallments;
	}

	public String getModel() {
		return model;
	}

	public SortOrderType getOfferOrder() {
		return offerOrder;
	}

	public List<OfferApiDTO> getOffers() {
		return offers;
	}

	public OnboardingDTO getOnboarding() {
		return onboarding;
	}

	public String getPageDescription() {
		return pageDescription;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public ProductApiDTO getProduct() {
		return product;
	}

	public List<String> getProductAttributeTags() {
		return productAttributeTags;
	}

	public List<String> getProductEans() {
		return productEans;
	}

	public String getReviewSubtitle() {
		return reviewSubtitle;
	}

	public ShareInfoDTO getShareInfo() {
		return shareInfo;
	}

	public String getShortNameForAttributeTags() {
		return shortNameForAttributeTags;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public List<MediaUrlDTO> getVideos() {
		return videos;
	}

	public WarningDTO getWarning() {
		return warning;
	}

	public boolean isHasMediaGallery() {
		return hasMediaGallery;
	}

	public boolean isHasReview() {
		return hasReview;
	}

	public boolean isPriceHistorySet() {
		return priceHistorySet;
	}

	/**
	 * Setters keep the passed list or object itself rather than a copy.
	 */
	public void setAlsoSeen(final List<AlsoSeenApiDTO> alsoSeen) {
		this.alsoSeen = alsoSeen;
	}

	public void setAppIndexing(final AppIndexingDTO appIndexing) {
		this.appIndexing = appIndexing;
	}

	public void setAttributes(final List<ProductAttributeGroupApiDTO> attributes) {
		this.attributes = attributes;
	}

	public void setAvailableCommentOrders(final List<EnumApiDTO> availableCommentOrders) {
		this.availableCommentOrders = availableCommentOrders;
	}

	public void setAvailableOfferOrders(final List<EnumApiDTO> availableOfferOrders) {
		this.availableOfferOrders = availableOfferOrders;
	}

	public void setBestOffer(final OfferApiDTO bestOffer) {
		this.bestOffer = bestOffer;
	}

	public void setBrand(final String brand) {
		this.brand = brand;
	}

	public void setCategoryId(final int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(final String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCommentOrder(final CommentOrder commentOrder) {
		this.commentOrder = commentOrder;
	}

	public void setComments(final List<CommentApiDTO> comments) {
		this.comments = comments;
	}

	public void setCommentsPageSize(final int commentsPageSize) {
		this.commentsPageSize = commentsPageSize;
	}

	public void setCountOfComments(final int countOfComments) {
		this.countOfComments = countOfComments;
	}

	public void setCountOfOffers(final int countOfOffers) {
		this.countOfOffers = countOfOffers;
	}

	public void setCountOfStores(final Integer countOfStores) {
		this.countOfStores = countOfStores;
	}

	public void setExpertAuthor(final String expertAuthor) {
		this.expertAuthor = expertAuthor;
	}

	public void setExpertCons(final List<String> expertCons) {
		this.expertCons = expertCons;
	}

	public void setExpertDate(final Date expertDate) {
		this.expertDate = expertDate;
	}

	public void setExpertPros(final List<String> expertPros) {
		this.expertPros = expertPros;
	}

	public void setExpertSummary(final String expertSummary) {
		this.expertSummary = expertSummary;
	}

	public void setHasMediaGallery(final boolean hasMediaGallery) {
		this.hasMediaGallery = hasMediaGallery;
	}

	public void setHasReview(final boolean hasReview) {
		this.hasReview = hasReview;
	}

	public void setImages(final List<ImageUrlDTO> images) {
		this.images = images;
	}

	public void setIsbns10(final List<String> isbns10) {
		this.isbns10 = isbns10;
	}

	public void setLargeImages(final List<ImageUrlDTO> largeImages) {
		this.largeImages = largeImages;
	}

	public void setMediaImages(final List<MediaUrlDTO> mediaImages) {
		this.mediaImages = mediaImages;
	}

	public void setMinPriceInstallmentValue(final Double minPriceInstallmentValue) {
		this.minPriceInstallmentValue = minPriceInstallmentValue;
	}

	public void setMinPriceInstallments(final Integer minPriceInstallments) {
		this.minPriceInstallments = minPriceInstallments;
	}

	public void setModel(final String model) {
		this.model = model;
	}

	public void setOfferOrder(final SortOrderType offerOrder) {
		this.offerOrder = offerOrder;
	}

	public void setOffers(final List<OfferApiDTO> offers) {
		this.offers = offers;
	}

	public void setOnboarding(final OnboardingDTO onboarding) {
		this.onboarding = onboarding;
	}

	public void setPageDescription(final String pageDescription) {
		this.pageDescription = pageDescription;
	}

	public void setPageTitle(final String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public void setPriceHistorySet(final boolean priceHistorySet) {
		this.priceHistorySet = priceHistorySet;
	}

	public void setProduct(final ProductApiDTO product) {
		this.product = product;
	}

	public void setProductAttributeTags(final List<String> productAttributeTags) {
		this.productAttributeTags = productAttributeTags;
	}

	public void setProductEans(final List<String> productEans) {
		this.productEans = productEans;
	}

	public void setReviewSubtitle(final String reviewSubtitle) {
		this.reviewSubtitle = reviewSubtitle;
	}

	public void setShareInfo(final ShareInfoDTO shareInfo) {
		this.shareInfo = shareInfo;
	}

	public void setShortNameForAttributeTags(final String shortNameForAttributeTags) {
		this.shortNameForAttributeTags = shortNameForAttributeTags;
	}

	public void setSynopsis(final String synopsis) {
		this.synopsis = synopsis;
	}

	public void setVideos(final List<MediaUrlDTO> videos) {
		this.videos = videos;
	}

	public void setWarning(final WarningDTO warning) {
		this.warning = warning;
	}

}
