package br.zoom.comparator.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import scroll.ScrollSync

/**
 * Keeps every comparator row at the same horizontal position through ScrollSync.
 */
class ComparatorHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    init {
        ScrollSync.addListener(object: ScrollSync.ScrollListener {
            override fun onScrolled(l: Int, t: Int) {
                scrollX = l
                scrollY = t
            }
        })
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Broadcasts this row's position so the other rows follow.
        ScrollSync.notifyScroll(scrollX, scrollY)
    }
}
