/*
 * Static facade whose two methods forward unchanged to ThrowablesBase, so behaviour on null or
 * failure is whatever that class does.
 */
package app.lazy;

public abstract class Throwables extends ThrowablesBase {
    public static String stackTraceToString(Throwable throwable) {
        return ThrowablesBase.stackTraceToString(throwable);
    }

    public static void addSuppressed(Throwable throwable, Throwable cause) {
        ThrowablesBase.addSuppressed(throwable, cause);
    }
}
