/*
 * Makes a row view swipe left to reveal content behind it by moving its RelativeLayout margins,
 * and reports taps and releases to a SwipeListener. attachSwipe converts the open width from dp to
 * pixels and installs a touch listener that tracks each gesture from down to up or cancel. Once a
 * drag passes 30 pixels, the enclosing ListView is told not to intercept, so the list does not
 * scroll during the swipe. On release or cancel, snapBack settles the view fully closed or fully
 * open. The view's layout params must be RelativeLayout.LayoutParams, or the casts fail.
 */
package app.format;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;


public abstract class SwipeReveal {
    private static void snapBack(View v, int end) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();

        // Closes when the swipe reached less than a third of end, otherwise opens fully; e.g. with
        // end 300 px, rightMargin 99 closes and 100 opens.
        if(params.rightMargin < end / 3) {
            params.rightMargin = 0;
            params.leftMargin = 0;
        } else {
            params.rightMargin = end;
            params.leftMargin = -end;
        }

        v.setLayoutParams(params);
    }

    private static void applyOffset(int offset, final View v) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // Sets an absolute offset, moving the view left by offset pixels through equal and
        // opposite margins.
        params.rightMargin = offset;
        params.leftMargin = -offset;
        v.setLayoutParams(params);
    }

    private static void shiftOffset(int offset, View v) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // Adds a delta to the current offset; dragging back right passes negative deltas that
        // reduce the open width.
        params.rightMargin += offset;
        params.leftMargin += -offset;
        v.setLayoutParams(params);
    }

    public static void attachSwipe(ListView list, View v, int end, SwipeListener listener) {
        final ListView listView = list;
        // end is in dp; maxScroll is the open width in pixels, used both as the drag limit and by
        // snapBack.
        final int maxScroll = ViewHelper.INSTANCE.dpToPx(v.getContext(), end);
        final View finalV = v;

        v.setOnTouchListener(new View.OnTouchListener() {

            private float downX;
            private boolean scrolling = false;
            private float lastX;
            // Last offset applied; assigned while dragging and reset when a new gesture starts.
            float lastOffset = 0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getRawX();
                        // Each gesture starts from a fresh offset, while the margins left by a
                        // previous gesture stay until moved.
                        lastOffset = 0f;
                        return true;
                    }

                    case MotionEvent.ACTION_UP: {
                        snapBack(finalV, maxScroll);

                        // A tap is a gesture whose drag never passed the 30-pixel threshold.
                        // scrolling is reset and onRelease is called only when a ListView was
                        // given.
                        if(!scrolling) {
                            listener.onTap();
                        }


                        if (listView != null) {
                            listView.requestDisallowInterceptTouchEvent(false);
                            scrolling = false;
                            listener.onRelease();
                        }

                        return true;
                    }

                    case MotionEvent.ACTION_CANCEL:
                        // Cancel snaps back, lets the list intercept again and returns false.
                        snapBack(finalV, maxScroll);
                        if (listView != null) {
                            listView.requestDisallowInterceptTouchEvent(false);
                        }
                        scrolling = false;
                        return false;
                    case MotionEvent.ACTION_MOVE: {
                        lastX = event.getRawX();
                        // A positive offset means the finger is left of where it went down.
                        float offset = downX - lastX;

                        if((Math.abs(offset) > 30) && (listView != null) && !scrolling) {
                            listView.requestDisallowInterceptTouchEvent(true);
                            scrolling = true;
                        }

                        if (Math.abs(offset) > 0 && scrolling) {
                            if (offset > 0) {
                                String.valueOf(((RelativeLayout.LayoutParams) finalV.getLayoutParams()).rightMargin);
                                String.valueOf(((RelativeLayout.LayoutParams) finalV.getLayoutParams()).leftMargin);
                                String.valueOf(offset);

                                // Leftward drags set the offset directly, only while it grows and
                                // stays within maxScroll, so the view never opens past the limit.
                                if (offset >= lastOffset && Math.abs(offset) <= maxScroll) {
                                    applyOffset((int) offset, finalV);
                                    lastOffset = offset;
                                }
                            } else {
                                String.valueOf(((RelativeLayout.LayoutParams) finalV.getLayoutParams()).rightMargin);
                                String.valueOf(((RelativeLayout.LayoutParams) finalV.getLayoutParams()).leftMargin);
                                String.valueOf(offset);

                                // Rightward drags shift by the change since the last step, only
                                // while the view is open; e.g. lastOffset -10 and offset -25 shift
                                // by -15.
                                if (offset <= lastOffset && ((RelativeLayout.LayoutParams) finalV.getLayoutParams()).rightMargin > 0) {
                                    shiftOffset((int) offset - (int) lastOffset, finalV);
                                    lastOffset = offset;
                                }
                            }
                        }

                        return true;
                    }
                }
                // Any other action is consumed as well.
                return true;
            }
        });
    }

    public interface SwipeListener {
        void onTap();

        void onRelease();
    }
}
