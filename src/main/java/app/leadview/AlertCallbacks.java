/*
 * Declares the events a price-alert screen sends to its handler: creating, editing and removing an
 * alert, stepping or typing the target price, tracking a create, and initial setup with product,
 * lowest price and suggestion.
 */
package app.leadview;

import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO;

import app.events2.DialogStyle;

public interface AlertCallbacks {

    void onCreateAlert();

    void onTrackCreate(DialogStyle style);

    void onEditAlert();

    void onRemoveAlert();

    void onStepUp();

    void onStepDown();

    void onPriceChanged(Double newPrice);

    void onSetup(Integer productId, Double lowestPrice, PriceAlertSuggestionDTO suggestion);
}
