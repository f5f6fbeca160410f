/*
 * Supplies TimeRange's clocks: start reads elapsed realtime, which counts sleep; end multiplies
 * wall-clock milliseconds by 1,000.
 */
package app.events

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SystemTimeProvider : TimeRange {

    override fun getEndMillis(): Long = System.currentTimeMillis() * 1_000

    override fun getStartMillis(): Long = SystemClock.elapsedRealtime()

    companion object
}
