/*
 * A mutable holder with one getter and one setter per field and no logic between them, so each
 * setter stores exactly what it is given.
 */
package app.leads;

/**
 * The offer a lead went to, as the lead trackers report it.
 */
public class LeadData {

    private int categoryId;
    private int offerId;
    private String name;
    /**
     * categoryId and offerId read as 0 when never set, while productId is boxed and, like name and
     * storeName, stays null until set.
     */
    private Integer productId;
    private String storeName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
