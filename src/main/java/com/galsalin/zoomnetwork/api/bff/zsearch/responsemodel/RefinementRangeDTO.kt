package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import app.format.FormatUtils
import java.io.Serializable

/**
 * A range refinement of the products matching the user query
 */

class RefinementRangeDTO(

    /**
     * the refinement type
     */
    private var type: String? = null,
    /**
     * the upper bound of the range
     */
    var max: Float? = 0f,
    /**
     * the lower bound of the range
     */
    var min: Float? = 0f,

    var buckets: List<BucketsRefinementDTO>? = null,

    var values: List<RefinementValueDTO>? = null
) : Serializable {

    /**
     * given fields min and max are formatted to be displayed, or null when either is zero
     */
    fun formatRange(normalize: Boolean): String? {

        // A zero bound on either side means there is no range to show, so null is returned. A null
        // bound is not equal to 0f and passes this check.
        if (min!=0f && max!=0f) {
            return if (normalize) {
                "${FormatUtils.instance.formatCurrencyDefault(min, null)} até ${
                    FormatUtils.instance.formatCurrencyDefault(
                        max, null
                    )
                }"
            } else {
                // Reuses the bucket's percentage layout. Null bounds become 0f, which the bucket
                // treats as an open side.
                with(BucketsRefinementDTO().apply {
                    min = this@RefinementRangeDTO.min ?: 0f
                    max = this@RefinementRangeDTO.max ?: 0f
                }) {
                    // Example: min 10, max 50 gives "10% até 50%".
                    getRangeParts().joinToString(separator = " ")
                }
            }
        }
        return null
    }

    /**
     *  A bucket is a thinner range with its number of hits
     */
    class BucketsRefinementDTO(
        var min: Float = 0f,
        var max: Float = 0f,

        var nbHits: Int? = null

    ) : Serializable {

        /**
         * the defined label of refinement
         */
        fun getRangeLabel(): String?{

            // A bound of zero or less counts as open. Both set gives "X a Y", only min gives "mais
            // de X", only max gives "até Y", and neither gives an empty string.
            return if (this.min!! > 0 && this.max!! > 0) {
                "${FormatUtils.instance.formatCurrencyDefault(this.min!!, null)} a ${
                    FormatUtils.instance.formatCurrencyDefault(
                        this.max!!, null
                    )
                }"
            } else if (this.min!! > 0) {
                "mais de ${FormatUtils.instance.formatCurrencyDefault(this.min!!, null)}"
            } else if (this.max!! > 0) {
                "até ${FormatUtils.instance.formatCurrencyDefault(this.max!!, null)}"
            }else{
                ""
            }
        }

        /**
         * the number of hits label, capped at 50
         */
        fun getNbHitsLabelCappedAt50(): String? {
            // Cap at 50 hits
            nbHits?.let {
                // The cap is strict: 50 stays "50" and 51 becomes "+50".
                if (it > 50) {
                    return "+50"
                }
            }
            return nbHits.toString()
        }

        /**
         * the number of hits label, capped at 100
         */
        fun getNbHitsLabelCappedAt100(): String? {
            // Cap at 100 hits
            nbHits?.let {
                // The cap is strict: 100 stays "100" and 101 becomes "+100".
                if (it > 100) {
                    return "+100"
                }
            }
            return nbHits.toString()
        }


        /**
         * the range split into percentage parts
         */
        fun getRangeParts(): List<String>{

            val parts = ArrayList<String>()

            // Bounds are truncated, not rounded, so 12.9 becomes "12%". The list is empty when
            // both bounds are zero or less.
            if (this.min!! > 0 && this.max!! > 0) {
                parts.add("${this.min!!.toInt()}%")
                parts.add("até")
                parts.add("${this.max!!.toInt()}%")
            } else if (this.min!! > 0) {
                parts.add("${this.min!!.toInt()}%")
                parts.add("ou mais")
            } else if (this.max!! > 0) {
                parts.add("${this.max!!.toInt()}%")
                parts.add("ou menos")
            }
            return parts
        }

    }

}
