/*
 * Wraps an inflated age disclaimer layout that starts hidden. show and hide change only the inner
 * view's visibility, not this container's.
 */
package com.galsalin.search.presentation.result.atomic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ids.LayoutIds
import app.ui.makeGone
import app.ui.showView

class AgeDisclaimerView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

  val viewCache = mutableMapOf<Int, View>()

  private var disclaimerView: View? = View.inflate(context, LayoutIds.search_age_disclaimer_content, null)

  init {
    addView(disclaimerView)
    hide()
  }

  fun hide() {
    disclaimerView?.makeGone()
  }

  fun show() {
    disclaimerView?.showView()
  }
}
