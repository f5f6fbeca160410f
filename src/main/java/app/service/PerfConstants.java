/*
 * Fixed metadata for the performance library: a version string, a library name and a Boolean
 * disabled flag set false.
 */
package app.service;

public abstract class PerfConstants {

    public static final Boolean DISABLED;
    public static final String VERSION;
    public static final String LIBRARY_NAME;

    static {
        VERSION = "20.4.0";
        LIBRARY_NAME = "FIREPERF";
        DISABLED = Boolean.FALSE;
    }
}
