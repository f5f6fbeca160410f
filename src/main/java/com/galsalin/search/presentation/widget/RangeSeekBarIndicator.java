/*
 * Draws and hit-tests one thumb of a RangeSeekBar, together with the optional value bubble above
 * it. The constructor reads styled attributes, decodes the thumb and bubble bitmaps and derives
 * default sizes, in that order. The seek bar places the thumb's touch box with updateBounds and
 * moves it with setPercent. Each frame drawIndicator shifts the canvas by percent of the progress
 * width, so the bubble and thumb are drawn in thumb-local coordinates, and isTouchInside uses the
 * same shift. Bubble text comes from customText or, when that is empty, from the seek bar's state
 * for the left or right thumb.
 */
package com.galsalin.search.presentation.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.ids5.ColorRes;

import searchres.ViewIds;

import app.resources3.DrawableRes;

import java.text.DecimalFormat;

/**
 * a indicator can be used as {@link RangeSeekBar}'s indicator
 */

public class RangeSeekBarIndicator {

    /**
     * Owning seek bar; supplies the Context, the progress geometry and the state array read for
     * the text.
     */
    RangeSeekBar seekBar;

    private int indicatorDrawableId;


    /**
     * Selects bubble visibility in updateIndicatorVisibility; it defaults to 1, which keeps the
     * bubble hidden.
     */
    private int showMode;


    /**
     * When set, the bubble is drawn as this bitmap with no arrow, and getTotalHeight leaves the
     * arrow out.
     */
    Bitmap indicatorBitmap;


    /**
     * -1 when the attribute is absent. drawBubble uses it only as a minimum, so -1 never widens
     * the bubble.
     */
    private int indicatorWidth;


    /**
     * -1 when absent, replaced in initSize by the measured text height plus the vertical padding.
     */
    private int indicatorHeight;


    private int indicatorMargin;


    private int indicatorTextSize;


    private int indicatorTextColor;


    private int indicatorBackgroundColor;


    private float indicatorRadius;


    private int indicatorPaddingLeft;


    private int indicatorPaddingRight;


    private int indicatorPaddingTop;


    private int indicatorPaddingBottom;


    private int thumbDrawableId;


    private int thumbInactivatedDrawableId;


    Bitmap thumbBitmap;


    Bitmap thumbInactivatedBitmap;


    /**
     * 0 means unset; initSize then derives it as thumbWidth / 4 with integer division, e.g. 26 →
     * 6.
     */
    private int arrowSize;


    private int thumbWidth;


    private int thumbHeight;


    ValueAnimator animator;


    /**
     * Animated from its current value down to 0 by startHideAnimation, and forced to 0 when the
     * animation ends.
     */
    float animationValue = 0;


    /**
     * Size of the thumb as drawn: the base size after initSize and resetThumbBounds, the scaled
     * size after scaleThumbBounds.
     */
    int drawWidth;


    int drawHeight;


    /**
     * Multiplier behind the scaled thumb sizes; defaults to 1.
     */
    float thumbScaleRatio;


    /**
     * Touch box in seek-bar coordinates for percent 0. Hit testing and drawing both add
     * progressWidth * percent on the x axis.
     */
    int touchLeft;


    int touchRight;


    int touchTop;


    int touchBottom;


    /**
     * drawThumb shows the inactivated bitmap while this is false and one is loaded.
     */
    boolean thumbInactivated = false;

    /**
     * Chooses states[0] when true and states[1] when false as the text source.
     */
    boolean isLeft;

    /**
     * When non-empty, replaces the state's text in the bubble.
     */
    String customText;


    /**
     * String.format pattern given the text as its single argument.
     */
    String textFormat;


    /**
     * Thumb position from 0 to 1, clamped by setPercent.
     */
    float percent;


    private boolean indicatorVisible;

    /**
     * When false, drawIndicator returns early, so neither the bubble nor the thumb is drawn.
     */
    boolean indicatorEnabled = true;


    DecimalFormat decimalFormat;


    /**
     * Scratch objects that drawBubble overwrites on each call, so a draw allocates no new path or
     * rects (only a RectF for rounded bubbles).
     */
    Path arrowPath = new Path();
    Rect textBounds = new Rect();
    Rect indicatorRect = new Rect();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The order matters: initDrawables needs the resource ids and thumb sizes read by initAttrs,
     * and initSize needs the text size and thumb width.
     */
    public RangeSeekBarIndicator(RangeSeekBar seekBar, AttributeSet attrs, boolean isLeft) {
        this.seekBar = seekBar;
        this.isLeft = isLeft;
        initAttrs(attrs);
        initDrawables();
        initSize();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, ViewIds.RangeSeekBar);
        if (ta == null) return;
        indicatorMargin = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_margin, 0);
        indicatorDrawableId = ta.getResourceId(ViewIds.RangeSeekBar_rsb_indicator_drawable, 0);
        showMode = ta.getInt(ViewIds.RangeSeekBar_rsb_indicator_show_mode, 1);
        // getLayoutDimension returns the default -1 when the attribute is missing, which initSize
        // treats as unset.
        indicatorHeight = ta.getLayoutDimension(ViewIds.RangeSeekBar_rsb_indicator_height, -1);
        indicatorWidth = ta.getLayoutDimension(ViewIds.RangeSeekBar_rsb_indicator_width, -1);
        indicatorTextSize = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_text_size, RangeSeekBarUtils.dimensionToPx(getContext(), 14));
        indicatorTextColor = ta.getColor(ViewIds.RangeSeekBar_rsb_indicator_text_color, 0xffffffff);
        indicatorBackgroundColor = ta.getColor(ViewIds.RangeSeekBar_rsb_indicator_background_color, ContextCompat.getColor(getContext(), ColorRes.bg_gray_d3));
        indicatorPaddingLeft = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_padding_left, 0);
        indicatorPaddingRight = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_padding_right, 0);
        indicatorPaddingTop = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_padding_top, 0);
        indicatorPaddingBottom = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_padding_bottom, 0);
        arrowSize = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_arrow_size, 0);
        thumbDrawableId = ta.getResourceId(ViewIds.RangeSeekBar_rsb_thumb_drawable, DrawableRes.shape_oval_white);
        thumbInactivatedDrawableId = ta.getResourceId(ViewIds.RangeSeekBar_rsb_thumb_inactivated_drawable, 0);
        thumbWidth = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_thumb_width, RangeSeekBarUtils.dimensionToPx(getContext(), 26));
        thumbHeight = (int) ta.getDimension(ViewIds.RangeSeekBar_rsb_thumb_height, RangeSeekBarUtils.dimensionToPx(getContext(), 26));
        thumbScaleRatio = ta.getFloat(ViewIds.RangeSeekBar_rsb_thumb_scale_ratio, 1f);
        indicatorRadius = ta.getDimension(ViewIds.RangeSeekBar_rsb_indicator_radius, 0);
        ta.recycle();
    }

    private void initDrawables() {
        setIndicatorDrawable(indicatorDrawableId);
        setThumbDrawable(thumbDrawableId, thumbWidth, thumbHeight);
        setThumbInactivatedDrawable(thumbInactivatedDrawableId, thumbWidth, thumbHeight);
    }

    public void setIndicatorDrawable(int resId) {
        // An id of 0 keeps the previous bubble bitmap, which is null unless one was set before.
        if (resId == 0) return;
        this.indicatorDrawableId = resId;
        this.indicatorBitmap = BitmapFactory.decodeResource(getThumbResources(), resId);
    }

    // show modes: 0 follows focus, 1 hidden, 2 and 3 always shown; other values leave the state as is
    protected void updateIndicatorVisibility(boolean focus) {
        switch (showMode) {
            case 0: {
                indicatorVisible = focus;
                break;
            }
            case 1: {
                indicatorVisible = false;
                break;
            }
            case 2:
            case 3: {
                indicatorVisible = true;
                break;
            }
            default: {
                break;
            }
        }
    }

    public void setThumbDrawable(int resId, int width, int height) {
        // The thumb needs a nonzero id, available Resources and a positive size; otherwise the
        // current bitmap stays.
        if (resId == 0 || getThumbResources() == null || width <= 0 || height <= 0) return;
        this.thumbDrawableId = resId;
        thumbBitmap = RangeSeekBarUtils.drawableToBitmap(width, height, getThumbResources().getDrawable(resId, null));
    }

    public void setThumbInactivatedDrawable(int resId, int width, int height) {
        // Unlike setThumbDrawable, the size is not checked here.
        if (resId == 0 || getThumbResources() == null) return;
        this.thumbInactivatedDrawableId = resId;
        thumbInactivatedBitmap = RangeSeekBarUtils.drawableToBitmap(width, height,
                getThumbResources().getDrawable(resId, null));
    }

    protected boolean isTouchInside(float x, float y) {
        // Uses the same shift as drawIndicator, so the hit area follows the drawn thumb. Example:
        // progress width 500 and percent 0.4 give a shift of 200; with touchLeft 10 and touchRight
        // 36, x must lie strictly between 210 and 236.
        int translationX = (int) (seekBar.getProgressWidth() * percent);
        return x > touchLeft + translationX && x < touchRight + translationX && y > touchTop && y < touchBottom;
    }

    protected void drawIndicator(Canvas canvas) {
        if (!indicatorEnabled) return;
        // Both translations put local x = 0 at the thumb's left edge. restore undoes them for the
        // thumb of the other side.
        int translationX = (int) (seekBar.getProgressWidth() * percent);
        canvas.save();
        canvas.translate(translationX, 0);
        canvas.translate(touchLeft, 0);
        if (indicatorVisible) drawBubble(canvas, paint, formatIndicatorText(customText));
        drawThumb(canvas);
        canvas.restore();
    }


    /**
     * Text precedence: customText, then the state value through decimalFormat, then the state's
     * own text, all wrapped by textFormat. Example: left thumb, pattern "0.0", states[0].value
     * 12.34 → "12.3"; with textFormat "%s km" → "12.3 km". The right thumb reads states[1], so the
     * array needs two entries.
     */
    protected String formatIndicatorText(String indicatorText) {
        RangeSeekBarState[] states = seekBar.getRangeSeekBarState();
        String text = indicatorText;
        if (TextUtils.isEmpty(indicatorText)) {
            if (isLeft) { // left thumb
                text = (decimalFormat != null) ? decimalFormat.format(states[0].value) : states[0].indicatorText;
            } else { // right thumb
                text = (decimalFormat != null) ? decimalFormat.format(states[1].value) : states[1].indicatorText;
            }
        }
        return textFormat != null ? String.format(textFormat, text) : text;
    }

    /**
     * Space reserved above the thumb for the bubble. Example: indicatorHeight 40, no bitmap, arrow
     * 6, margin 4 → 50. A non-positive height falls back to the height of a measured "8" plus the
     * padding.
     */
    public int getTotalHeight() {
        int indicatorH;
        if (indicatorHeight > 0) {
            indicatorH =
                    indicatorBitmap == null ? indicatorHeight + arrowSize + indicatorMargin : indicatorHeight + indicatorMargin;
        } else {
            indicatorH =
                    indicatorBitmap == null ? RangeSeekBarUtils.measureText("8", indicatorTextSize).height() + indicatorPaddingTop + indicatorPaddingBottom + indicatorMargin + arrowSize : RangeSeekBarUtils.measureText("8", indicatorTextSize).height() + indicatorPaddingTop + indicatorPaddingBottom + indicatorMargin;
        }
        return indicatorH;
    }

    public float getProgressValue() {
        // Linear map of percent onto the range: min 0, max 1000 and percent 0.25 give 250.
        return seekBar.getMinProgress() + (seekBar.getMaxProgress() - seekBar.getMinProgress()) * percent;
    }

    /**
     * Also runs from updateBounds, so it resets the drawn size to the unscaled thumb and undoes
     * any scaleThumbBounds.
     */
    protected void initSize() {
        this.drawWidth = thumbWidth;
        this.drawHeight = thumbHeight;
        if (indicatorHeight == -1) {
            indicatorHeight = RangeSeekBarUtils.measureText("8", indicatorTextSize).height() + indicatorPaddingTop + indicatorPaddingBottom;
        }
        if (arrowSize <= 0) {
            arrowSize = thumbWidth / 4;
        }
    }

    public void startHideAnimation() {
        // Cancelling a running animator also runs its end listener, which zeroes animationValue,
        // so the start value is read before cancelling.
        float startValue = animationValue;
        if (animator != null) animator.cancel();
        // Animates from wherever the value currently is, so a hide started mid-animation does not
        // jump.
        animator = ValueAnimator.ofFloat(startValue, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationValue = (float) animation.getAnimatedValue();
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationValue = 0;
                if (seekBar != null) seekBar.invalidate();
            }
        });
        animator.start();
    }

    /**
     * The bubble size is the text bounds plus padding, raised to indicatorWidth and
     * indicatorHeight when those are larger. Example: text 30×10 with 8 px padding on every side
     * gives 46×26; indicatorHeight 40 raises the height to 40.
     */
    protected void drawBubble(Canvas canvas, Paint paint, String text) {
        if (text == null) return;

        paint.setTextSize(indicatorTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(indicatorBackgroundColor);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        int indicatorW = textBounds.width() + indicatorPaddingLeft + indicatorPaddingRight;
        if (indicatorWidth > indicatorW) indicatorW = indicatorWidth;
        int indicatorH = textBounds.height() + indicatorPaddingTop + indicatorPaddingBottom;
        if (indicatorHeight > indicatorH) indicatorH = indicatorHeight;

        // Centers the bubble over the thumb and places it above the thumb by drawHeight plus the
        // margin, measured from touchBottom.
        indicatorRect.left = (int) (drawWidth / 2f - indicatorW / 2f);
        indicatorRect.top = touchBottom - indicatorH - drawHeight - indicatorMargin;
        indicatorRect.right = indicatorRect.left + indicatorW;
        indicatorRect.bottom = indicatorRect.top + indicatorH;

        // Without a bitmap, a triangle is drawn with its tip at the bubble's bottom. The rect then
        // moves up by arrowSize so the arrow hangs below it, painted in the background color set
        // above.
        if (indicatorBitmap == null) {
            int px = drawWidth / 2;
            int size = arrowSize;
            arrowPath.reset();
            arrowPath.moveTo(px, indicatorRect.bottom);
            arrowPath.lineTo(px - size, indicatorRect.bottom - size);
            arrowPath.lineTo(px + size, indicatorRect.bottom - size);
            arrowPath.close();
            canvas.drawPath(arrowPath, paint);
            indicatorRect.bottom -= arrowSize;
            indicatorRect.top -= arrowSize;
        }

        //處理會超過邊界的情況
        int padding = RangeSeekBarUtils.dimensionToPx(getContext(), 1);
        // left > 0 means half the bubble would extend past the progress start, so the bubble
        // shifts right; otherwise right > 0 shifts it left. Example: width 60, percent 0, progress
        // left 20, padding 1 → 30 − 0 − 20 + 1 = 11 px to the right.
        int left = indicatorRect.width() / 2 - (int) (seekBar.getProgressWidth() * percent) - seekBar.getProgressLeft() + padding;
        int right = indicatorRect.width() / 2 - (int) (seekBar.getProgressWidth() * (1 - percent)) - seekBar.getProgressPaddingRight() + padding;
        if (left > 0) {
            indicatorRect.left += left;
            indicatorRect.right += left;
        } else if (right > 0) {
            indicatorRect.left -= right;
            indicatorRect.right -= right;
        }

        if (indicatorBitmap != null) {
            RangeSeekBarUtils.drawBitmap(canvas, paint, indicatorBitmap, indicatorRect);
        } else {
            if (indicatorRadius > 0) {
                RectF rectF = new RectF(indicatorRect);
                canvas.drawRoundRect(rectF, indicatorRadius, indicatorRadius, paint);
            } else {
                canvas.drawRect(indicatorRect, paint);
            }
        }

        //draw text
        int textX;
        int textY;
        // Horizontal text position: left padding takes priority, then right padding, else the text
        // is centered in indicatorW.
        if (indicatorPaddingLeft > 0) {
            textX = indicatorRect.left + indicatorPaddingLeft;
        } else if (indicatorPaddingRight > 0) {
            textX = indicatorRect.right - indicatorPaddingRight - textBounds.width();
        } else {
            textX = indicatorRect.left + (indicatorW - textBounds.width()) / 2;
        }
        // Vertical placement mirrors the horizontal rule. With no vertical padding, the baseline
        // sits half the spare height above the bottom, plus 1.
        if (indicatorPaddingTop > 0) {
            textY = indicatorRect.top + textBounds.height() + indicatorPaddingTop;
        } else if (indicatorPaddingBottom > 0) {
            textY = indicatorRect.bottom - textBounds.height() - indicatorPaddingBottom;
        } else {
            textY = indicatorRect.bottom - (indicatorH - textBounds.height()) / 2 + 1;
        }
        paint.setColor(indicatorTextColor);
        canvas.drawText(text, textX, textY, paint);
    }

    protected void drawThumb(Canvas canvas) {
        // x is 0 because the canvas is already at the thumb's left edge; y centers the drawn
        // height on the progress bar.
        if (thumbInactivatedBitmap != null && !thumbInactivated) {
            canvas.drawBitmap(thumbInactivatedBitmap, 0,
                    seekBar.getProgressTop() + (seekBar.getProgressHeight() - drawHeight) / (float) 2, null);
        } else if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap, 0,
                    seekBar.getProgressTop() + (seekBar.getProgressHeight() - drawHeight) / (float) 2, null);
        }
    }

    protected void updateBounds(int cx, int cy) {
        // Re-running initSize and initDrawables re-decodes the bitmaps at the unscaled size on
        // every call. The touch box width uses the scaled width and its height the unscaled
        // height. Example: cx 100, width 26, ratio 1.2 → half width 15.6, so touchLeft is 84 and
        // touchRight 115.
        initSize();
        initDrawables();
        touchLeft = (int) (cx - getScaledThumbWidth() / 2);
        touchRight = (int) (cx + getScaledThumbWidth() / 2);
        touchTop = cy - getThumbHeight() / 2;
        touchBottom = cy + getThumbHeight() / 2;
    }

    public void resetThumbBounds() {
        // Restores the unscaled size and recenters the vertical touch box on the progress bottom.
        // Only thumbBitmap is re-decoded; the inactivated bitmap keeps its size.
        drawWidth = getThumbWidth();
        drawHeight = getThumbHeight();
        int cy = seekBar.getProgressBottom();
        touchTop = cy - drawHeight / 2;
        touchBottom = cy + drawHeight / 2;

        setThumbDrawable(thumbDrawableId, drawWidth, drawHeight);
    }

    public void scaleThumbBounds() {
        // Same as resetThumbBounds but with the scaled size, e.g. 26 × 1.5 → 39.
        drawWidth = (int) getScaledThumbWidth();
        drawHeight = (int) getScaledThumbHeight();

        int cy = seekBar.getProgressBottom();
        touchTop = cy - drawHeight / 2;
        touchBottom = cy + drawHeight / 2;

        setThumbDrawable(thumbDrawableId, drawWidth, drawHeight);
    }

    protected void setThumbInactivated(boolean activated) {
        // Stored as given; drawThumb picks the inactivated bitmap while the value is false.
        this.thumbInactivated = activated;
    }

    public void setCustomText(String text) {
        this.customText = text;
    }

    public void setDecimalFormat(String format) {
        // DecimalFormat throws IllegalArgumentException for an invalid pattern.
        this.decimalFormat = new DecimalFormat(format);
    }

    public void setTextFormat(String format) {
        this.textFormat = format;
    }

    public void setIndicatorEnabled(boolean enabled) {
        this.indicatorEnabled = enabled;
    }

    protected void setPercent(float percent) {
        // Clamps the position to 0 and 1, so 1.3 becomes 1 and −0.2 becomes 0.
        if (percent < 0) {
            percent = 0f;
        } else if (percent > 1) {
            percent = 1f;
        }
        this.percent = percent;
    }

    public Context getContext() {
        return seekBar.getContext();
    }

    public int getArrowSize() {
        return arrowSize;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getIndicatorMargin() {
        return indicatorMargin;
    }

    public int getShowMode() {
        return showMode;
    }

    public float getTotalSpace() {
        // Always counts the arrow and uses the scaled thumb height, unlike getTotalHeight, which
        // drops the arrow when a bubble bitmap is set.
        return getIndicatorHeight() + getArrowSize() + getIndicatorMargin() + getScaledThumbHeight();
    }

    public Resources getThumbResources() {
        // null when the seek bar has no Context; the drawable setters then keep their current
        // bitmaps.
        if (getContext() != null) {
            return getContext().getResources();
        }
        return null;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public float getScaledThumbHeight() {
        return thumbHeight * thumbScaleRatio;
    }

    public float getThumbScaleRatio() {
        return thumbScaleRatio;
    }

    public float getScaledThumbWidth() {
        return thumbWidth * thumbScaleRatio;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }
}
