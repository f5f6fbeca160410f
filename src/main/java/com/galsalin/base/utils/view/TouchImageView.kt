/*
 * Feeds every touch event to a ScaleGestureDetector whose listener multiplies a running scale,
 * keeps it between 1 and 4, and scales one shared Matrix around the pinch focus before setting it
 * as the image matrix.
 */
package com.galsalin.base.utils.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image the user zooms with two fingers (1x to 4x, around the fingers' focus).
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val zoom = Matrix()
    private var scale = 1f

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            val next = (scale * d.scaleFactor).coerceIn(1f, 4f)
            // On the first pinch the view still uses its layout scale type, so the matrix starts
            // from the image's current placement rather than from identity.
            if (scaleType != ScaleType.MATRIX) zoom.set(imageMatrix)
            // Scaling by the ratio keeps the total at next: at scale 2 with a factor of 3, next is
            // clamped to 4 and the step is 2; at 4, spreading further gives a step of 1.
            zoom.postScale(next / scale, next / scale, d.focusX, d.focusY)
            scale = next
            scaleType = ScaleType.MATRIX
            imageMatrix = zoom
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Returning true keeps the view receiving the rest of the gesture after the first finger
        // goes down.
        return true
    }
}
