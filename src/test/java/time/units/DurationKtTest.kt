/*
 * Checks durationOfInt and durationOfLong: amounts that fit keep nanosecond precision, and
 * out-of-range amounts saturate to plus or minus infinity.
 */
package time.units

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import org.junit.Assert.assertEquals
import org.junit.Test

/** Amounts become durations in nanoseconds while they fit, else in whole milliseconds, saturating. */
class DurationKtTest {

    @Test
    fun amountsThatFitKeepNanosecondPrecision() {
        assertEquals(90.seconds, durationOfInt(90, DurationUnit.SECONDS))
        assertEquals(1_500.milliseconds, durationOfLong(1_500_000_000L, DurationUnit.NANOSECONDS))
    }

    @Test
    fun amountsBeyondTheRangeSaturateToInfinite() {
        // Long.MAX_VALUE / 2 days is about 4.6e18 days, each of 86,400,000 ms. That is far beyond
        // a Long of milliseconds, so the result saturates.
        assertEquals(Duration.INFINITE, durationOfLong(Long.MAX_VALUE / 2, DurationUnit.DAYS))
        assertEquals(-Duration.INFINITE, durationOfLong(Long.MIN_VALUE / 2, DurationUnit.DAYS))
    }
}
