package app.cashout;

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest;

/**
 * Screen contract for the cashout overview: each destination section (agency, bank, account, CPF)
 * is shown or hidden through its own call.
 */
public interface CashoutView {
    void showAgency(String agency);
    void showValue(java.math.BigDecimal amount);

    void hideAccount();

    void showCashoutSuccess(CashoutRequest cashoutRequest);

    void hideAgency();

    void showCpf(String cpf);

    void hideBank();

    void showCashoutError(String error);

    void showBank(String bankName);

    void hideCpf();

    void setLoadingVisible(boolean visible);

    void showAccount(String accountType, String account);
}
