package app.cashout4;

/**
 * Handles the state of the current cashout screen
 */
public interface CashoutView {
    /**
     * Shows the loading indicator if the data is being fetched
     */
    void showLoading();

    /**
     * Hides the loading indicator if data is loaded successfully
     */
    void hideLoading();

    /**
     * Displays an error message if something goes wrong
     */
    void showError();

    /**
     * Hides error message
     */
    void hideError();

    /**
     * Displays error message in case of canceled cashout
     */
    void setCashoutCanceledText();

    /**
     * Displays message in case of pending cashout
     */
    void setCashoutPendingText();
}
