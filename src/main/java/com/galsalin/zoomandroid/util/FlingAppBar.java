/*
 * Changes how an AppBarLayout reacts to nested flings. Each nested pre-scroll records whether the
 * last drag went down. A fling then has its velocity sign forced to match that direction and its
 * consumed flag recomputed for ScrollingView and RecyclerView targets before the default behavior
 * runs. The shared scrollingDown field assumes a pre-scroll comes before the fling.
 */
package com.galsalin.zoomandroid.util;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class FlingAppBar extends AppBarLayout.Behavior {
    /**
     * True when the last pre-scroll had dy > 0; false before any pre-scroll.
     */
    private boolean scrollingDown;

    /**
     * The no-argument constructor serves code use, and the Context and AttributeSet constructor
     * lets the behavior be inflated from layout attributes.
     */
    public FlingAppBar() {

    }

    public FlingAppBar(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return handleNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public boolean handleNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        if (target instanceof androidx.core.view.ScrollingView) {
            androidx.core.view.ScrollingView scrollView = (androidx.core.view.ScrollingView)target;
            int scrollOffset = scrollView.computeVerticalScrollOffset();
            // Marked consumed when the fling goes down or the view is already scrolled. For
            // example, velocityY -300 at offset 0 gives false.
            consumed = velocityY > 0 || scrollOffset > 0;
        }

        // Align the fling direction with the last pre-scroll direction
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            // For example, velocityY 500 after a pre-scroll with dy -10 becomes -500.
            velocityY = velocityY * -1;
        }

        if (target instanceof androidx.recyclerview.widget.RecyclerView && velocityY < 0) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) target;
            // For upward flings, consumed is true only when the first visible child's adapter
            // position is above 1, so 3 gives true and 0 or 1 gives false; the check uses the
            // already flipped velocity.
            consumed = rv.getChildAdapterPosition(rv.getChildAt(0)) > 1;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        recordPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    public void recordPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        // The default pre-scroll runs first; dy 0 counts as not scrolling down.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }
}
