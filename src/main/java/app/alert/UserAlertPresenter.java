/*
 * Loads a product's alert from the UserAlertRepository singleton and tells the view either its
 * price as currency text or that no alert exists.
 */
package app.alert;

import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository;

import app.format.FormatUtils;

public final class UserAlertPresenter implements AlertPresenter {
    private Integer alertId;
    private final AlertView view;

    public UserAlertPresenter(AlertView alertView) {
        this.view = alertView;
    }

    private final void showValue(Double priceValue) {
        String text = FormatUtils.instance.formatCurrencyDefault(priceValue, null);
        AlertView alertView = this.view;
        // The view may be null, since the constructor stores whatever it is given; in that case
        // both callbacks are skipped.
        if (alertView != null) {
            alertView.showText(text);
        }
    }

    @Override
    public void loadAlert(final int productId) {
        this.alertId = Integer.valueOf(productId);
        UserAlertRepository repository = UserAlertRepository.INSTANCE;

        // getPrice is reached only when hasAlert reports an alert for productId.
        if (repository.hasAlert(productId)) {
            showValue(repository.getPrice(productId));
        } else {
            notifyEmpty();
        }
    }

    private final void notifyEmpty() {
        AlertView alertView = this.view;
        if (alertView != null) {
            alertView.onEmpty();
        }
    }
}
