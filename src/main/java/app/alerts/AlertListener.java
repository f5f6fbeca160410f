/*
 * Callback contract for refreshing, changing price alerts and removing alerts.
 */
package app.alerts;

public interface AlertListener {
    void onRefresh();

    void onPriceAlertChanged(int id, boolean state, Double price, Double minPrice);

    void onAlertRemoved(int id);
}
