/*
 * Lazily creates one shared TimeSource backed by the system clock; now returns milliseconds since
 * the Unix epoch.
 */
package app.time;

public class SystemTimeSource implements TimeSource {
    private static SystemTimeSource instance;
    public static SystemTimeSource getInstance() {
        if(instance == null) instance = new SystemTimeSource();
        return instance;
    }

    private SystemTimeSource() {

    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
