/*
 * Four void callbacks for resetting, enabling or disabling, hiding and showing.
 */
package wallet;

public interface ToggleCallbacks {
    void reset();
    void setEnabled(boolean enabled);
    void hide();
    void show();
}
