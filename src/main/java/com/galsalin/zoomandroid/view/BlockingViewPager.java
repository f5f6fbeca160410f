/*
 * A ViewPager that can be told to intercept every touch gesture, and that re-sends onPageSelected
 * to the listener set through setOnPageChangeListener when setCurrentItem targets the page already
 * shown.
 */
package com.galsalin.zoomandroid.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BlockingViewPager extends ViewPager {
    private boolean blocking;

    public BlockingViewPager(Context context) {
        super(context);
    }

    public BlockingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isBlocking() {
        return blocking;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        // Returning true takes every gesture away from the child pages and routes it to the
        // pager's own onTouchEvent.
        if(isBlocking())
            {
            return true;}

        return super.onInterceptTouchEvent(evt);
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    @Override
    public void setCurrentItem(int item) {
        // Read before calling super, which changes it; e.g. on page 2, setCurrentItem(2) makes
        // alreadyThere true and the listener receives onPageSelected(2).
        final int currentItem = super.getCurrentItem();
        final boolean alreadyThere = currentItem == item;
        super.setCurrentItem(item);
        // re-notify the listener when the page did not change
        if (alreadyThere && pageListener != null) {
            // pageListener is the one last passed to setOnPageChangeListener, and stays null
            // until one is set.
            pageListener.onPageSelected(item);
        }
    }

    protected OnPageChangeListener pageListener;

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
        pageListener = listener;
    }

}
