package com.galsalin.zoomatoms.atoms.icons.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import analytics2.AnalyticsHelper
import app.resources9.DrawableIds
import app.routing.IntentNavigator

/**
 * The toolbar's search icon: a tap opens the search suggestions, tracked under the screen the
 * icon was given.
 */
class SearchIcon(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private var screen: String? = null

    init {
        val iconView = ImageView(context)
        iconView.setImageResource(DrawableIds.ic_search)
        addView(iconView)
        setOnClickListener {
            AnalyticsHelper.trackEvent(context, screen, "click-search")
            IntentNavigator.openAlgoliaSearchSuggestion(context, null)
        }
    }

    fun setScreen(screen: String?) {
        this.screen = screen
    }
}
