package app.components;

import android.os.Trace;

/**
 * Opens and closes named trace sections on the calling thread.
 */
final class ComponentTrace {
    private ComponentTrace() {
    }

    static void begin(String name) {
        Trace.beginSection(name);
    }

    static void end() {
        Trace.endSection();
    }
}
