/*
 * Immutable holder of two Integers; only the second is exposed, and either may be null.
 */
package app.ui;

public final class IntegerPair {
    private final Integer second;
    private final Integer first;

    public IntegerPair(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }

    public final Integer getSecond() {
        return second;
    }
}
