/*
 * Shows a numeric refinement as single-choice bucket rows and passes the chosen range to a
 * RefinementPresenter. The content layout, inflated lazily by NumericContentFactory, is added
 * hidden at construction and shown by setup. Setup also gives the presenter the refinement and hit
 * count and stores the change callback. The RefinementView overrides are where rows are rebuilt
 * and that callback is fired. A row tap checks only that row and sends its label texts to
 * applyNumericRange.
 */
package com.galsalin.search.presentation.filter.ui.views.numeric

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.galsalin.search.R
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import kotlinx.android.synthetic.main.filter_numeric_bucket_radio_button.view.*
import kotlinx.android.synthetic.main.filter_numeric_content.view.*
import dorlerex.RefinementContract
import dorlerex.RefinementPresenter
import dorlerex.RefinementView
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

class FilterNumericView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), RefinementView {

    private var onChanged: (() -> Unit)? = null

    private val presenterLazy = lazy<RefinementContract> { RefinementPresenter(this) }
    private val presenter by presenterLazy

    /**
     * Computed on the first read of hasFilterApplied and then cached, so later changes in the
     * presenter are not reflected.
     */
    private val filterAppliedLazy = lazy { presenter.isFilterApplied() }

    private val contentViewLazy = lazy(NumericContentFactory(context))
    private val contentView by contentViewLazy

    val hasFilterApplied get() = filterAppliedLazy.value

    fun setup(
        refinementDTO: RefinementDTO,
        totalHits: Int? = null,
        onChanged: (() -> Unit)? = null
    ) {
        presenter.setRefinement(refinementDTO, totalHits)
        showView(contentView)
        this.onChanged = onChanged
    }

    override fun invokeCallback() {
        onChanged?.invoke()
    }

    /**
     * Runs after the property initializers above, so contentViewLazy already exists. Reading
     * contentView here inflates the layout, which stays gone until setup shows it.
     */
    init {
        makeGone(contentView)
        addView(contentView)
    }

    override fun clearBuckets() {
        search_numeric_buckets_content?.removeAllViews()
    }

    override fun addBucket(label: List<String>, quantity: String?, isSelected: Boolean) {
        val bucketView = context?.let { inflateView(R.layout.filter_numeric_bucket_radio_button, it) }
        if (label.size > 0) {
            bucketView?.bucket_text_numeric1?.text = label[0]
        }
        if (label.size > 1) {
            bucketView?.bucket_text_numeric2?.text = label[1]
        }
        // With three label parts all texts are filled. With two, such as ["100", "ou mais"], the
        // third text is gone, and onBucketClicked reads that to pick the range end.
        if (label.size > 2) {
            bucketView?.bucket_text_numeric3?.text = label[2]
        } else {
            bucketView?.bucket_text_numeric3?.let { makeGone(it) }
        }
        // A null quantity shows as empty text.
        bucketView?.bucket_qtd_text_numeric?.text = quantity.orEmpty()
        bucketView?.bucket_radio_numeric?.isChecked = isSelected
        if (bucketView != null) {
            bucketView.setOnClickListener { view -> onBucketClicked(bucketView, view) }
        }
        search_numeric_buckets_content?.addView(bucketView)
    }

    private fun onBucketClicked(bucketView: View, it: View) {
        // Each row is its own inflated layout, so single choice is kept by hand. Clearing before
        // checking leaves only the tapped row checked.
        clearBucketSelection()
        bucketView.bucket_radio_numeric.isChecked = true
        // The first and third label texts are sent as the range; a label of two parts sends its
        // second ("ou mais", "ou menos") in place of the hidden third.
        val last = if (bucketView.bucket_text_numeric3.visibility == View.GONE) bucketView.bucket_text_numeric2 else bucketView.bucket_text_numeric3
        presenter.applyNumericRange(
            bucketView.bucket_text_numeric1.text.toString(),
            last.text.toString()
        )
    }

    private fun clearBucketSelection() {
        for (i in 0 until search_numeric_buckets_content.childCount) {
            val child = search_numeric_buckets_content.getChildAt(i) ?: continue
            child.bucket_radio_numeric.isChecked = false
        }
    }
}
