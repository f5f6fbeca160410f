/*
 * Full-screen list of every value for one filter group, built from intent extras. Binding happens
 * in onStart, after onCreate has set the layout, status bar colour and screen-view tracking. Each
 * time a value is checked or unchecked, the change is written straight into SearchFiltersHelper
 * under the group key. Because of that, back and apply both just close the screen, and nothing
 * else is left to commit.
 */
package com.galsalin.search.presentation.filter.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.ids5.ColorRes
import resources.LayoutIds
import resources.ViewIds
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import searchfilters.FilterListAdapter

class AlgoliaLargeFilterActivity : AppCompatActivity() {
    private val TAG = "AlgoliaLargeFilterListFragment"
    private val screenName = "search-filter-large"

    private fun bindFilters() {
        // All three extras must be present. bindFilters casts each one to a non-null type, with
        // keys taken from the companion object.
        val groupKey = intent.extras?.get(groupKeyExtra) as String
        val filterList = intent.extras?.get(listKeyExtra) as List<RefinementValueDTO>
        val spanishFilterName = intent.extras?.get(simpleNameExtra) as String
        // The title combines a fixed Spanish prefix with the display name passed in.
        findViewById<TextView>(ViewIds.search_filter_title).text =
                "Filtros de ${spanishFilterName}"
        // A null value is ignored. A selected value is tagged with the display name as its
        // category before being added to the group, and a deselected one is removed from it.
        val adapter = FilterListAdapter(filterList, groupKey, applyFilters = true, { value, selected ->
            value?.let {
                if (selected) {
                    value.categoryName = spanishFilterName
                    SearchFiltersHelper.addFilter(groupKey, value)
                } else {
                    SearchFiltersHelper.removeFilter(groupKey, value)
                }
            }
        })
        findViewById<RecyclerView>(ViewIds.search_large_filters_list).apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(this@AlgoliaLargeFilterActivity)
        }

        // The adapter is switched to its show-all mode and then told to redraw everything.
        adapter.setShowAll(true)
        adapter.notifyDataSetChanged()

        findViewById<LinearLayout>(ViewIds.search_bar_back).setOnClickListener { onBackClicked(it) }
        findViewById<TextView>(ViewIds.search_larger_filter_apply).setOnClickListener { onApplyClicked(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Nothing to apply here, since each toggle was already stored in SearchFiltersHelper.
     */
    private fun onApplyClicked(view: View) {
        finish()
    }


    companion object {
        private val simpleNameExtra = "large_filter_simple_name"
        private val groupKeyExtra = "large_filter_group_key"
        private val listKeyExtra = "large_filter_list_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.fragment_algolia_large_filter_list)
        ViewHelper.instance.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.app_toolbar_color))
        AnalyticsHelper.instance.trackScreenView(screenName, this)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so a new adapter is built from the same intent list each time.
        bindFilters()
    }
}
