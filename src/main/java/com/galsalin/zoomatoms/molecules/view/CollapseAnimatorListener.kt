/*
 * Sets the given LinearLayout to GONE when the animator it listens to ends, so the collapsed
 * container takes no layout space; the cancel, repeat and start callbacks do nothing.
 */
package com.galsalin.zoomatoms.molecules.view

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

class CollapseAnimatorListener(
    private val linearLayout: LinearLayout
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        linearLayout.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) {
        //do nothing
    }

    override fun onAnimationRepeat(animator: Animator) {
        //do nothing
    }

    override fun onAnimationStart(animator: Animator) {
        //do nothing
    }
}
