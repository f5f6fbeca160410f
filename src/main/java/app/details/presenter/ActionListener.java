/*
 * Callbacks for a field-value selection, a refresh request and dismissal.
 */
package app.details.presenter;

public interface ActionListener {

  void onSelect(final String field, final String value);

  void onRefresh();

  void onDismiss();
}
