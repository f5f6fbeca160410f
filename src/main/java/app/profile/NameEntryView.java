package app.profile;

/**
 * Interface for views with name input
 * 
 */
public interface NameEntryView {
    void showTitle(String title);
    void showSubtitle(String subtitle);
    void hideKeyboard();
    void clearFields();
    /**
     * Reports whether the view can still take updates.
     */
    boolean isActive();
    void showSaving();
    void setName(String name);
    void showNameError(String message);
}
