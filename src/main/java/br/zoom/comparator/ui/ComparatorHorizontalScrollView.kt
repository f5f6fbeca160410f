/*
 * Horizontal scroller for one comparison row that keeps every attached row at the same position
 * through the shared ScrollSync. Its own scrolls are broadcast, and positions broadcast by other
 * rows are applied to it.
 */
package br.zoom.comparator.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import scroll.ScrollSync

class ComparatorHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    /** Registered while the row is attached, so a detached or discarded row neither follows nor is kept. */
    private val scrollListener = object: ScrollSync.ScrollListener {
            override fun onScrolled(l: Int, t: Int) {
                // Assigning scrollX and scrollY goes through scrollTo, which fires onScrollChanged
                // only when the position actually changes, so echoed positions end the relay.
                scrollX = l
                scrollY = t
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScrollSync.addListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScrollSync.removeListener(scrollListener)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        ScrollSync.notifyScroll(scrollX, scrollY)
    }
}
