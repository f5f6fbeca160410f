/*
 * Facet view for one refinement, driven by a RefinementPresenter through FilterFacetsContract. Its
 * content is inflated lazily and kept hidden until setup hands the presenter a RefinementDTO,
 * shows the content and binds the see-all click. The contract methods clear chips, add chips and
 * show, hide or label the see-all row. A chip click restyles that chip, then passes its position
 * to the presenter. A see-all click toggles the presenter's expanded state. invokeCallback runs
 * whatever callback setup stored.
 */
package com.galsalin.search.presentation.filter.ui.views.facet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.AppUtils
import app.ids5.ColorRes
import resources.LayoutIds
import app.ids5.StringIds
import resources.ViewIds
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import search.refinement.FilterFacetsContract
import search.refinement.FilterFacetsPresenter
import search.refinement.RefinementPresenter

/**
 * Custom view composed of a [search.refinement.RefinementPresenter]
 * Calling [setup] will populate the content
 */
class FilterFacetsView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet), FilterFacetsContract {

    /**
     * Created on first use, with this view as the contract it drives.
     */
    private val presenterLazy = lazy { RefinementPresenter(this) }

    /**
     * This is evaluated only once, on first read, so selections made later do not change
     * hasFilterApplied.
     */
    private val hasFilterAppliedLazy = lazy { presenter.hasSelection() }

    /**
     * Inflated without a parent and attached in init.
     */
    private val viewLazy = lazy {
        View.inflate(context, LayoutIds.filter_facet_content, null)
    }

    //region lazy
    private val presenter: FilterFacetsPresenter by presenterLazy
    private val view: View by viewLazy
    /**
     * Stored by setup. When no callback was given it stays null, and invokeCallback then does
     * nothing.
     */
    private var appliedCallback: (() -> Unit)? = null
    /**
     * indicate if this view has any selected value
     */
    val hasFilterApplied: Boolean by hasFilterAppliedLazy
    //endregion

    init {
        // Reading view here triggers inflation. The content stays gone until setup calls showView.
        makeGone(view)
        addView(view)
    }

    override fun invokeCallback() {
        appliedCallback?.invoke()
    }

    //region click listener
    private fun onChipClicked(view: View?, label: String, value: String, position: Int, clicked: View) {
        // The chip gets the selected look before the presenter handles the position.
        updateChip(view?.findViewById(ViewIds.search_filter_chip), label, value)
        presenter.onValueClicked(position)
    }

    private fun onSeeAllClicked(view: View) {
        presenter.toggleExpanded()
    }

    private fun updateChip(chip: Chip?, label: String, value: String) {
        // Selected look: primary stroke, plus text formatted from the label and value and parsed
        // as HTML.
        chip?.setChipStrokeColorResource(ColorRes.primary)
        chip?.text = AppUtils.fromHtml(
            context.getString(
                StringIds.dialog_adult_content_filter, label, value
            )
        )
    }

    //endregion

    //view api
    override fun addChip(label: String, value: String, selected: Boolean, position: Int) {
        // Each chip comes from its own freshly inflated pill layout.
        val chipView = context?.let { inflateView(LayoutIds.search_filter_pill, it) }
        // Plain text such as "Rojo (12)" for label "Rojo" and value "12". Both branches below then
        // replace it with the formatted HTML text.
        chipView?.findViewById<Chip>(ViewIds.search_filter_chip)?.text = "$label ($value)"
        if (selected) {
            updateChip(chipView?.findViewById(ViewIds.search_filter_chip), label, value)
        } else {
            chipView?.findViewById<Chip>(ViewIds.search_filter_chip)
                ?.setChipStrokeColorResource(ColorRes.neutral_high_dark)
            chipView?.findViewById<Chip>(ViewIds.search_filter_chip)?.text =
                AppUtils.fromHtml(context.getString(StringIds.dialog_adult_content_filter_normal, label, value))
        }
        // The listener captures this chip's label, value and position for the click handler.
        chipView?.findViewById<Chip>(ViewIds.search_filter_chip)?.setOnClickListener {
            onChipClicked(chipView, label, value, position, it)
        }
        findViewById<ChipGroup>(ViewIds.search_filters_options)?.addView(chipView)
    }

    override fun setSeeAllLabel(label: String) {
        findViewById<TextView>(ViewIds.search_filter_see_all_filters).text = label
    }

    /**
     * Setup the [FilterFacetsView] with a refinement and the listener
     * to be invoked when the values are applied
     */
    fun setup(dto: RefinementDTO?, callback: (() -> Unit)? = null) {
        // The presenter receives the refinement before the content is shown and the see-all click
        // is bound. The callback is stored last.
        presenter.setRefinement(dto)
        showView(view)
        bindSeeAllClick()
        appliedCallback = callback
    }

    override fun clearChips() {
        // Removes every chip, so the next addChip calls start from an empty group.
        findViewById<ChipGroup>(ViewIds.search_filters_options)?.removeAllViews()
    }

    override fun showSeeAll() {
        val seeAllLayout = findViewById<LinearLayoutCompat>(ViewIds.search_filter_see_all)
        showView(seeAllLayout)
    }

    override fun hideSeeAll() {
        val seeAllLayout = findViewById<LinearLayoutCompat>(ViewIds.search_filter_see_all)
        makeGone(seeAllLayout)
    }

    /**
     * Setting the listener again replaces the previous one, so repeated setup calls do not stack
     * handlers.
     */
    fun bindSeeAllClick() {
        findViewById<LinearLayoutCompat>(ViewIds.search_filter_see_all).setOnClickListener {
            onSeeAllClicked(it)
        }
    }
}
