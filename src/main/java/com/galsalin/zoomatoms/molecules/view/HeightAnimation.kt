/*
 * Grows a view's height from 0 toward targetHeight as the animation runs, requesting layout on
 * each frame.
 */
package com.galsalin.zoomatoms.molecules.view

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class HeightAnimation(
    private val view: View,
    private val targetHeight: Int
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // At 0.25, a 400 px target gives 100 px; the final frame uses WRAP_CONTENT instead.
        view.layoutParams.height =
            if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
