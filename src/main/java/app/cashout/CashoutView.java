package app.cashout;

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest;

/**
 * Screen contract for the cashout flow, with address and amount errors reported through separate
 * calls.
 */
public interface CashoutView {
    void showTitle(String title);
    void showValue(java.math.BigDecimal amount);

    void onCancel();

    void submitCashout(CashoutRequest cashoutRequest);

    void showForm();

    void showMessage(String message);

    void hideProgress();

    void showAddressError(String cause);

    void showAmountError(String cause);

    void showCashoutDone();

    void setSubmitEnabled(boolean enabled);

    void showDialog(String title, String address);
}
