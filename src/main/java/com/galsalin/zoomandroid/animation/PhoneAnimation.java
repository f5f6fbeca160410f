/*
 * Custom view that draws a scaled circle bitmap and animates a foreground bitmap upward over it,
 * clipped to the union of a rectangle and a circle. playAnimation fades the whole view in and runs
 * a Handler loop that feeds setPercentage every 20 ms. Each setPercentage call invalidates the
 * view, and onDraw positions the foreground from the current percentage. setSkipCanvas suppresses
 * all custom drawing.
 */
package com.galsalin.zoomandroid.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.crash.reporting.CrashReporter;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.ViewUtils;

/**
 * Programatic animation: a foreground bitmap rises over a circular background,
 * clipped to the circle.
 */
public class PhoneAnimation extends View {

    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    private Paint paint;
    private Path clipPath;

    /**
     * Rise progress: 0 leaves the foreground at its start position, and each unit moves it up by
     * getHeight()/100 pixels; the animation peaks at 105 and ends at 85.
     */
    private float percentage;
    private int topMargin;
    boolean finished;
    private Integer horizontalOffset;
    /**
     * When true, onDraw draws nothing of its own; the setter does not invalidate, so the change
     * applies from the next redraw.
     */
    private boolean skipCanvas;

    /**
     * Loop state reset by playAnimation: fadeCounter is the next percentage to apply, and
     * fadeSteps counts the settling ticks.
     */
    int fadeCounter = 0;
    int fadeSteps = 0;

    private boolean useClipPath = true;

    public PhoneAnimation(Context context) {
        super(context);
        init();
    }

    public PhoneAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oval_yellow);
        }

        if (foregroundBitmap == null) {
            foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.celular_mao);
        }

        percentage = 0;

        int radius = ViewUtils.dpToPx(getContext(), 160);
        topMargin = ViewUtils.dpToPx(getContext(), 40);

        if (horizontalOffset == null) {
            horizontalOffset = ViewUtils.dpToPx(getContext(), 20);
        }

        // The background is squared to 160 dp per side only here; a background set later through
        // setAnimationBG keeps its decoded size, and the clip circle follows its width.
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, radius, radius, false);

        // A software layer is used on API 11 to 17, where Canvas.clipPath is not supported with
        // hardware acceleration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        clipPath = new Path();
        finished = false;
    }

    /**
     * Trace: after the delay, ticks 20 ms apart set 0, 5, ..., 100 (21 ticks). At 105, finished
     * flips and the counter steps down by 2 through 105, 103, ..., 85 (11 ticks). At 83 the
     * callback fires, leaving the foreground at 85. A null or negative delay starts the loop at
     * once.
     */
    public void playAnimation(final Integer delay, final PhoneAnimationCallback callback) {
        final Handler handler = new Handler();

        int runDelay = 0;
        if (delay != null && delay >= 0) {
            runDelay = delay;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        setPercentage(0f);
        fadeCounter = 0;
        fadeSteps = 0;
        finished = false;
        startAnimation(animation); //fade in background

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fadeCounter >= 100 + 5) {
                    finished = true;
                }

                if (fadeCounter <= 100 + 5 && !finished) {
                    setPercentage(fadeCounter);
                    fadeCounter += 5;
                    handler.postDelayed(this, 20);
                } else if (fadeCounter >= 85 && finished) {
                    setPercentage(fadeCounter);
                    fadeCounter -= 2;
                    fadeSteps++;
                    handler.postDelayed(this, 20);
                } else {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        }, runDelay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!skipCanvas) {
            // draw circle
            final int backgroundStart = (getWidth() - backgroundBitmap.getWidth()) / 2;
            canvas.drawBitmap(backgroundBitmap, backgroundStart, topMargin, null);

            final int offset = foregroundBitmap.getHeight();
            final int barOffset = foregroundBitmap.getHeight();

            final int fullHeight = backgroundBitmap.getWidth();

            clipPath.reset();
            clipPath.moveTo(0, foregroundBitmap.getHeight());
            // The rectangle and the circle are both wound clockwise, so the path, and the clip
            // below, is their union: everything above the view's middle plus topMargin, and a
            // circle of half the background's width.
            clipPath.addRect(0, -100, getWidth(), getHeight() / 2 + topMargin, Path.Direction.CW);
            clipPath.addCircle(canvas.getWidth() / 2, (canvas.getHeight() / 2) + (topMargin / 2), fullHeight / 2, Path.Direction.CW);
            clipPath.close();

            canvas.drawPath(clipPath, paint);

            // Integer step: for a 450 px tall view, move is 4, so at percentage 100 the
            // foreground's top sits 400 px above its start, which is its own height.
            final int move = getHeight() / 100;
            final int foregroundStart = (getWidth() - foregroundBitmap.getWidth()) / 2;
            // save and restore limit the clip to this foreground draw, so the background drawn
            // earlier is unaffected.
            canvas.save();
            // If clipping throws, it is turned off for the rest of the view's life and the
            // foreground is drawn unclipped from then on.
            if (useClipPath) {
                try {
                    canvas.clipPath(clipPath, Region.Op.INTERSECT);
                    Log.d("PhoneAnimation", "did clip");
                } catch (UnsupportedOperationException err) {
                    Log.e("PhoneAnimation", err.toString());
                    CrashReporter.logException(err);
                    useClipPath = false;
                }
            }
            canvas.drawBitmap(foregroundBitmap, foregroundStart + horizontalOffset, offset - (move * percentage), null);
            canvas.restore();
        }
    }

    public void setAnimationBG(@DrawableRes int resource) {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resource);
    }

    public void setAnimationFG(@DrawableRes int resource) {
        foregroundBitmap = BitmapFactory.decodeResource(getResources(), resource);
    }

    public void setPercentage(float percent) {
        percentage = percent;
        invalidate();
    }

    public void setSkipCanvas(boolean skipCanvas){
        this.skipCanvas = skipCanvas;
    }
}
