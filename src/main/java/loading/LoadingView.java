/*
 * Contract for a view that shows a loading or empty state, or is dismissed.
 */
package loading;

public interface LoadingView {

    void showEmpty();

    void dismiss();

    void showLoading();
}
