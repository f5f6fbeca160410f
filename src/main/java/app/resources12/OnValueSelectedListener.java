package app.resources12;

/**
 * Gets the landing page's term and its lead channel (null when none).
 */
public interface OnValueSelectedListener {
    void onSelected(String term, String leadChannel);
}
