package app.offers2;

import java.util.List;

/**
 * Receives either the loaded offers or an error message, as separate calls.
 */
public interface OfferListCallback {

    void onOffersLoaded(List offers);

    void onOfferError(String message);
}
