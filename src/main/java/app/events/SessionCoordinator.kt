/*
 * Starts a session when constructed and again when an activity resumes after a pause longer than
 * sessionsSettings.sessionRestartTimeout. The exposed lifecycle callbacks send pauses to
 * recordPauseTime and resumes to checkSessionTimeout, which share lastEventTime read from
 * timeProvider.getStartMillis. Each session is generated on the calling thread, then passed to the
 * request processor in a coroutine on the background context.
 */
package app.events

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.settings.SessionSettings
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionCoordinator(
    private val timeProvider: TimeRange,
    private val backgroundDispatcher: CoroutineContext,
    private val sessionInitiateListener: RequestProcessor,
    private val sessionsSettings: SessionSettings,
    private val sessionGenerator: SessionGenerator
) {

    /**
     * Seeded at construction, so a resume before any pause measures from when the coordinator was
     * created.
     */
    private var lastEventTime = timeProvider.getStartMillis()

    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) = checkSessionTimeout()

        override fun onActivityPaused(activity: Activity) = recordPauseTime()

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    init {
        startSession()
    }

    private fun startSession() {
        val sessionDetails = sessionGenerator.generateNewSession()
        // A new scope per session whose job is not kept, so nothing waits for or cancels the
        // processing.
        CoroutineScope(backgroundDispatcher).launch {
            sessionInitiateListener.process(sessionDetails)
        }
    }

    fun checkSessionTimeout() {
        val pauseDuration = timeProvider.getStartMillis() - lastEventTime

        // Strictly greater: with lastEventTime 1000 and now 5000 the pause is 4000, which restarts
        // only if the timeout is below 4000.
        val isSessionTimeOut = pauseDuration > sessionsSettings.sessionRestartTimeout

        if (isSessionTimeOut) {
            startSession()
        }
    }

    fun recordPauseTime() {
        lastEventTime = timeProvider.getStartMillis()
    }
}
