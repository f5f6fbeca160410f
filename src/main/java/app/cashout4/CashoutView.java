package app.cashout4;

/**
 * Handles the state of the current cashout screen
 */
public interface CashoutView {
    /**
     * Shows the link to the cashout's receipt
     */
    void showReceipt();

    /**
     * Hides the link to the cashout's receipt
     */
    void hideReceipt();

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
