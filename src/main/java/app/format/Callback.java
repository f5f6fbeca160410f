package app.format;

/**
 * Receives values and messages, then onComplete when the work ends.
 */
public interface Callback {
    void onValue(final Object value);
    void onMessage(final String message);
    void onComplete();
}
