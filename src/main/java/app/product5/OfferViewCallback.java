/*
 * Callbacks to show an offer as identified or not, set its image, or reset.
 */
package app.product5;

public interface OfferViewCallback {
    void setIdentified(String imageUrl, String title);
    void setOfferImage(String offerImage);
    void setNotIdentified(String errorTitle, String errorSubtitle);
    void onReset();
}
