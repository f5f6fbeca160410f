/*
 * Builds a PerformanceMonitor from seven bq.a sources: the constructor and create() only store
 * them, and get() reads one value from each, casts it to its concrete type and passes all seven in
 * a fixed order to createInitializer. Because createInitializer always calls the
 * PerformanceMonitor constructor, each get() call yields a new instance.
 */
package app.service;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class PerfInitializerFactory implements bq.a {
    /**
     * Each field is read only in get(), so a null source or one returning the wrong type fails
     * there with a NullPointerException or ClassCastException, not at construction.
     */
    private final bq.a firebaseApp;
    private final bq.a transportFactory;
    private final bq.a installations;
    private final bq.a gaugeTransportFactory;
    private final bq.a remoteConfigManager;
    private final bq.a configResolver;
    private final bq.a sessionManager;

    public PerfInitializerFactory(
            bq.a firebaseApp,
            bq.a transportFactory,
            bq.a installations,
            bq.a gaugeTransportFactory,
            bq.a remoteConfigManager,
            bq.a configResolver,
            bq.a sessionManager
    ) {
        this.firebaseApp = firebaseApp;
        this.transportFactory = transportFactory;
        this.installations = installations;
        this.gaugeTransportFactory = gaugeTransportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.configResolver = configResolver;
        this.sessionManager = sessionManager;
    }

    /**
     * Static factory with the same argument order as the constructor; it adds nothing beyond that
     * call.
     */
    public static PerfInitializerFactory create(
            bq.a firebaseApp,
            bq.a transportFactory,
            bq.a installations,
            bq.a gaugeTransportFactory,
            bq.a remoteConfigManager,
            bq.a configResolver,
            bq.a sessionManager
    ) {
        return new PerfInitializerFactory(
                firebaseApp,
                transportFactory,
                installations,
                gaugeTransportFactory,
                remoteConfigManager,
                configResolver,
                sessionManager
        );
    }

    /**
     * Usable without a factory instance when all seven dependencies are already at hand; get()
     * funnels through it.
     */
    public static PerformanceMonitor createInitializer(
            com.google.firebase.e_2 firebaseApp,
            ga.b_2 transportFactory,
            ha.e_2 installations,
            ga.b_2 gaugeTransportFactory,
            RemoteConfigManager remoteConfigManager,
            com.google.firebase.perf.config.a configResolver,
            SessionManager sessionManager
    ) {
        return new PerformanceMonitor(
                firebaseApp,
                transportFactory,
                installations,
                gaugeTransportFactory,
                remoteConfigManager,
                configResolver,
                sessionManager
        );
    }

    @Override
    public PerformanceMonitor get() {
        // The order must match createInitializer's parameters; transportFactory and
        // gaugeTransportFactory share the type ga.b_2, so swapping them would still compile.
        return createInitializer(
                (com.google.firebase.e_2) firebaseApp.get(),
                (ga.b_2) transportFactory.get(),
                (ha.e_2) installations.get(),
                (ga.b_2) gaugeTransportFactory.get(),
                (RemoteConfigManager) remoteConfigManager.get(),
                (com.google.firebase.perf.config.a) configResolver.get(),
                (SessionManager) sessionManager.get()
        );
    }
}
