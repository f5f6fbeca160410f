/*
 * Lists search suggestions as tappable rows in a layout that starts hidden. showSuggestions
 * rebuilds the rows on each call and shows or hides the inner suggestions block depending on
 * whether the list is empty. It wires each row to analytics and to the caller's callback. It
 * returns the view for chaining and leaves the outer visibility to show and hide.
 */
package com.galsalin.search.presentation.result.atomic

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import ids.LayoutIds
import app.ids5.StringIds
import ids.ViewIds
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SuggestionAlgoliaResultDTO

class SuggestionListView(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr)  {

  private var contentView: View? = null
  val viewCache = mutableMapOf<Int, View>()

  init {
    initView()
  }

  private fun initView() {
    contentView = View.inflate(context, LayoutIds.suggestion_content, null)
    addView(contentView)
    hide()
  }

  fun showSuggestions(activity: Activity,
                      url: String?,
                      searchTerm: String?,
                      eventSearch: String?,
                      suggestions: ArrayList<SuggestionAlgoliaResultDTO>?,
                      onClickSuggestion: (String) -> Unit ): SuggestionListView {

    // Old rows are removed first, so repeated calls do not stack rows.
    contentView?.findViewById<LinearLayout?>(ViewIds.suggestions)?.removeAllViews()
    val isEmpty = (suggestions == null || suggestions.isEmpty())
      if (!isEmpty) {
        contentView?.findViewById<LinearLayout?>(ViewIds.suggestions_content)?.visibility = View.VISIBLE
        // The finishing check runs per item. If the activity starts finishing midway, rows built
        // so far stay and the rest are skipped.
        suggestions?.iterator()?.forEach { item ->
            if (! activity.isFinishing){
              // Inflated without a parent, so the row root's layout attributes are not applied.
              val view = LayoutInflater.from(context).inflate(LayoutIds.suggestion_item, null)
              view.findViewById<AppCompatTextView>(ViewIds.suggestion_name).text = item.objectID
              view.setOnClickListener {
                  // The quick filter event is sent only when eventSearch is non-null. The labelled
                  // tracking event below is sent on every tap, before the callback receives the
                  // objectID.
                  if(eventSearch != null) {
                      val event = AnalyticsHelper.serp.quickFilterSearchClick(view.findViewById<AppCompatTextView>(ViewIds.suggestion_name).text.toString(), searchTerm)
                      AnalyticsHelper.sendEvent(event, context)
                  }
                AnalyticsHelper.trackEventWithLabel(activity, url, activity.getString(StringIds.ga_search_suggestion_click), view.findViewById<AppCompatTextView>(ViewIds.suggestion_name).text.toString() )
                onClickSuggestion(item.objectID!!)
              }
              contentView?.findViewById<LinearLayout?>(ViewIds.suggestions)?.addView(view)
            } else {
              // Stop adding items once the activity is finishing
              return this
            }
        }
      } else {
      contentView?.findViewById<LinearLayout?>(ViewIds.suggestions_content)?.visibility = View.GONE
      }
    return this
  }

  fun hide() {
    contentView?.visibility = View.GONE
  }

  fun show() {
    contentView?.visibility = View.VISIBLE
  }
}
