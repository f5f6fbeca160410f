/*
 * A ScrollView that reports each scroll change to one optional listener and can have touch
 * scrolling switched off. While scrolling is disabled, onInterceptTouchEvent returns false, so
 * child views keep their touches. A touch-down reaching this view is also refused, so the rest of
 * that gesture is not delivered here.
 */
package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private static final String TAG = ObservableScrollView.class.getSimpleName();

    private OnScrollChangedListener scrollListener = null;
    private boolean scrollingEnabled = true;

    public interface OnScrollChangedListener {
        void onScrolled(ObservableScrollView v, int l, int t, int oldl, int oldt);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollingEnabled) return false;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after the superclass update, with the same new and old offsets.
        // Only one listener is held, and setting another replaces it.
        super.onScrollChanged(l, t, oldl, oldt);

        View view = getChildAt(getChildCount() - 1);
        int diff = (view.getBottom()-(getHeight()+ t));

        if(scrollListener!=null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            // When scrolling is disabled this returns false for ACTION_DOWN; other actions still
            // go to ScrollView.
            return  scrollingEnabled ? super.onTouchEvent(ev) : scrollingEnabled;
        }

        return super.onTouchEvent(ev);
    }

    public void setScrollViewListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }
}
