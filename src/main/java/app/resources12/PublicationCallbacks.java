/*
 * Declares the calls made on a publication screen: two progress toggles, an error switch, an
 * attachment check and fourteen show methods, each handed the whole PublicationBody rather than a
 * slice of it.
 */
package app.resources12;

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody;

/**
 * Callbacks for a screen that shows publications: progress, the error view and one section per
 * component type.
 */
public interface PublicationCallbacks {
    void hideProgress();

    void showProgress();

    /**
     * Has the same signature as Fragment.isAdded, so a Fragment subclass implementing this
     * interface satisfies it with the inherited method.
     */
    boolean isAdded();

    void showError();

    void showOffers(PublicationBody publication);

    void showVideos(PublicationBody publication);

    void showCashbackHighlight(PublicationBody publication);

    void showFaq(PublicationBody publication);

    void showImage(PublicationBody publication);

    void showText(PublicationBody publication);

    void showBanners(PublicationBody publication);

    void showOfferShowcase(PublicationBody publication);

    void showImageDivider(PublicationBody publication);

    void showArticles(PublicationBody publication);

    void showProducts(PublicationBody publication);

    void showCashback(PublicationBody publication);

    void showProductHighlight(PublicationBody publication);

    void showHero(PublicationBody publication);
}
