/*
 * Contract for loading the alert that belongs to a given product id.
 */
package app.alert;

public interface AlertPresenter {
    void loadAlert(int productId);
}
