/*
 * Wraps LinearLayoutManager's layout pass for a RecyclerView. Both constructors pass their
 * arguments straight to the superclass, and onLayoutChildren is the only override.
 */
package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crash.reporting.CrashReporter;

/**
 * {@link LinearLayoutManager} that reports an {@link IndexOutOfBoundsException} during layout instead of throwing it
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // After a caught exception, the rest of that layout pass is skipped. Exceptions of any
            // other type still propagate.
            CrashReporter.INSTANCE.logException(e);
        }
    }
}
