/*
 * Receives either the text to display for an alert or a notice that there is none.
 */
package app.alert;

public interface AlertView {
    void showText(String text);

    void onEmpty();
}
