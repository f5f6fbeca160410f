package math

import kotlin.math.roundToInt

/**
 * Number rounding used by the labels.
 */
object DoubleCompare {
    // Rounds half up to the nearest whole number: 12.5 gives 13
    fun roundToInt(value: Double): Int = value.roundToInt()
}
