package app.lazy;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.errors.SuppressionHelper;

/**
 * Behind Throwables: the stack trace as text, and suppression through SuppressionHelper.
 */
class ThrowablesBase {
    private static final SuppressionHelper IMPLEMENTATIONS = new SuppressionHelper();

    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    public static void addSuppressed(Throwable throwable, Throwable cause) {
        // A throwable never suppresses itself.
        if (throwable != cause) {
            IMPLEMENTATIONS.addSuppressedSafely(throwable, cause);
        }
    }
}
