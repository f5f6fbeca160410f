/*
 * Shows a refinement's values as rating chips and passes chip taps to a presenter built around
 * this view. setup gives the DTO to the presenter, reveals the content, which starts hidden, and
 * stores a completion callback. Chips are added, removed and completion is signalled only through
 * the RefinementView overrides, which nothing in this class calls. Child lookups go through a
 * per-instance id cache.
 */
package com.galsalin.search.presentation.filter.ui.views.rating

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.format.AppUtils
import app.ids5.ColorRes
import ids.LayoutIds
import app.ids5.StringIds
import ids.ViewIds
import app.search.refinement.RefinementController
import app.search.refinement.RefinementPresenter
import app.search.refinement.RefinementView
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

class FilterRatingView(context: Context, attr: AttributeSet?): FrameLayout(context, attr), RefinementView {

  private var onSetupComplete: (() -> Unit)? = null

  /**
   * Inflated without a parent and attached once in init, so the init block's first access creates
   * it.
   */
  private val contentView by lazy {
    View.inflate(context, LayoutIds.filter_rating_content_include, null)
  }

  /**
   * Created on first use, with this view as its argument.
   */
  private val presenter: RefinementPresenter by lazy {
    RefinementController(this)
  }

  /**
   * Lazy, so hasSelection is read once, on first access, and that result is kept for the life of
   * the view.
   */
  val hasFilterApplied by lazy {
    presenter.hasSelection()
  }
  val viewCache = mutableMapOf<Int, View>()

  init {
    contentView.makeGone()
    addView( contentView )
  }

  override fun addFilter(name: String?, totalResults: String?, isSelected: Boolean, position: Int) {
    val textPill = context?.let {
      inflateView(LayoutIds.rating_filter_pill, it)
    }
    val ratingFilterChip = textPill?.findViewById<Chip>(ViewIds.rating_filter_chip)
    // Default label: name "4" with total "12" gives "4 (12)". A selected chip then gets the
    // formatted resource text from updateChip instead.
    ratingFilterChip?.text = "$name ($totalResults)"

    // Selected chips get the primary stroke and formatted text. Unselected chips get the neutral
    // stroke.
    when {
      isSelected -> {
        updateChip(textPill?.findViewById(ViewIds.rating_filter_chip), name, totalResults)
      }
      textPill != null -> {
        textPill.findViewById<Chip>(ViewIds.rating_filter_chip)?.setChipStrokeColorResource( ColorRes.neutral_low_light )
      }
    }

    // A tap restyles only this chip as selected, then tells the presenter the chosen position.
    textPill?.findViewById<Chip>(ViewIds.rating_filter_chip)?.setOnClickListener {
      updateChip(textPill?.findViewById(ViewIds.rating_filter_chip), name, totalResults)
      presenter.selectValue( position )
    }
    // If the ChipGroup is not found, the pill is never attached.
    val filterText = findCachedView(ViewIds.rating_filters_options) as ChipGroup?
    filterText?.addView(textPill)
  }

  fun setup(dto: RefinementDTO?, onSetupComplete: (() -> Unit)? = null) {
    presenter.setRefinement(dto)
    contentView.showView()
    this.onSetupComplete = onSetupComplete
  }

  override fun notifySetupComplete() {
    onSetupComplete?.invoke()
  }

  override fun clearFilters() {
    (findCachedView(ViewIds.rating_filters_options) as ChipGroup).removeAllViews()
  }

  // Looks up a child view by id, remembering it for later lookups
  fun findCachedView(id: Int): View? {
    // Only non-null results are stored, so a missing id is looked up again on every call. Stored
    // views are never evicted.
    return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] =  it }
  }

  private fun updateChip(rateFilter: Chip?, rating: String?, count: String?) {
    rateFilter?.setChipStrokeColorResource(ColorRes.primary)
    rateFilter?.text = AppUtils.fromHtml(this.context.getString(StringIds.dialog_adult_content_filter, rating, count))
  }

}
