@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package time.units

import kotlin.time.DurationUnit
import kotlin.time.convertDurationUnit
import kotlin.time.convertDurationUnitOverflow

/**
 * Converts amounts between duration units through the Kotlin runtime.
 */
object TimeUnitConverter {
    /** Saturates at Long.MIN_VALUE / Long.MAX_VALUE when the result does not fit. */
    fun convert(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
        convertDurationUnit(value, sourceUnit, targetUnit)

    /** Lets the result overflow; callers bound it themselves. */
    fun convertLarge(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
        convertDurationUnitOverflow(value, sourceUnit, targetUnit)
}
