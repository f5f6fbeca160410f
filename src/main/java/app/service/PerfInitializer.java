/*
 * Starts performance monitoring once, in the constructor: the app's Context goes to the config
 * singleton and to the pa.a instance, which also gets a StartupListener. Each session event is
 * then turned into a PerfSession and made current in the SessionManager, after which gauge
 * collection starts.
 */
package app.service;

import android.content.Context;

import app.events.k_2;

import com.google.firebase.l_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerfInitializer {

    public PerfInitializer(
            com.google.firebase.e_2 firebaseApp,
            k_2 sessions,
            l_2 startupTime,
            Executor executor
    ) {
        Context context = firebaseApp.j();
        com.google.firebase.perf.config.a config = com.google.firebase.perf.config.a.g();
        config.O(context);
        pa.a monitor = pa.a.b();
        monitor.h(context);
        monitor.i(new StartupListener());
        // A null startup time skips app-start tracing; otherwise the trace receives the context
        // and its c_2 task runs on the supplied executor.
        if (startupTime != null) {
            AppStartTrace appStartTrace = AppStartTrace.k();
            appStartTrace.v(context);
            executor.execute(new AppStartTrace.c_2(appStartTrace));
        }
        sessions.c(new db.b_2() {
            @Override
            public void a(db.b_2.b_3 event) {
                PerfSession session = PerfSession.c(event.a());
                SessionManager.getInstance().updatePerfSession(session);
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public db.b_2.a c() {
                return db.b_2.a.PERFORMANCE;
            }
        });
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
