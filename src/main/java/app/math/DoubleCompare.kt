package app.math

import kotlin.math.roundToLong

/**
 * Price comparison: two prices are equal when they agree in cents.
 */
object DoubleCompare {

    /**
     * The value in whole cents, e.g. 19.999 gives 2000 and 19.99 gives 1999.
     */
    @JvmStatic
    fun normalize(value: Double): Long = (value * 100).roundToLong()

    @JvmStatic
    fun roundToInt(value: Double): Int = Math.round(value).toInt()
}
