/*
 * Frame layout that inflates the product best-deal hero layout and adds it as a child when
 * constructed; calling addHeroView again adds another copy.
 */
package com.galsalin.search.bestdeals.atomic

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import resources.LayoutIds
import app.ui.inflateView

class BestDealHeroView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        addHeroView()
    }

    fun addHeroView() {
        addView(inflateView(LayoutIds.product_best_deal_hero, context))
    }
}
