/*
 * Carries one merchant offer for a product: ids, category, merchant and store, the price as a
 * number and as preformatted text, installments, the shipping label, cashback, promotion and
 * several URLs for opening the offer. Callers fill it through setters and read it through getters.
 * Fields with neither can only be filled reflectively, for example by Java serialization. The
 * class is not final, and ProductApiBasicDTO holds offers as lists and maps of its subtypes. Only
 * the readers of directUrl, imageUrl and price are final and cannot be overridden.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public class OfferApiDTO implements Serializable {

    // Object and boxed fields stay null when not supplied. Primitives such as categoryId, id,
    // merchantId, price and the boolean flags fall back to 0, 0.0 or false, so a zero id cannot be
    // told apart from a missing one.
    private AppliedPromotionDTO appliedPromotion;
    // Reuses the nested Cashback type of the product page offers response, so this model and that
    // response share one cashback shape.
    private ProductPageOffersDTO.Cashback cashback;
    private int categoryId;
    private String categoryName;
    private String combo;
    private String debugInfoCode;
    private String deeplinkToMerchantApp;
    private String directUrl;
    private String formattedParcelValue;
    private String formattedPrice;
    private String freeShippingLabel;
    private boolean hasCashPayment;
    private int id;
    private String imageUrl;
    private boolean isSuperStore;
    private Float loweringPercentual;
    private String merchant3pName;
    private int merchantId;
    private String merchantTrafficType;
    private Boolean mkp;
    private String name;
    private Integer numParcels;
    private List<OfferAttributeApiDTO> offerAttributes;
    private Double parcelValue;
    // As a primitive, price makes getPrice return 0.0 for an offer whose price was never set.
    // priceDecimal and formattedPrice are separate strings that nothing here derives from it.
    private double price;
    private String priceDecimal;
    private Integer productId;
    private String seal;
    private ShippingLabelDTO shippingLabel;
    private String storeLogoURL;
    private String storeName;
    private String url;
    private String urlWithArtificialAppParams;
    private Boolean useDeviceBrowser;

    // url and urlWithArtificialAppParams are stored independently, so setting one leaves the other
    // unchanged; a caller that reads both must set both.
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlWithArtificialAppParams(String urlWithArtificialAppParams) {
        this.urlWithArtificialAppParams = urlWithArtificialAppParams;
    }

    public ProductPageOffersDTO.Cashback getCashback() {
        return cashback;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDebugInfoCode() {
        return debugInfoCode;
    }

    public String getDeeplinkToMerchantApp() {
        return deeplinkToMerchantApp;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public Boolean getMkp() {
        return mkp;
    }

    public String getName() {
        return name;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlWithArtificialAppParams() {
        return urlWithArtificialAppParams;
    }

    public void setCashback(ProductPageOffersDTO.Cashback cashback) {
        this.cashback = cashback;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDebugInfoCode(String debugInfoCode) {
        this.debugInfoCode = debugInfoCode;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMkp(Boolean mkp) {
        this.mkp = mkp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    // Readers of the fields the converters fill
    public final String getDirectUrl() {
        return directUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final double getPrice() {
        return price;
    }
}
