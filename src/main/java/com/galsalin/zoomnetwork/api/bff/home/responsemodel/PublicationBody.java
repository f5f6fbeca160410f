/*
 * One component of a published page, modelled as a single shape shared by every component kind.
 * Gson fills whichever fields that component's JSON carries and leaves the rest null. getType,
 * read from the __component key, names the kind. Several keys differ only by letter case (items
 * and Items, cards and Cards) and map to different fields, because Gson matches names
 * case-sensitively.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.galsalin.zoomnetwork.sharedenumerations.PublicationsType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PublicationBody implements Serializable {

    private String content;

    private String productId;

    /**
     * The lower-case items key holds offer references; the capitalized Items key holds banners
     * instead.
     */
    @SerializedName("items")
    private List<PublicationOfferList> offerList;

    private String storeId;

    /**
     * Defaults to UNKNOW when the JSON has no __component key, because the field initializer runs
     * in the implicit no-argument constructor before Gson sets fields.
     */
    @SerializedName("__component")
    @NotNull
    private final PublicationsType type = PublicationsType.UNKNOW;

    private String heading;

    @SerializedName("hero")
    private List<PublicationHero> heroBanners;

    /**
     * Item entries use a combined element type that carries both hero fields and hotlink fields;
     * whichever the JSON supplies are set.
     */
    @SerializedName("Item")
    private List<PublicationHeroOrHotlink> hotlinksOrHero;

    @SerializedName("Items")
    private List<PublicationBanner> banners;

    /**
     * Capitalized Cards holds articles, while lower-case cards holds cashback cards.
     */
    @SerializedName("Cards")
    private List<PublicationArticles> articles;

    @SerializedName("Videos")
    private List<PublicationVideos> videos;

    private String id;

    /**
     * Accepts either title or Title as the key; subtitle works the same way, and title is the name
     * used when writing JSON.
     */
    @SerializedName(alternate = {"Title"}, value = "title")
    private String title;

    @SerializedName(alternate = {"Subtitle"}, value = "subtitle")
    private String subtitle;

    private PublicationImage image;

    private PublicationSearchRail searchParametersZsearch;

    /**
     * Here the capitalized LeadChannel is the primary name and leadChannel the alternate, the
     * reverse of title and subtitle; serialization writes LeadChannel.
     */
    @SerializedName(alternate = {"leadChannel"}, value = "LeadChannel")
    private String leadChannel;

    private String leadLink;

    /**
     * The snake_case key mobile_image is primary, and mobileImage is accepted as an alternate.
     */
    @SerializedName(alternate = {"mobileImage"}, value = "mobile_image")
    private PublicationImage mobileImage;

    @SerializedName(alternate = {"SectionHeader"}, value = "sectionHeader")
    private PublicationSection sectionHeader;

    /**
     * Kept under its snake_case name; it is read through getOfferProductId.
     */
    private String offer_product_id;

    private List<FaqQuestion> questions;

    private List<DisclaimerItem> disclaimerItem;

    /**
     * The lower-case cards key feeds cashback cards, separate from the article cards above.
     */
    @SerializedName(value = "cards")
    private List<PublicationCashback> cashbackCards;

    @SerializedName(value = "stories")
    private Stories stories;

    @SerializedName("RankingItems")
    private List<RankingSection> ranking;

    public final PublicationsType getType() {
        return type;
    }

    /**
     * Replaces the whole article list reference; passing null clears it.
     */
    public final void setArticles(List<PublicationArticles> list) {
        articles = list;
    }

    public final List<PublicationArticles> getArticles() {
        return articles;
    }

    public final List<PublicationBanner> getBanners() {
        return banners;
    }

    public final List<PublicationCashback> getCashbackCards() {
        return cashbackCards;
    }

    public final String getContent() {
        return content;
    }

    public final List<DisclaimerItem> getDisclaimerItem() {
        return disclaimerItem;
    }

    public final String getHeading() {
        return heading;
    }

    public final List<PublicationHero> getHeroBanners() {
        return heroBanners;
    }

    public final List<PublicationHeroOrHotlink> getHotlinksOrHero() {
        return hotlinksOrHero;
    }

    public final String getId() {
        return id;
    }

    public final PublicationImage getImage() {
        return image;
    }

    public final String getLeadChannel() {
        return leadChannel;
    }

    public final String getLeadLink() {
        return leadLink;
    }

    public final PublicationImage getMobileImage() {
        return mobileImage;
    }

    public final List<PublicationOfferList> getOfferList() {
        return offerList;
    }

    public final String getOfferProductId() {
        return offer_product_id;
    }

    public final String getProductId() {
        return productId;
    }

    public final List<FaqQuestion> getQuestions() {
        return questions;
    }

    public final List<RankingSection> getRanking() {
        return ranking;
    }

    public final PublicationSearchRail getSearchParametersZsearch() {
        return searchParametersZsearch;
    }

    public final PublicationSection getSectionHeader() {
        return sectionHeader;
    }

    public final String getStoreId() {
        return storeId;
    }

    public final Stories getStories() {
        return stories;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return title;
    }

    public final List<PublicationVideos> getVideos() {
        return videos;
    }

    /**
     * The only other setter besides setArticles, overwriting whatever value Gson read from either
     * lead-channel key.
     */
    public final void setLeadChannel(String str) {
        leadChannel = str;
    }
}
