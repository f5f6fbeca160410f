/*
 * A frame layout that shows a "see more" panel by sliding it in after a delay and slides it out
 * when the user scrolls down or taps it. attach wires everything together: it hooks the scroll
 * listener, schedules the first slide-in, and sets a tap handler that notifies listeners, logs an
 * analytics hit and animates the scroll view toward a target. The showing and hiding flags are
 * shared by both animations so that a slide already under way is not restarted. setScrollView
 * should come before attach, because without it no scroll listener is hooked and the tap animation
 * has no view to move. setScrollToPositionView keeps the scroll target in step with a view's
 * position after each layout pass.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.util.ObservableScrollView;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.util.HashMap;

/**
 * Slide in/out from bottom to top see more button.
 */
public final class SeeMoreButton extends FrameLayout {
    /**
     * showing becomes true when a slide-in starts and stays true until a slide-out ends. hiding
     * becomes true when a slide-out starts and stays true until a slide-in ends. Between those
     * points, each flag blocks a repeat of its own animation.
     */
    private boolean showing;
    private boolean hiding;
    /**
     * While true, scrolling up brings the panel back. It is cleared once a downward scroll reaches
     * scrollToPosition.
     */
    private boolean scrollUp;
    /**
     * Duration in milliseconds of the scrollY animation run on tap.
     */
    private long scrollDuration = 1000;

    /**
     * Delay in milliseconds before the first slide-in. It is read when attach posts the runnable,
     * so change it before calling attach.
     */
    private long timeToShow = 500;

    private View.OnClickListener clickListener;
    private ScrollEndListener listener;
    private ObservableScrollView scrollView;
    /**
     * Put into the analytics category string on each tap.
     */
    private String screenName = "";

    /**
     * Scroll target in the scroll view's coordinates. The tap adds half the scroll view's height
     * to it: a target of 800 with a height of 600 animates scrollY to 1100.
     */
    private int scrollToPosition;
    private View scrollToPositionView;

    public SeeMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    /**
     * Plays the slide-out animation on the content panel and hides the panel with GONE when the
     * animation ends.
     */
    private void slideOutContent() {
        Animation animSlideOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom_500ms);
        animSlideOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                hiding = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).setVisibility(GONE);
                showing = false;
            }
        });

        // Only starts if no slide-out is already flagged and the panel is still VISIBLE, so
        // repeated scroll events do not restart it.
        if (!hiding && ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).getVisibility() == VISIBLE) {
            ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).startAnimation(animSlideOut);
        }
    }

    /**
     * Mirror of slideOutContent: it makes the panel visible, animates it up from the bottom, and
     * clears hiding when the animation ends.
     */
    private void slideInContent() {
        Animation animSlideIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_bottom_500ms);
        animSlideIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).setVisibility(VISIBLE);
                showing = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                hiding = false;
            }
        });
        // Only animates from GONE. The panel is set VISIBLE before starting so the animation has
        // something to draw.
        if (!showing && ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).getVisibility() == GONE) {
            ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).setVisibility(VISIBLE);
            ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).startAnimation(animSlideIn);
        }
    }

    private void inflateView() {
        addView(View.inflate(getContext(), R.layout.see_more_view_render, null));
    }

    /**
     * Hooks the scroll listener, shows the button after the configured delay
     * and scrolls the attached scroll view when the button is clicked.
     */
    public final void attach(final Activity activity) {
        // When a scroll view is set, this call also sets the panel to GONE, which the delayed
        // slideInContent needs in order to play.
        setupScrollListener();
        // The Handler is bound to the calling thread's looper, so attach should be called on the
        // UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideInContent();
            }
        }, timeToShow);

        ((RelativeLayout) findCachedView(ViewIds.see_more_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }

                // onScrollEnd fires from a tap only when scrollUp is false. Otherwise the scroll
                // listener reports it when the target is reached.
                if (!scrollUp && listener != null) {
                    listener.onScrollEnd();
                }
                // Uses the button's current text as the event label.
                AnalyticsTracker.INSTANCE.hit(
                        activity,
                        getContext().getString(R.string.ga_zoom_base_category, screenName),
                        getContext().getString(R.string.ga_zoom_scroll),
                        ((TextView) findCachedView(ViewIds.see_more_text)).getText().toString(),
                        null
                );

                ObjectAnimator animY = ObjectAnimator.ofInt(scrollView, "scrollY", scrollToPosition + (scrollView.getHeight() / 2));
                animY.setDuration(scrollDuration);
                animY.start();
                slideOutContent();
            }
        });
    }

    public interface ScrollEndListener {
        public void onScrollEnd();
    }

    /**
     * The listener treats y > oldy as a downward scroll, which hides the panel, and anything else
     * as upward.
     */
    public final void setupScrollListener() {
        if ( scrollView == null) {
            return;
        }

        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y > oldy) {
                    // Down
                    slideOutContent();
                    // When a downward scroll reaches the target, onScrollEnd fires only if
                    // scrollUp was still true. scrollUp is then cleared, so this happens once per
                    // setScrollUp(true).
                    if (y >= scrollToPosition) {
                        if (scrollUp && listener != null) {
                            listener.onScrollEnd();
                        }

                        scrollUp = false;
                    }
                } else {
                    // UP
                    if (scrollUp){
                        // Upward scrolling brings the panel back only while scrollUp is true.
                        slideInContent();
                    }
                }
            }
        });
        ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).setVisibility(View.GONE);
    }

    /**
     * Cache of child views keyed by boxed resource id, filled lazily by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Looks up each id once and reuses the result. A null result is stored too, but it reads back
     * as a miss, so findViewById runs again next time.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(resId);
        if (cached == null) {
            cached = this.findViewById(resId);
            this.viewCache.put(resId, cached);
        }

        return cached;
    }

    public final boolean getScrollUp() {
        return this.scrollUp;
    }

    public final void setScrollUp(boolean scrollUp) {
        this.scrollUp = scrollUp;
    }

    public final ScrollEndListener getListener() {
        return this.listener;
    }

    public final void setListener(ScrollEndListener listener) {
        this.listener = listener;
    }

    public final long getScrollDuration() {
        return this.scrollDuration;
    }

    public final void setScrollDuration(long scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public final long getTimeToShow() {
        return this.timeToShow;
    }

    public final void setTimeToShow(long timeToShow) {
        this.timeToShow = timeToShow;
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final ObservableScrollView getScrollView() {
        return this.scrollView;
    }

    public final void setScrollView(ObservableScrollView scrollView){
        this.scrollView = scrollView;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    public final void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public final int getScrollToPosition(){
        return this.scrollToPosition;
    }

    public final void setScrollToPosition(int scrollToPosition) {
        this.scrollToPosition = scrollToPosition;
    }

    public final View getScrollToPositionView() {
        return this.scrollToPositionView;
    }

    /**
     * Besides storing the view, this adds a layout listener that copies view.getTop() into
     * scrollToPosition on every layout pass, overwriting any value from setScrollToPosition.
     */
    public final void setScrollToPositionView(final View view) {
        this.scrollToPositionView = view;
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public final void onGlobalLayout() {
                        setScrollToPosition(view.getTop());
                    }
                });
            }
        }
    }

    /**
     * The text also becomes the label of the analytics hit logged on each tap.
     */
    public final void setText(String text) {
        ((TextView) findCachedView(ViewIds.see_more_text)).setText(text);
    }

    /**
     * Also applies the visibility to the content panel. That changes the VISIBLE/GONE checks the
     * slide methods rely on.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ((RelativeLayout) findCachedView(ViewIds.landing_page_see_more_content)).setVisibility(visibility);
    }
}
