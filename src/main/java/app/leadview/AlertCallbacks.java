package app.leadview;

import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO;

import app.events2.DialogStyle;

public interface AlertCallbacks {

    void onStart();

    void onSelected(DialogStyle style);

    void onDismiss();

    void onCancel();

    void onRetry();

    void onConfirm();

    void onPriceChanged(Double newPrice);

    void onSuggestionPicked(Integer action, Double item, PriceAlertSuggestionDTO option);
}
