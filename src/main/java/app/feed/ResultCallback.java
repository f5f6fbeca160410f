package app.feed;

/**
 * Two-outcome callback. Neither method carries a result or an error value.
 */
public interface ResultCallback {
    void onSuccess2();

    void onFailure2();
}
