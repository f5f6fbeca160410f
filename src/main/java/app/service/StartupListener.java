/*
 * Forwards the pa.a.a_2 callback a() to the static PerformanceMonitor.onAppStarted().
 */
package app.service;

public final class StartupListener implements pa.a.a_2 {
    @Override
    public void a() {
        PerformanceMonitor.onAppStarted();
    }
}
