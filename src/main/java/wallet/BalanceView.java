/*
 * Void callbacks for a balance screen; setBalance takes a boxed Float, so null can reach it.
 */
package wallet;

public interface BalanceView {
    void setBalance(Float balance);
    void setBusy(boolean busy);
    void finish();
    void showEmpty();
    void showError();
    void hideBanner();
    void dismiss();
    void showNotice();
    void hideNotice();
    void onReset();
    void hideEmpty();
}
