package app.cashout2;

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest;

public interface CashoutView {
    /**
     * Reports whether the view is attached, so callers can skip updates once it is gone.
     */
    boolean isAdded();

    void setButtonEnabled(boolean enabled);

    void setLoading(boolean loading);

    void showCashoutDetails(CashoutRequest cashoutRequest);

    void showError(String message);

    void showRequestResult(CashoutRequest cashoutRequest);

    void showSuccess();
}
