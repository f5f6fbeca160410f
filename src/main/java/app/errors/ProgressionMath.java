/*
 * Computes the last value an arithmetic progression from start actually reaches before passing
 * end, in int and long forms. Each public method shifts end back toward start by the offset of end
 * from start modulo the step. A zero step throws, and an empty range returns end unchanged.
 */
package app.errors;

public abstract class ProgressionMath {

    public static final int lastElement(int start, int end, int step) {
        int difference;
        if (step > 0) {
            if (start < end) {
                // Example: start 0, end 10, step 3 gives a difference of 1, so the result is 9.
                // With start 1 the difference is 0 and the result is 10.
                difference = differenceModulo(end, start, step);
                end -= difference;
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (start > end) {
                // Example: start 10, end 0, step -3 gives a difference of 1, so end becomes 1,
                // which is the last value of 10, 7, 4, 1.
                difference = differenceModulo(start, end, -step);
                end += difference;
            }
        }

        return end;
    }

    public static final long lastElementLong(long start, long end, long step) {
        long difference;
        if (step > (long)0) {
            if (start < end) {
                difference = differenceModuloLong(end, start, step);
                end -= difference;
            }
        } else {
            if (step >= (long)0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (start > end) {
                difference = differenceModuloLong(start, end, -step);
                end += difference;
            }
        }

        return end;
    }

    /**
     * Reducing each value first keeps val1 - val2 within the step's range, so the subtraction
     * cannot overflow the way end - start could.
     */
    private static final int differenceModulo(int value1, int value2, int step) {
        int val1 = modulo(value1, step);
        int val2 = modulo(value2, step);
        return modulo(val1 - val2, step);
    }

    private static final long differenceModuloLong(long value1, long value2, long step) {
        long val1 = moduloLong(value1, step);
        long val2 = moduloLong(value2, step);
        return moduloLong(val1 - val2, step);
    }

    private static final int modulo(int value, int divisor) {
        int remainder = value % divisor;
        // Java's % keeps the sign of the dividend, so -2 % 3 is -2, and adding the divisor gives
        // 1.
        return remainder >= 0 ? remainder : remainder + divisor;
    }

    private static final long moduloLong(long value, long divisor) {
        long remainder = value % divisor;
        return remainder >= 0L ? remainder : remainder + divisor;
    }
}
