/*
 * A ListView that can refuse touch gestures on demand and notes after each scroll whether its last
 * visible child's bottom lines up with the view's bottom edge.
 */
package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ObservableListView extends ListView {

    private boolean atBottom = false;

    private boolean scrollingEnabled = true;

    public ObservableListView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off the list never takes a gesture away from its children.
        if(scrollingEnabled == false)
            return false;

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Override this method to determine if we're at the bottom
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY);
        View childAt = getChildAt(getChildCount() - 1);
        if (childAt == null) return;
        //diff will be on zero when we scrolled to the extreme end i.e. we are at the bottom
        int diff = (childAt.getBottom() - (getHeight() + scrollY));
        if (diff == 0) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Refusing ACTION_DOWN when disabled tells Android this view wants none of the
                // gesture, so later moves are not delivered and the list does not scroll.
                if(scrollingEnabled == true)
                 return super.onTouchEvent(ev);
                return false;
            default:
                  return super.onTouchEvent(ev);
        }
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public static interface ScrollViewListener {
    }

}
