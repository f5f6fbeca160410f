/*
 * Shows a fixed screen telling the user their loan is in analysis, opened through start with a
 * right-to-left slide. onCreate colors the status bar, inflates the layout, reports a page view
 * and wires the close icon and the continue button. Both buttons report a click and then finish
 * the activity. The three overrides hand fixed screen, category and action strings to
 * BaseActivity.
 */
package com.telvelor.bnpl.status

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class CreditAnalysisActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ViewHelper
            .setStatusBarColor(
                this, ContextCompat.getColor(
                    this
                    , ColorIds.neutral_high
                )
            )
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_credit_analysis_activity)

        sendViewPageEvent()

        findViewById<AppCompatImageView>(ViewIds.bnal_analysis_close_icon)
            .setOnClickListener(this::handleCloseClick)

        findViewById<ButtonDS>(ViewIds.bnal_analysis_btn)
            .setOnClickListener(this::handleContinueClick)

    }

    private fun handleCloseClick(view: View){
        sendClickButtonEvent(view, "close")
        finish()
    }

    /**
     * Unlike the close handler, this passes no label to sendClickButtonEvent; otherwise it also
     * just finishes, returning to the previous activity on the back stack.
     */
    private fun handleContinueClick(view: View){
        sendClickButtonEvent(view)
        finish()
    }

    companion object {
        /**
         * overridePendingTransition has to come right after startActivity so that the slide
         * applies to this launch and not to a later one.
         */
        fun start(activity: FragmentActivity?) {
            val i = Intent(activity, CreditAnalysisActivity::class.java)
            activity?.startActivity(i)
            activity?.overridePendingTransition(AnimationResources.slide_in_right, AnimationResources.slide_out_left)
        }
    }

    override fun getScreenName(): String {
        return "credit_analysis"
    }

    override fun getCategory(): String {
        return "loan"
    }

    override fun getAction(): String {
        return "loan-in-analysis"
    }

}
