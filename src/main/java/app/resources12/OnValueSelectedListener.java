package app.resources12;

/**
 * Gets the chosen item's display label and its key.
 */
public interface OnValueSelectedListener {
    void onSelected(String label, String key);
}
