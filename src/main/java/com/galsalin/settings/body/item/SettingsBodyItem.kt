/*
 * Builds a settings row by inflating its own layout during construction, then fills the row's text
 * and icon by looking up the inflated children by id on each call.
 */
package com.galsalin.settings.body.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ids7.LayoutRes
import app.ids7.ViewIds
import com.galsalin.base.utils.view.CustomView

class SettingsBodyItem(
    context: Context,
    attributeSet: AttributeSet? = null
) : CustomView(context, attributeSet) {

    init {
        initView()
    }

    private fun initView() {
        // The layout is inflated with no parent and then added as a child, so setText and setIcon
        // find their views only after init has run.
        addView(View.inflate(context, LayoutRes.settings_body_item, null))
    }

    fun setText(text: String) {
        findViewById<AppCompatTextView>(ViewIds.settings_body_item_text).setText(text)
    }

    fun setIcon(resId: Int) {
        findViewById<ImageView>(ViewIds.settings_body_item_icon).setImageResource(resId)
    }
}
