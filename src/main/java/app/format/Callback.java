package app.format;

/**
 * Receives onLoading when a request starts, then its result as onValue or a failure as onMessage.
 */
public interface Callback {
    void onValue(final Object value);
    void onMessage(final String message);
    void onLoading();
}
