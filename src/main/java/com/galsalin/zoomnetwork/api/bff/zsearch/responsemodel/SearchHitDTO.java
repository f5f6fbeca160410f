/*
 * Response model for one search result, carrying display data, pricing, merchant and category
 * data, tags, restrictions and nested enrichment and video payloads. Most members are plain
 * getters and setters; the only logic is getVideoUrl, which reads a global feature flag on each
 * call to pick its source: with the flag on it reads the video URL of buscape_enrichment,
 * otherwise the external id of the first video under zoom_videos. Six fields are read by Gson
 * through RestQLJsonAdapter via @JsonAdapter, and since no field carries @SerializedName, Gson's
 * default naming takes the snake_case field names such as price_tip_month as the JSON keys.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPriceSuggestionDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductVideosDTO;
import com.galsalin.zoomnetwork.api.price.responsemodel.InstallmentDTO;
import com.galsalin.zoomnetwork.api.tags.TagDTO;
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO;
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO;
import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import app.format.FeatureFlags;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;

/**
 * Not final, unlike the sibling DTOs, but every accessor is final, so a subclass cannot change
 * what any getter or setter does.
 */
public class SearchHitDTO implements Serializable {

    /*
        Melhor oferta vinculada ao resultado
    */
    public static final class SearchHitBestOffer implements Serializable{

        /**
         * ID da melhor oferta vinculada ao resultado
         **/
        private String id;

        /**
         * The best-offer holder has no setters and no constructor arguments, so id, merchantId and
         * merchantName can only be set by reflection, as Gson deserialization does.
         */
        public final String getId() {
            return this.id;
        }

        /**
         * ID do Merchant
         */
        private String merchantId;

        public final String getMerchantId() {
            return this.merchantId;
        }

        /**
         * nome do Merchant
         */
        private String merchantName;

        public final String getMerchantName() {
            return this.merchantName;
        }

    }

    /** ID do resultado */
    private String objectId;

    /** Nome do resultado */
    private String name;

    /** nome curto do resultado */
    private String shortName;

    /** Tipo do resultado */
    private SearchItemTypeDTO type;

    /** Imagem do resultado */
    private String image;

    /** Preço do resultado*/
    private double price;

    /** Caminho do resultado*/
    private String url;

    /** Quantidade de ofertas*/
    private int storeCount;

    /** Parcelamento do resultado*/
    private InstallmentDTO installments;

    /** Posição do resultado*/
    private Integer position;

    /** Rating resultado */
    private float rating;

    /** Selo de cupom do resultado */
    private CouponLabelDTO couponLabel;

    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPriceSuggestionDTO price_tip_month;

    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPriceSuggestionDTO price_tip_days;

    /**
     * Only buscape_enrichment feeds getVideoUrl, and only while the enrichment-video flag is on;
     * zoom_enrichment below is not read by it.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageProductDTO.ExpertReview buscape_enrichment;

    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageProductDTO.ExpertReview zoom_enrichment;

    /**
     * Source for getVideoUrl when the flag is off; only element 0 and the first video embedded in
     * it are consulted.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private List<ProductVideosDTO.ProductPageVideosResultDTO> zoom_videos;

    /*
        Melhor oferta vinculada ao resultado
    */
    private SearchHitBestOffer bestOffer;

    /** Stamps list **/
    private List<? extends SearchStampDTO> stamps;

    /**
     * Primitive, so a hit whose data lacks this value reads as false rather than null.
     */
    private boolean marketplace;

    /** Id de origem do resultado */
    private String sourceId;

    /**
     * Desconto de Shipping
     */
    private ShippingLabelDTO shippingLabel;

    /**
     * Id da loja
     */
    private String merchantId;

    /**
     * Nome da loja
     */
    private String merchantName;

    /**
     * Boxed, unlike price and storeCount, so a hit without this value reads as null; callers that
     * unbox it must handle null.
     */
    private Integer loweringPercentage;

    /**
     * Quantidade de comentários
     */
    private int countOfComments;

    /**
     * Cashback
     */
    private ProductPageOffersDTO.Cashback cashback;

    /**
     * ID da categoria
     */
    private String categoryId;

    /**
     * Nome da categoria
     */
    private String categoryName;

    /** Tags */
    private HashMap<String, List<TagDTO>> productTags;

    /**
     * Declared with a wildcard so setRestrictions accepts a set of any subtype; getRestrictions
     * casts it back to Set<SearchItemRestrictionsDTO>.
     */
    private Set<? extends SearchItemRestrictionsDTO> restrictions;

    /**
     * Wraps the rank number in its own object read through RestQLJsonAdapter; getRanking returns
     * that wrapper, not the number.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private SearchRanking ranking;

    /**
     * Retorna a url do video apenas quando ela não está vazia; caso contrário, null.
     */
    public final String getVideoUrl() {

        // The flag is read on every call, so the same hit can answer from a different source if
        // the flag changes between calls.
        boolean useEnrichmentVideo = FeatureFlags.INSTANCE.isEnrichmentVideoEnabled();
        if (useEnrichmentVideo) {
            // Flag on: the result is the enrichment's video URL, or null when the enrichment is
            // absent or its URL is null, empty or whitespace only, as judged by the Kotlin
            // standard library's StringsKt.isBlank.
            ProductPageProductDTO.ExpertReview enrichment = this.buscape_enrichment;
            String refetchedUrl = null;
            String result = null;
            String videoUrl = null;

            if (enrichment != null) {
                videoUrl = enrichment.getVideoUrl();
            }
            // Example: a URL of two spaces is non-null but blank, so result stays null and null is
            // returned.
            if (videoUrl != null && !StringsKt.isBlank(videoUrl)) {
                // The URL is read a second time and that second read is returned, not the checked
                // videoUrl.
                enrichment = this.buscape_enrichment;

                if (enrichment != null) {
                    refetchedUrl = enrichment.getVideoUrl();
                }

                result = refetchedUrl;
            }

            return result;
        } else {
            // Flag off: walks zoom_videos element 0, its embedded holder, then that holder's first
            // video, and takes its external id; a null or empty level anywhere on that path leaves
            // externalId null, so the method returns null.
            List<ProductVideosDTO.ProductPageVideosResultDTO> videos = this.zoom_videos;
            String result = null;
            String externalId = null;

            if (videos != null && !videos.isEmpty()) {
                // Only the first result is read. If the list is present but empty, the result
                // is null.
                ProductVideosDTO.ProductPageVideosResultDTO firstResult = videos.get(0);

                if (firstResult != null) {

                    ProductVideosDTO.ProductPageVideosDTO innerList = firstResult.getEmbedded();
                    if (innerList != null) {

                        List<ProductVideosDTO.ProdPageVideos> videosList = innerList.getVideos();
                        if (videosList != null && !videosList.isEmpty()) {

                            // The same applies here: only the first video counts, and an empty
                            // list gives null.
                            ProductVideosDTO.ProdPageVideos videoInfo = videosList.get(0);
                            if (videoInfo != null) {
                                externalId = videoInfo.getExternalId();
                            }
                        }
                    }
                }
            }

            // Only a non-blank id is returned; e.g. an external id of "" or " " ends with null.
            if (externalId != null && !StringsKt.isBlank(externalId)) {
                // Walks the same path again without the isEmpty checks; getting here already
                // needed both lists to be non-empty in the first walk, so get(0) succeeds as long
                // as the lists are not changed in between.
                videos = this.zoom_videos;

                if (videos != null) {
                    ProductVideosDTO.ProductPageVideosResultDTO firstResult2 = videos.get(0);

                    if (firstResult2 != null) {

                        ProductVideosDTO.ProductPageVideosDTO innerList = firstResult2.getEmbedded();
                        if (innerList != null) {

                            List<ProductVideosDTO.ProdPageVideos> videosList2 = innerList.getVideos();
                            if (videosList2 != null) {

                                ProductVideosDTO.ProdPageVideos videoInfo2 = videosList2.get(0);
                                if (videoInfo2 != null) {

                                    // Returns this second read of the id, not the externalId value
                                    // that was checked.
                                    result = videoInfo2.getExternalId();
                                }
                            }
                        }
                    }
                }
            }

            return result;
        }
    }


    /**
     * bestOffer, like objectId, shortName, url, position, rating and loweringPercentage, has no
     * setter, so it is only filled from outside by reflection, as in Gson deserialization.
     */
    public final SearchHitBestOffer getBestOffer() {
        return this.bestOffer;
    }

    public final ProductPageProductDTO.ExpertReview getBuscape_enrichment() {
        return this.buscape_enrichment;
    }

    public final ProductPageOffersDTO.Cashback getCashback() {
        return this.cashback;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final int getCountOfComments() {
        return this.countOfComments;
    }

    public final CouponLabelDTO getCouponLabel() {
        return this.couponLabel;
    }

    public final String getImage() {
        return this.image;
    }

    public final InstallmentDTO getInstallments() {
        return this.installments;
    }

    public final Integer getLoweringPercentage() {
        return this.loweringPercentage;
    }

    public final boolean getMarketplace() {
        return this.marketplace;
    }

    public final String getMerchantId() {
        return this.merchantId;
    }

    public final String getMerchantName() {
        return this.merchantName;
    }

    public final String getName() {
        return this.name;
    }

    public final String getObjectId() {
        return this.objectId;
    }

    /**
     * Boxed, so it is null when the source gives no position.
     */
    public final Integer getPosition() {
        return this.position;
    }

    /**
     * Primitive double, so an absent price reads as 0.0 and cannot be told apart from a real zero.
     */
    public final double getPrice() {
        return this.price;
    }

    public final ProductPriceSuggestionDTO getPrice_tip_days() {
        return this.price_tip_days;
    }

    public final ProductPriceSuggestionDTO getPrice_tip_month() {
        return this.price_tip_month;
    }

    /**
     * Returns the stored map itself, so callers that change it change this hit's tags.
     */
    public final HashMap<String, List<TagDTO>> getProductTags() {
        return this.productTags;
    }

    public final SearchRanking getRanking() {
        return this.ranking;
    }

    /**
     * Primitive float, so an absent rating reads as 0.0.
     */
    public final float getRating() {
        return this.rating;
    }

    /**
     * Unchecked cast of the wildcard-typed field; the stored set itself is returned, not a copy.
     */
    public final Set<SearchItemRestrictionsDTO> getRestrictions() {
        return (Set<SearchItemRestrictionsDTO>) this.restrictions;
    }

    public final ShippingLabelDTO getShippingLabel() {
        return this.shippingLabel;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    /** @return {@link #stamps} */
    public final List<SearchStampDTO> getStamps() {
        // Unchecked cast like getRestrictions: a list of a SearchStampDTO subtype given to
        // setStamps comes back typed as List<SearchStampDTO>, so inserting another subtype through
        // it would break code still holding the original typed list.
        return (List<SearchStampDTO>) this.stamps;
    }
    public final int getStoreCount() {
        return this.storeCount;
    }

    public final SearchItemTypeDTO getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final ProductPageProductDTO.ExpertReview getZoom_enrichment() {
        return this.zoom_enrichment;
    }

    public final List<ProductVideosDTO.ProductPageVideosResultDTO> getZoom_videos() {
        return this.zoom_videos;
    }

    /**
     * Replacing this changes what getVideoUrl returns while the enrichment-video flag is on.
     */
    public final void setBuscape_enrichment(ProductPageProductDTO.ExpertReview buscape_enrichment) {
        this.buscape_enrichment = buscape_enrichment;
    }

    public final void setCashback(ProductPageOffersDTO.Cashback cashback) {
        this.cashback = cashback;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setCountOfComments(int countOfComments) {
        this.countOfComments = countOfComments;
    }

    public final void setCouponLabel(CouponLabelDTO couponLabel) {
        this.couponLabel = couponLabel;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setInstallments(InstallmentDTO installments) {
        this.installments = installments;
    }

    public final void setMarketplace(boolean marketplace) {
        this.marketplace = marketplace;
    }

    public final void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public final void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setPrice_tip_days(ProductPriceSuggestionDTO price_tip_days) {
        this.price_tip_days = price_tip_days;
    }

    public final void setPrice_tip_month(ProductPriceSuggestionDTO price_tip_month) {
        this.price_tip_month = price_tip_month;
    }

    public final void setProductTags(HashMap<String, List<TagDTO>> productTags) {
        this.productTags = productTags;
    }

    public final void setRanking(SearchRanking ranking) {
        this.ranking = ranking;
    }

    public final void setRestrictions(Set<? extends SearchItemRestrictionsDTO> restrictions) {
        this.restrictions = restrictions;
    }

    public final void setShippingLabel(ShippingLabelDTO shippingLabel) {
        this.shippingLabel = shippingLabel;
    }

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /** @param stamps - lista de stamps */
    public final void setStamps(List<? extends SearchStampDTO> stamps) {
        this.stamps = stamps;
    }

    public final void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public final void setType(SearchItemTypeDTO type) {
        this.type = type;
    }

    public final void setZoom_enrichment(ProductPageProductDTO.ExpertReview zoom_enrichment) {
        this.zoom_enrichment = zoom_enrichment;
    }

    /**
     * Replacing this list changes what getVideoUrl returns while the flag is off; an empty list
     * makes it return null.
     */
    public final void setZoom_videos(List<ProductVideosDTO.ProductPageVideosResultDTO> zoom_videos) {
        this.zoom_videos = zoom_videos;
    }
}
