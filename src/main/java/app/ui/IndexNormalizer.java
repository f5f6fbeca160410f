/*
 * Maps 1, 2 and 3 to themselves and every other int, including negatives, to 0.
 */
package app.ui;

public abstract class IndexNormalizer {

    public static int normalizeIndex(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        return value == 3 ? 3 : 0;
    }
}
