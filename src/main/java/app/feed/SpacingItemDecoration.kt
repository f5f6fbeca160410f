/*
 * Adds spacing around the items of a two-column StaggeredGridLayoutManager grid, leaving the first
 * two adapter positions flush with no offsets.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpacingItemDecoration : RecyclerView.ItemDecoration {

    private var mSideSpacing: Int = 0
    private var mVerticalSpacing: Int = 0

    constructor(sideSpacing: Int, verticalSpacing: Int) {
        this.mSideSpacing = sideSpacing
        this.mVerticalSpacing = verticalSpacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast throws unless the RecyclerView uses StaggeredGridLayoutManager.
        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = layoutParams.spanIndex

        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.left = 0
            outRect.right = 0
            outRect.bottom = 0
            outRect.top = 0
        } else {
            // With sideSpacing 8, the left column gets 16 left and 8 right, and the right column
            // the mirror image. That makes both outer margins and the 16 gap between columns
            // equal. Any span index other than 0 counts as the right column.
            if (spanIndex == 0) {
                //Means left column
                outRect.left = mSideSpacing * 2
                outRect.right = mSideSpacing
            } else {
                outRect.left = mSideSpacing
                outRect.right = mSideSpacing * 2
            }

            outRect.bottom = mVerticalSpacing
            // Top and bottom both get the spacing, so adjacent rows end up twice mVerticalSpacing
            // apart.
            outRect.top = mVerticalSpacing
        }
    }
}
