/*
 * Model for one feed item's content: text, images, merchant data, coupon and cashback figures, and
 * video thumbnails. Nearly all setters are private, so the class exposes read-only fields plus two
 * derived values. finalUrl picks a single link from url or the per-brand urls. publishedLabel
 * turns publishedAt into a display string. Equality, hashing and toString cover every stored
 * field, including the private ones.
 */
package com.galsalin.zoomnetwork.api.feed.responsemodel

import com.google.gson.annotations.SerializedName
import app.format.FormatUtils
import com.galsalin.zoomnetwork.util.Defs
import java.util.Date

class FeedDataResponse {
    var title: String? = null
        private set
    var subtitle: String? = null
        private set
    var imageurl: String? = null
        private  set
    /**
     * Gson fills categoryName from the JSON key tagname, so renaming the property would not change
     * the key it reads.
     */
    @SerializedName("tagname")
    var categoryName: String? = null
        private set
    /**
     * urls and url have no getters; code outside the class reaches them only through finalUrl.
     */
    private var urls: FeedArticleUrls? = null
    private var url: String? = null
    var backgroundimage: String? = null
        private set
    var productImages: List<String>? = null
        private set
    var productImage: String? = null
        private set
    var color: String? = null
        private set
    var videoId: String? = null
        private set
    var merchantId: String? = null
        private set
    var merchantName: String? = null
        private set
    var merchantImage: String? = null
        private set
    var text: String? = null
        private set
    /**
     * gaLabel is read only by equals, hashCode and toString.
     */
    private var gaLabel: String? = null
    var imageMobile: String? = null
        private set
    /**
     * couponCount and cashbackPercentApp are nullable, so a missing value stays null rather than
     * becoming 0.
     */
    var couponCount: Int ?= null
        private set
    var cashbackPercentApp: Float ?= null
        private set

    /**
     * A non-blank url always wins. Otherwise the link comes from urls: buscape when
     * Defs.isSecondBrandBuild() is true, zoom when it is false. For example, url of "  " with
     * urls.zoom "a" gives "a" on a build that is not the second brand. The result is null when
     * urls is null or the chosen field is null.
     */
    val finalUrl: String?
        get() {
            url?.let {
                if (it.isNotBlank()) {
                    return url
                }
            }

            return urls?.let {
                if (Defs.isSecondBrandBuild()) it.buscape else it.zoom
            }

        }


    /**
     * publishedAt is private and reaches callers only as the label built below.
     */
    private var publishedAt: Date? = null
    var thumbnails: FeedVideoThumbnailsUrls? = null
        private set

    /**
     * With a date, the label is "Artigo - " followed by FormatUtils.formatMonthDayAbbrev of that
     * date; without a date it is null.
     */
    val publishedLabel: String?
        get() {
            publishedAt?.let {
                return "Artigo - ${FormatUtils.formatMonthDayAbbrev(it)}"
            }
            return null
        }

    /**
     * All 21 stored fields are compared, and urls and thumbnails use their own equals. The derived
     * finalUrl and publishedLabel are not compared directly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedDataResponse) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (imageurl != other.imageurl) return false
        if (categoryName != other.categoryName) return false
        if (urls != other.urls) return false
        if (backgroundimage != other.backgroundimage) return false
        if (productImages != other.productImages) return false
        if (productImage != other.productImage) return false
        if (color != other.color) return false
        if (videoId != other.videoId) return false
        if (url != other.url) return false
        if (publishedAt != other.publishedAt) return false
        if (thumbnails != other.thumbnails) return false
        if (merchantId != other.merchantId) return false
        if (merchantName != other.merchantName) return false
        if (merchantImage != other.merchantImage) return false
        if (text != other.text) return false
        if (gaLabel != other.gaLabel) return false
        if (imageMobile != other.imageMobile) return false
        if (couponCount != other.couponCount) return false
        if (cashbackPercentApp != other.cashbackPercentApp) return false

        return true
    }

    /**
     * The hash uses the same fields as equals, so equal objects hash equally. Null fields add 0
     * before each multiply by 31.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (imageurl?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (urls?.hashCode() ?: 0)
        result = 31 * result + (backgroundimage?.hashCode() ?: 0)
        // A list's hash depends on its elements and their order, matching how List equality works
        // in equals.
        result = 31 * result + (productImages?.hashCode() ?: 0)
        result = 31 * result + (productImage?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (videoId?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (publishedAt?.hashCode() ?: 0)
        result = 31 * result + (thumbnails?.hashCode() ?: 0)
        result = 31 * result + (merchantId?.hashCode() ?: 0)
        result = 31 * result + (merchantName?.hashCode() ?: 0)
        result = 31 * result + (merchantImage?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (gaLabel?.hashCode() ?: 0)
        result = 31 * result + (imageMobile?.hashCode() ?: 0)
        result = 31 * result + (couponCount?.hashCode() ?: 0)
        result = 31 * result + (cashbackPercentApp?.hashCode() ?: 0)
        return result
    }

    /**
     * The output includes private fields such as url, urls, gaLabel and publishedAt, which have no
     * public getters.
     */
    override fun toString(): String {
        return "FeedDataResponse(title=$title, subtitle=$subtitle, imageurl=$imageurl, categoryName=$categoryName, urls=$urls, backgroundimage=$backgroundimage, productImages=$productImages, productImage=$productImage, color=$color, videoId=$videoId, url=$url, publishedAt=$publishedAt, thumbnails=$thumbnails, merchantId=$merchantId, merchantName=$merchantName, merchantImage=$merchantImage, text=$text, gaLabel=$gaLabel, imageMobile=$imageMobile, couponCount=$couponCount, cashbackPercentApp=$cashbackPercentApp)"
    }


}
