/*
 * Shows a tooltip balloon, styled from XML attributes, that appears once per identifier and is
 * placed below an anchor view. At construction the balloon layout is inflated, then tinted and
 * filled with text from the attribute set, then added to this view. A click on the view hides it.
 * At runtime setupView checks CashbackConfigStorage for a pending coach mark, shows it and marks
 * it as seen, then places it using the anchor's visible rectangle. The shown flag turns later
 * setupView calls into no-ops once an anchor has been used.
 */
package com.galsalin.zoomatoms.atoms.tooltip

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import app.resources9.AnimationResources
import resources.AttributeIds
import app.resources9.CreditLayoutResources
import resources.ViewIds
import app.ui.getColorAttribute
import app.ui.getSourceScreen
import app.ui.getStringAttribute
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage

class ToolTipView(context: Context, attrs: AttributeSet) : CustomView(context, attrs) {

    /**
     * Set only after positioning with a non-null anchor, so a call with a null anchor leaves it
     * false and the next call runs again.
     */
    private var shown = false
    /**
     * Inflated without a parent so setupBalloon can add it. applyStyle can style it before that
     * because its lookups run on the balloon itself.
     */
    private var balloon: View = inflate(context, CreditLayoutResources.coach_mark_ballon, null)

    init {
        applyStyle(attrs)
        setupBalloon()
    }

    /**
     * Each attribute is optional, and a null result keeps the layout's default. The background
     * colour tints both the box and the arrow, and the text colour also tints the close icon.
     */
    private fun applyStyle(attrs: AttributeSet) {
        val bgColorId = bgColor(attrs)
        bgColorId?.let {
            balloon.findViewById<AppCompatImageView>(ViewIds.tooltip_box)
                .setColorFilter(it, PorterDuff.Mode.SRC_IN)

            balloon.findViewById<AppCompatImageView>(ViewIds.tooltip_arrow)
                .setColorFilter(it, PorterDuff.Mode.SRC_IN)

        }
        val textColorId = textColor(attrs)
        textColorId?.let {
            balloon.findViewById<AppCompatTextView>(ViewIds.tooltip_text).setTextColor(it)
            balloon.findViewById<AppCompatImageView>(ViewIds.tooltip_close)
                .setColorFilter(it, PorterDuff.Mode.SRC_IN)
        }

        val toolTipText = toolTipText(attrs)
        toolTipText?.let {
            balloon.findViewById<AppCompatTextView>(ViewIds.tooltip_text).text = it
        }
    }

    private fun setupBalloon() {
        addView(balloon)
        // The lambda's argument is the clicked view, which is this tooltip, so one tap hides the
        // whole thing.
        setOnClickListener { it.makeGone() }
    }

    /**
     * Storing true under the identifier means the next call with the same identifier takes the
     * makeGone branch. A screen view is tracked only when the context is an Activity.
     */
    fun showIfNotSeen(identifier: String) {
        if (CashbackConfigStorage.isCoachMarkPending(identifier)) {
            showView()
            CashbackConfigStorage.setCoachMarkState(identifier, true)
            (context as? Activity)?.let { activity ->
                AnalyticsHelper.trackScreenView(getSourceScreen(), activity)
            }
        } else {
            makeGone()
        }
    }

    fun setupView(
        anchor: View?,
        identifier: String,
        toolTipText: String? = null,
        xPos: Int = 0,
        yPos: Int = 0
    ) {
        if (shown) return
        showIfNotSeen(identifier)
        anchor?.let {
            val fadeInAnimation =
                AnimationUtils.loadAnimation(context, AnimationResources.fade_in)
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            val rect = Rect()
            it.getLocalVisibleRect(rect)
            // Horizontal start is the left edge of the anchor's visible rect minus half its width,
            // e.g. left 0 and width 200 give -100, and xPos is added to that.
            val startingPoint = rect.left.toFloat() - it.width / 2
            val bottomYPoint = rect.bottom.toFloat()
            // Text passed at runtime overrides any text set from XML in applyStyle.
            toolTipText?.let { text -> findViewById<AppCompatTextView>(ViewIds.tooltip_text).text = text }
            x = startingPoint + xPos
            y = bottomYPoint + yPos
            animation = fadeInAnimation
            shown = true
        }
    }

    private fun textColor(attrs: AttributeSet): Int? {
        return getColorAttribute(attrs, AttributeIds.textColor)
    }

    private fun bgColor(attrs: AttributeSet): Int? {
        return getColorAttribute(attrs, AttributeIds.bgColor)
    }

    private fun toolTipText(attrs: AttributeSet): String? {
        return getStringAttribute(attrs, AttributeIds.toolTipText)
    }
}
