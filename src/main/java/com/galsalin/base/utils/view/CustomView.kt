/*
 * FrameLayout base that, when built with XML attributes, reads the sourceScreen attribute and
 * passes it to setSourceScreen.
 */
package com.galsalin.base.utils.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.getStyledString
import app.resources3.AttrIds
import app.ui.setSourceScreen

open class CustomView(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs) {

    private var sourceScreen: String? = null

    init {
        // sourceScreen is always null here, so only attrs matters. Views built in code with no
        // attrs skip the lookup.
        if (sourceScreen.isNullOrBlank() && attrs != null) {
            sourceScreen = context.getStyledString(attrs, AttrIds.sourceScreen)
            setSourceScreen(sourceScreen)
        }
    }
}
