/*
 * Shows the price refinement as single-choice quick-bucket rows, two currency fields with a Go
 * button for a manual range, and a hit-count subtitle. The content layout, inflated lazily by
 * PriceContentFactory, is added hidden at construction and shown by setup. Setup also hands the
 * refinement to a PriceRefinementPresenter built with this view. A tapped bucket is reported by
 * index, and Go sends both field texts. setBounds writes bounds into the fields, and
 * invokeCallback forwards to the callback from setup.
 */
package com.galsalin.search.presentation.filter.ui.views.price

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.galsalin.search.R
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import app.format.CurrencyTextWatcher
import kotlinx.android.synthetic.main.filter_price_content.view.*
import kotlinx.android.synthetic.main.filter_quick_price_bucket_radio_button.view.*
import app.search5.PriceRefinementContract
import app.search5.PriceRefinementPresenter
import app.search5.PriceRefinementView
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

class FilterPriceView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), PriceRefinementView {

    private var onChanged: (() -> Unit)? = null

    private val presenterLazy = lazy<PriceRefinementContract> { PriceRefinementPresenter(this) }
    private val presenter by presenterLazy

    /**
     * Read once on first access of hasFilterApplied and cached afterward.
     */
    private val filterAppliedLazy = lazy { presenter.isPriceFilterEnabled() }

    private val contentViewLazy = lazy(PriceContentFactory(context))
    private val contentView by contentViewLazy

    val hasFilterApplied get() = filterAppliedLazy.value

    /**
     * Replaces the hit-count text with the empty-result message in the critical color. Like setup,
     * it then shows the second subtitle.
     */
    fun setEmptyResult() {
        contentView.search_price_subtitle.setTextColor(context.resources.getColor(R.color.critical))
        contentView.search_price_subtitle.text =
            context.getString(R.string.search_filter_price_subtitle_empty)
        showView(contentView.search_price_subtitle2)
    }

    fun setup(
        refinementDTO: RefinementDTO?,
        totalHits: Int,
        onChanged: (() -> Unit)? = null
    ) {
        presenter.setRefinement(refinementDTO, totalHits)
        showView(contentView)
        this.onChanged = onChanged
        // A zero or negative count marks the subtitle as critical. For example, totalHits 0 shows
        // "0" in critical, while 12 shows "12" in neutral_low_dark.
        if (totalHits <= 0) {
            contentView.search_price_subtitle.setTextColor(context.resources.getColor(R.color.critical))
        } else {
            contentView.search_price_subtitle.setTextColor(context.resources.getColor(R.color.neutral_low_dark))
        }
        // Values above 5000 are shown capped as "+5000"
        if (totalHits > 5000) {
            contentView.search_price_subtitle.text = "+5000"
        } else {
            contentView.search_price_subtitle.text =
                totalHits.toString()
        }
        showView(contentView.search_price_subtitle2)
    }

    override fun invokeCallback() {
        onChanged?.invoke()
    }

    init {
        makeGone(contentView)
        addView(contentView)
    }

    override fun clearBuckets() {
        search_price_buckets_content.removeAllViews()
    }

    override fun addQuickBucket(range: String?, quantity: String?, isSelected: Boolean, index: Int) {
        // The index is captured in the click listener, so the presenter receives the bucket's
        // position rather than its range text.
        val bucketView = context?.let { inflateView(R.layout.filter_quick_price_bucket_radio_button, it) }
        bucketView?.bucket_text_price?.text = range ?: ""
        bucketView?.bucket_qtd_text_price?.text = quantity ?: ""
        bucketView?.bucket_radio_price?.isChecked = isSelected
        if (bucketView != null) {
            bucketView.setOnClickListener { onPriceBucketClicked(bucketView, index) }
        }
        // Each bound field gets a CurrencyTextWatcher whose callback unchecks every bucket. This
        // keeps a typed range from showing alongside a checked quick bucket.
        search_filter_price_lower_bound.addTextChangedListener(
            CurrencyTextWatcher(search_filter_price_lower_bound) { clearBucketSelection() }
        )
        search_filter_price_higher_bound.addTextChangedListener(
            CurrencyTextWatcher(search_filter_price_higher_bound) { clearBucketSelection() }
        )
        search_price_buckets_content.addView(bucketView)
        // The Go button is wired here, so it has a listener only after at least one bucket has
        // been added.
        search_filter_price_go_button.setOnClickListener { view -> onGoClicked(view) }
    }

    private fun onPriceBucketClicked(bucketView: View, index: Int) {
        // Clearing before checking leaves only the tapped row checked; reversed, the tapped row
        // would be unchecked too.
        clearBucketSelection()
        bucketView.bucket_radio_price?.isChecked = true
        presenter.onItemSelected(index)
    }

    private fun onGoClicked(view: View) {
        // Sends the field texts as they stand, with whatever formatting the watchers left in them;
        // no parsing happens in this view.
        presenter.applyPriceRange(
            search_filter_price_lower_bound.text.toString(),
            search_filter_price_higher_bound.text.toString()
        )
    }

    private fun clearBucketSelection() {
        for (i in 0 until search_price_buckets_content.childCount) {
            val child = search_price_buckets_content.getChildAt(i) ?: continue
            child.bucket_radio_price.isChecked = false
        }
    }

    override fun setBounds(from: String?, to: String?) {
        // A null bound empties its field.
        search_filter_price_higher_bound.setText(to ?: "")
        search_filter_price_lower_bound.setText(from ?: "")
    }
}
