package functional;

/**
 * Callback with no arguments and no result, run for effect.
 */
public interface Action {
    void run();
}
