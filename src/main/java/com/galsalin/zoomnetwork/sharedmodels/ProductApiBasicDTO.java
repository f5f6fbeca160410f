/*
 * Gathers what a product page shows: the product itself, the best and other offers, priority
 * offers keyed by integer, comments and their ordering, the expert review, images, media and
 * videos, attributes and tags, price history, share info, onboarding and a warning. Only category,
 * expert, product and share info have readers. Category, expert, expertAvatar and product have
 * setters, and every other field is filled reflectively. Unlike most models here, the class is not
 * final.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.api.bff.pricehistory.responsemodel.PriceHistoryChartsDTO;
import com.galsalin.zoomnetwork.sharedenumerations.CommentOrder;
import com.galsalin.zoomnetwork.sharedenumerations.SortOrderType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public class ProductApiBasicDTO implements Serializable {

    private List<AlsoSeenApiDTO> alsoSeen;
    private List<ProductAttributeGroupApiDTO> attributes;
    private List<EnumApiDTO> availableCommentOrders;
    private List<EnumApiDTO> availableOfferOrders;
    private OfferApiDTO bestOffer;
    private String brand;
    private int categoryId;
    private String categoryName;
    private CommentOrder commentOrder;
    private List<CommentApiDTO> comments;
    private int commentsPageSize;
    private int countOfComments;
    private int countOfOffers;
    private ExpertDTO expert;
    private String expertAuthor;
    private String expertAvatar;
    private List<String> expertCons;
    private Date expertDate;
    private List<String> expertPros;
    private String expertSummary;
    private boolean hasMediaGallery;
    private boolean hasReview;
    private List<ImageUrlDTO> images;
    private List<String> isbns10;
    private List<ImageUrlDTO> largeImages;
    private List<MediaUrlDTO> mediaImages;
    private Double minPriceInstallmentValue;
    private Integer minPriceInstallments;
    private String model;
    private SortOrderType offerOrder;
    // The wildcard types let these hold subclasses of OfferApiDTO, but nothing but null can be
    // added through these types, so they serve only for reading.
    private List<? extends OfferApiDTO> offers;
    private OnboardingDTO onboarding;
    private String pageDescription;
    private String pageTitle;
    private PriceHistoryChartsDTO priceHistory;
    // This flag is stored apart from priceHistory, and nothing here keeps the two in step.
    private boolean priceHistorySet;
    private Map<Integer, ? extends OfferApiDTO> priorityOffers;
    private ProductApiDTO product;
    private List<String> productAttributeTags;
    private List<String> productEans;
    private String reviewSubtitle;
    private ShareInfoDTO shareInfo;
    private String shortNameForAttributeTags;
    private String synopsis;
    private List<MediaUrlDTO> videos;
    private WarningDTO warning;

    // categoryId and categoryName also appear on each OfferApiDTO, and setCategoryId changes only
    // this copy.
    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ExpertDTO getExpert() {
        return expert;
    }

    public ProductApiDTO getProduct() {
        return product;
    }

    public ShareInfoDTO getShareInfo() {
        return shareInfo;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setExpert(ExpertDTO expert) {
        this.expert = expert;
    }

    // Sets only the avatar string; the ExpertDTO set through setExpert is a separate object and is
    // not updated.
    public void setExpertAvatar(String expertAvatar) {
        this.expertAvatar = expertAvatar;
    }

    public void setProduct(ProductApiDTO product) {
        this.product = product;
    }
}
