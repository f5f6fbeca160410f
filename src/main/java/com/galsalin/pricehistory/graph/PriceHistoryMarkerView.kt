/*
 * Centres the chart marker on the touched point: a 200×80 marker gets the offset (-100, -40), half
 * its size up and to the left.
 */
package com.galsalin.pricehistory.graph

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

class PriceHistoryMarkerView(context: Context, layoutResource: Int)
    : MarkerView(context, layoutResource) {

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), (-height / 2).toFloat())
    }

}
