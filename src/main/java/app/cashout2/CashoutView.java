/*
 * Callbacks a cashout screen implements so other code can toggle progress and the continue button,
 * and show request details, errors, CPF confirmation or the key form.
 */
package app.cashout2;

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest;

public interface CashoutView {
    boolean isAdded();

    void setProgressVisible(boolean visible);

    void setContinueEnabled(boolean enabled);

    void showCashoutDetails(CashoutRequest cashoutRequest);

    void showErrorMessage(String message);

    void showCpfConfirmation(CashoutRequest cashoutRequest);

    void showKeyForm();
}
