/*
 * Contract for a view whose content can be shown, hidden, refreshed and titled.
 */
package loading;

public interface ContentView {

    void showContent();

    void hideContent();

    String getTitle();

    void refresh();
}
