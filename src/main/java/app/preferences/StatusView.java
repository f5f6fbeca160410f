/*
 * View that shows or hides a loading state and can dismiss itself.
 */
package app.preferences;

public interface StatusView {

    void setLoading(boolean loading);

    void dismiss();
}
