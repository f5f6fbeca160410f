/*
 * Draws a dashed vertical line behind the visible rows of a RecyclerView, running from near the
 * top of the first visible child to near the top of the last. The sizes are converted from dp
 * once, at construction. Each dash is drawn by tinting one drawable and redrawing it at successive
 * bounds.
 */
package app.wallet.activity2

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.format.ViewHelper
import app.resources8.ColorIds
import app.resources8.DrawableIds

class TimelineLineDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val lineDrawable: Drawable
    private var lineSpacing: Int
    private var lineWidth: Int
    private var topOffset: Int
    private var itemWidth: Int

    init {
        itemWidth = ViewHelper.dpToPx(context, 8)
        topOffset = ViewHelper.dpToPx(context, 8)
        lineWidth = ViewHelper.dpToPx(context, 2)
        lineSpacing = ViewHelper.dpToPx(context, 4)
        lineDrawable = context.resources.getDrawable(DrawableIds.line)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawLine(c, parent)
    }

    private fun drawLine(c: Canvas, parent: RecyclerView) {
        // With zero or one visible child there is nothing to connect.
        if (parent.childCount <= 1) {
            return
        }
        val firstChild = parent.getChildAt(0)
        val lastChild = parent.getChildAt(parent.childCount - 1)

        val top = firstChild.top + topOffset + 50
        val bottom = lastChild.top + topOffset - 10
        val left = firstChild.left + itemWidth / 2 - lineWidth / 2 + 38
        val right = firstChild.left + itemWidth / 2 + lineWidth / 2 + 38

        val totalHeight = bottom - top
        // For example, with lineSpacing 4 px and totalHeight 40, numberOfDots is 10 and i takes
        // the values 0, 2, …, 10, giving six 4 px dashes with 4 px gaps. A negative height gives
        // an empty range, so nothing is drawn.
        val numberOfDots = totalHeight / lineSpacing

        lineDrawable.setTint(context.resources.getColor(ColorIds.neutral_high_dark))
        // Draw every other segment to get a dashed line
        for (i in 0..numberOfDots step 2) {
            val dotTop = top + i * lineSpacing
            val dotBottom = dotTop + lineSpacing
            lineDrawable.setBounds(left, dotTop, right, dotBottom)
            lineDrawable.draw(c)
        }
    }
}
