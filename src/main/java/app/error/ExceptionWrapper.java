package app.error;

/**
 * Turns any Throwable into an unchecked one so it can be rethrown.
 */
public final class ExceptionWrapper {
    private ExceptionWrapper() {
    }

    /**
     * Errors are thrown as they are; runtime exceptions are returned as they are; anything else is
     * wrapped in a RuntimeException.
     */
    public static RuntimeException wrap(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
