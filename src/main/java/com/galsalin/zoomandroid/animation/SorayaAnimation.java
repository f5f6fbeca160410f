/*
 * Custom view that draws a 240 dp circle bitmap with a foreground figure over it. The figure
 * either rises through a clip region or, when fade-in is enabled, stays at a fixed top margin
 * while its alpha grows with the percentage. playAnimation fades the view in and steps the
 * percentage every 20 ms through a Handler loop; each setPercentage call invalidates, and onDraw
 * reads the current value. The margin setters and setEnableFadeInAnimation only store values, so
 * they take effect at the next draw.
 */
package com.galsalin.zoomandroid.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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

public class SorayaAnimation extends View {

    private Bitmap backgroundBitmap; // background circle
    private Bitmap foregroundBitmap; // foreground figure
    private boolean skipCanvas = false;
    private Paint paint;
    private Path clipPath;
    private float percentage;
    private int topMargin;

    /**
     * Used both for the clip rectangle's lower edge and for the fade-in figure's y position. init
     * sets it to 20 dp; a value from setAdicionalMargin is used as raw pixels, because no dp
     * conversion happens after init.
     */
    private Integer margin;
    /**
     * Shifts the foreground left by this many pixels; null is treated as 0 on the first draw.
     */
    private Integer marginLeft;

    int fadeCounter = 0;
    int fadeSteps = 0;
    boolean finished;
    /**
     * Alpha paint used only in fade-in draw mode.
     */
    private Paint fadePaint;

    private boolean useClipPath = true;
    private boolean enableFadeIn = false;

    public SorayaAnimation(Context context) {
        super(context);
        init();
    }


    public SorayaAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SorayaAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        skipCanvas = false;
        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oval_yellow);
        }

        if (foregroundBitmap == null) {
            foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soraya);
        }

        fadePaint = new Paint();

        // The background is scaled to a 240 dp square only here; a background set later through
        // setAnimationBG keeps its decoded size, and the clip circle's radius follows its width.
        int radius = ViewUtils.dpToPx(getContext(), 240);
        topMargin = ViewUtils.dpToPx(getContext(), 40);

        if (margin == null) {
            margin = ViewUtils.dpToPx(getContext(), 20);
        } else {
            margin = ViewUtils.dpToPx(getContext(), margin);
        }

        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, radius, radius, false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        percentage = 0;
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        clipPath = new Path();
    }

    /**
     * Trace: ticks 20 ms apart set 0, 5, ..., 110 (23 ticks). At 115, finished flips and the
     * counter steps down by 2 through 115, 113, ..., 101 (8 ticks). At 99 the callback fires, with
     * the percentage left at 101. A null or negative delay starts the loop at once.
     */
    public void playAnimation(final Integer delay, final SorayaAnimationCallback callback) {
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

                if (fadeCounter >= 100 + 15) {
                    finished = true;
                }

                if (fadeCounter <= 100 + 15 && !finished) {
                    setPercentage(fadeCounter);
                    fadeCounter += 5;
                    handler.postDelayed(this, 20);
                } else if (fadeCounter >= 100 && finished) {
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

        if (!skipCanvas) {

            // draw the circle
            final int backgroundStart = (getWidth() - backgroundBitmap.getWidth()) / 2;
            canvas.drawBitmap(backgroundBitmap, backgroundStart, topMargin, null);

            final int offset = foregroundBitmap.getHeight();

            if (margin == null) {
                margin = ViewUtils.dpToPx(getContext(), 20);
            }
            if (marginLeft == null) {
                marginLeft = 0;
            }

            final int fullHeight = backgroundBitmap.getWidth();

            clipPath.reset();
            clipPath.moveTo(0, foregroundBitmap.getHeight());
            // Both shapes are wound clockwise, so the clip is the union of two areas: the
            // rectangle down to the middle plus topMargin plus margin, and the circle centred
            // topMargin/2 below the view's centre.
            clipPath.addRect(0, -250, getWidth(), getHeight() / 2 + topMargin + margin, Path.Direction.CW);
            clipPath.addCircle(canvas.getWidth() / 2, (canvas.getHeight() / 2) + (topMargin / 2), fullHeight / 2, Path.Direction.CW);
            clipPath.close();

            // Alpha is twice the percentage, so 40 gives 80 and 95 gives 190; from 100 on it is
            // forced to 255, which also covers the 220 cap.
            int paintAlpha = (int) (2 * percentage);
            if (paintAlpha >= 220) {
                fadePaint.setAlpha(255);
            } else {
                fadePaint.setAlpha(paintAlpha);
            }

            if (percentage >= 100) {
                fadePaint.setAlpha(255);
            }

            canvas.drawPath(clipPath, paint);


            // move is the integer getHeight()/100, so the figure rises by percentage times that
            // whole-pixel step.
            final int move = getHeight() / 100;
            final int foregroundStart = (getWidth() - foregroundBitmap.getWidth()) / 2 - marginLeft;
            canvas.save();
            // A clip failure disables clipping for good, and later frames draw the figure
            // unclipped.
            if (useClipPath) {
                try {
                    canvas.clipPath(clipPath, Region.Op.INTERSECT);
                    Log.d("SorayaAnimation", "did clip");
                } catch (UnsupportedOperationException err) {
                    Log.e("SorayaAnimation", err.toString());
                    CrashReporter.logException(err);
                    useClipPath = false;
                }
            }

            // Fade-in mode ignores the rise and draws at y = margin with fadePaint. Otherwise the
            // figure starts at its own height and moves up as the percentage grows.
            if (enableFadeIn) {
                canvas.drawBitmap(foregroundBitmap, foregroundStart, margin, fadePaint);
            } else {
                canvas.drawBitmap(foregroundBitmap, foregroundStart, offset - (move * percentage), null);
            }
            canvas.restore();
        }
    }

    public void setAdicionalMargin(int marginAdicional) {
        this.margin = marginAdicional;
    }

    public void setAdicionalMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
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

    public void setEnableFadeInAnimation(boolean enableFadeIn) {
        this.enableFadeIn = enableFadeIn;
    }
}
