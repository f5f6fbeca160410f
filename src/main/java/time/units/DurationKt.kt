/*
 * Builds kotlin.time.Duration values directly from their raw Long encoding through its non-public
 * constructor. It uses nanosecond form when the amount fits within ±MAX_NANOS, and otherwise
 * millisecond form clamped to ±MAX_MILLIS.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package time.units

import kotlin.time.Duration
import kotlin.time.DurationUnit as TimeUnit

private const val NANOS_IN_MILLIS = 1_000_000L
private const val MAX_NANOS = 4_611_686_018_426_999_999L
private const val MAX_NANOS_IN_MILLIS = 4_611_686_018_426L
private const val MAX_MILLIS = 4_611_686_018_427_387_903L

// The raw value holds the amount shifted left by one; the lowest bit is set for milliseconds and clear for nanoseconds.
private fun rawInfinite(millis: Long): Duration =
    Duration((millis shl 1) + 1)

private fun rawNanos(nanos: Long): Duration =
    Duration(nanos shl 1)

private fun rawWithFlag(rawMillis: Long, infinityFlag: Int): Duration =
    Duration((rawMillis shl 1) + infinityFlag)

private fun millisToNanos(millis: Long): Long = millis * NANOS_IN_MILLIS

private fun nanosToMillis(nanos: Long): Long = nanos / NANOS_IN_MILLIS

/**
 * Units up to seconds skip the range check because even Int.MAX_VALUE seconds is about 2.15e18 ns,
 * below MAX_NANOS; for example, 5 SECONDS gives 5_000_000_000 ns and a raw value of
 * 10_000_000_000.
 */
fun durationOfInt(value: Int, unit: TimeUnit): Duration =
    if (unit <= TimeUnit.SECONDS) {
        val nanos = TimeUnitConverter.convert(value.toLong(), unit, TimeUnit.NANOSECONDS)
        rawNanos(nanos)
    } else {
        durationOfLong(value.toLong(), unit)
    }

fun durationOfLong(value: Long, unit: TimeUnit): Duration {
    // maxNanos is MAX_NANOS expressed in the given unit; larger values take the millisecond form.
    val maxNanos =
        TimeUnitConverter.convert(MAX_NANOS, TimeUnit.NANOSECONDS, unit)
    return if (value in (-maxNanos..maxNanos)) {
        rawNanos(TimeUnitConverter.convert(value, unit, TimeUnit.NANOSECONDS))
    } else {
        val millis = TimeUnitConverter.convertLarge(value, unit, TimeUnit.MILLISECONDS)
            .coerceIn(-MAX_MILLIS, MAX_MILLIS)
        rawInfinite(millis)
    }
}

private fun millisToDuration(millis: Long) =
    if (millis in (-MAX_NANOS_IN_MILLIS..MAX_NANOS_IN_MILLIS)) {
        rawNanos(millisToNanos(millis))
    } else {
        val ms = millis.coerceIn(
            -MAX_MILLIS,
            MAX_MILLIS)
        rawInfinite(ms)
    }

private fun nanosToDuration(nanos: Long) =
    if (nanos in (-MAX_NANOS..MAX_NANOS)) {
        rawNanos(nanos)
    } else {
        rawInfinite(nanosToMillis(nanos))
    }
