package lifecycle

import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The app process's lifecycle: its scope is a job that stays active while the process runs
 * (nothing cancels it), so work posted for later can check it before touching views.
 */
object LifecycleUtil {
    val scope: Job = SupervisorJob()
}
