package com.galsalin.base.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.resources3.ColorIds

open class CoachMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyle, defStyleRes) {

    // No child views to lay out
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }

    /**
     * Set to the view's current size on every draw, so later size changes are followed.
     */
    private val fullRect: Rect = Rect()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A zero-size view has nothing to draw.
        if (width == 0 || height == 0) return
        fullRect.set(0, 0, width, height)

        //cover the whole view with a translucent overlay
        fillPaint.apply {
            color = context.resources.getColor(ColorIds.neutral_low)
            // 0xDC is 220 of 255, about 86% opaque.
            alpha = 0xDC
        }
        canvas.drawRect(fullRect, fillPaint)

        //paint desired area with transparent to create hole
        canvas.drawRoundRect(roundRect, 10f, 10f, clearPaint)

    }

    private val fillPaint = Paint()

    private val clearPaint = Paint()

    private var roundRect =  RectF(0f,0f,0f,0f)

    init {
        // The software layer gives DST_OUT this view's own pixels, so it erases the overlay
        // instead of what is beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        clearPaint.apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
    }


}
