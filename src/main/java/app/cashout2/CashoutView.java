package app.cashout2;

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest;

public interface CashoutView {
    /**
     * Reports whether the view is attached, so callers can skip updates once it is gone.
     */
    boolean isAdded();

    void setButtonEnabled(boolean enabled);

    void setLoadingMode(boolean loading);

    void showCashoutDetails(CashoutRequest cashoutRequest);

    void showErrorMessage(String message);

    void showCpfConfirmation(CashoutRequest cashoutRequest);

    void showSuccess();
}
