/*
 * Shows a numeric score as text over a background image picked by score band, inflating its layout
 * once and showing it only when a score is given.
 */
package com.galsalin.zoomatoms.atoms.score

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import resources.ViewIds
import app.ui.inflateView
import app.ui.makeInvisible
import app.ui.showView
import com.galsalin.base.utils.view.CustomView

class Score(context: Context, attrs: AttributeSet) : CustomView(context, attrs) {

    /**
     * Inflated once at construction; every later setup call reuses this view.
     */
    private val scoreView = inflateView(CreditLayoutResources.score, context)

    init {
        addView(scoreView)
        // Runs setup with 8.7f straight away, which picks score_bg because 8.7 is at least 8.0 but
        // below 9.0.
        setup(8.7f)
    }

    /**
     * Lower bounds are inclusive: 9.0 and up is high, 8.0 up to below 9.0 is the middle band, and
     * anything else, including negatives and NaN, is low.
     */
    private fun scoreBackground(score: Float): Int {
        return when {
            score >= 9.0 -> DrawableIds.score_high_bg
            score >= 8.0 -> DrawableIds.score_bg
            else -> DrawableIds.score_low_bg
        }
    }

    /**
     * Uses the same bands as scoreBackground.
     */
    fun scoreShape(score: Float): Int {
        return when {
            score >= 9.0 -> DrawableIds.shape_expert_credencials_tested_bg
            score >= 8.0 -> DrawableIds.shape_expert_credencials_tested_good_bg
            else -> DrawableIds.shape_expert_credencials_tested_bad_bg
        }
    }

    /**
     * Hides first, so a null score leaves the view hidden. Float.toString gives the text, e.g.
     * 8.7f becomes "8.7".
     */
    fun setup(score: Float?) {
        scoreView.makeInvisible()

        if (score != null) {
            scoreView.showView()
            scoreView.findViewById<TextView>(ViewIds.score_value).text = score.toString()
            scoreView.findViewById<AppCompatImageView>(ViewIds.score_bg)
                .setImageResource(scoreBackground(score))
        }
    }
}
