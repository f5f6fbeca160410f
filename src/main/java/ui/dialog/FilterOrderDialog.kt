/*
 * Shows a bottom sheet with four sort choices: relevance, lowest price, highest price and best
 * rating. setSortOrder preselects a choice. showFor stores the search term and a change callback,
 * then shows the sheet through the activity saved by create. onStart highlights the current choice
 * and binds each row. A click logs two analytics events, highlights the row, passes the chosen
 * SearchSortDTO to the callback and dismisses. The saved activity is cleared through a
 * ViewHelper.onDestroy callback, and only if it is still the same activity.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.ids5.ColorRes
import app.ids5.DrawableResources
import ids.LayoutIds
import ids.StyleIds
import app.ids5.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO

class FilterOrderDialog: BottomSheetDialogFragment() {

    /**
     * The default is RELEVANCE, so the relevance row is highlighted unless setSortOrder runs
     * before the sheet starts.
     */
    private var sortOrder = SearchSortDTO.RELEVANCE

    private var searchTerm: String? = null

    /**
     * Set only by showFor. A row click on an instance whose showFor never ran therefore throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var changedFilter: (SearchSortDTO) -> Unit

    /**
     * Returns all four rows to the disabled look, so that the row highlighted next is the only one
     * that stays coloured.
     */
    private fun resetOrderIcons(){
        requireView().findViewById<ImageView>(ViewIds.filter_order_relevante_img).apply {
            applyDisabledStyle(this, requireView().findViewById(ViewIds.filter_order_relevante_text), DrawableResources.ic_filter_mais_relevante)
        }
        requireView().findViewById<ImageView>(ViewIds.filter_order_menor_preco_img).apply {
            applyDisabledStyle(this, requireView().findViewById(ViewIds.filter_order_menor_preco_text), DrawableResources.ic_filter_menor_preco)
        }
        requireView().findViewById<ImageView>(ViewIds.filter_order_maior_preco_img).apply {
            applyDisabledStyle(this, requireView().findViewById(ViewIds.filter_order_maior_preco_text), DrawableResources.ic_filter_maior_preco)
        }
        requireView().findViewById<ImageView>(ViewIds.filter_order_best_rating_img).apply {
            applyDisabledStyle(this, requireView().findViewById(ViewIds.filter_order_best_rating_text), DrawableResources.ic_filter_melhor_avaliado)
        }
    }

    /**
     * Gives a row the neutral text colour, the plain order background and the icon that is passed
     * in, which for disabled rows is the non-enabled icon.
     */
    private fun applyDisabledStyle(icon: ImageView, textView: TextView, @DrawableRes iconId: Int){
        textView.setTextColor(resources.getColor(ColorRes.neutral_low_medium))
        icon.setBackgroundResource(DrawableResources.ic_filter_order_bg)
        icon.setImageResource(iconId)
    }

    private fun applyEnabledStyle(icon: ImageView, textView: TextView, @DrawableRes iconId: Int){
        // Every row is greyed first, so the enabled style stays exclusive. Example: moving from
        // PRICE_ASC to RATING_DESC greys the lowest-price row and then colours only the rating
        // row.
        resetOrderIcons()
        textView.setTextColor(resources.getColor(ColorRes.primary))
        icon.setBackgroundResource(DrawableResources.ic_filter_order_enabled_bg)
        icon.setImageResource(iconId)
    }

    private fun bindClickListeners(){
        // Bound in onStart, once requireView can find the rows. The whole row container reacts to
        // a tap, not only the icon.
        requireView().findViewById<LinearLayout>(ViewIds.filter_order_relevante_content).setOnClickListener(::onRelevanceClick)
        requireView().findViewById<LinearLayout>(ViewIds.filter_order_menor_preco_content).setOnClickListener(::onPriceAscClick)
        requireView().findViewById<LinearLayout>(ViewIds.filter_order_maior_preco_content).setOnClickListener(::onPriceDescClick)
        requireView().findViewById<LinearLayout>(ViewIds.filter_order_best_rating_content).setOnClickListener(::onRatingClick)
    }

    private fun onRelevanceClick(view: View){
        val analyticsHelper = AnalyticsHelper
        // Each choice sends two analytics events: a labelled one here, and a SERP sort event below
        // that is skipped when context is null.
        analyticsHelper.trackEventWithLabel(this.activity, "search-result-list", "click-sort-box", "mais-relevates")
        sortOrder = SearchSortDTO.RELEVANCE
        val orderId = sortOrder
        updateOrderSelection()
        context?.run {
            with(analyticsHelper) { SERP.sortOptionClick("mais_relevante", searchTerm ).sendEvent(this@run) }
        }
        // The callback receives the new order before dismiss, and it runs even if the analytics
        // block was skipped.
        changedFilter(orderId)
        dismiss()
    }

    private fun onPriceAscClick(view: View){
        val analyticsHelper = AnalyticsHelper
        analyticsHelper.trackEventWithLabel(this.activity, "search-result-list", "click-sort-box", "menor-preco")
        // The same steps as relevance, except that the row is highlighted after the SERP event
        // instead of before it.
        sortOrder = SearchSortDTO.PRICE_ASC
        val orderId = sortOrder
        context?.run {
            with(analyticsHelper) { SERP.sortOptionClick("menor preco", searchTerm ).sendEvent(this@run) }
        }
        updateOrderSelection()
        changedFilter(orderId)
        dismiss()
    }

    private fun onPriceDescClick(view: View){
        val analyticsHelper = AnalyticsHelper
        analyticsHelper.trackEventWithLabel(this.activity, "search-result-list", "click-sort-box", "maior-preco")
        // The same flow, for the highest-price row.
        sortOrder = SearchSortDTO.PRICE_DESC
        val orderId = sortOrder
        context?.run {
            with(analyticsHelper) { SERP.sortOptionClick("maior preco", searchTerm ).sendEvent(this@run) }
        }
        updateOrderSelection()
        changedFilter(orderId)
        dismiss()
    }

    private fun onRatingClick(view: View){
        val analyticsHelper = AnalyticsHelper
        analyticsHelper.trackEventWithLabel(this.activity, "search-result-list", "click-sort-box", "melhores-avaliados")
        sortOrder = SearchSortDTO.RATING_DESC
        context?.run {
            with(analyticsHelper) { SERP.sortOptionClick("melhores-avaliados", searchTerm ).sendEvent(this@run) }
        }
        updateOrderSelection()
        // Passes the constant directly. It is the same value as sortOrder, which was set above.
        changedFilter(SearchSortDTO.RATING_DESC)
        dismiss()
    }

    private fun updateOrderSelection(){
        // Only these four orders highlight a row. Any other SearchSortDTO value leaves every row
        // as it is.
        when(sortOrder){
            SearchSortDTO.RELEVANCE ->{
               requireView().findViewById<ImageView>(ViewIds.filter_order_relevante_img).apply {
                    applyEnabledStyle(this, requireView().findViewById(ViewIds.filter_order_relevante_text), DrawableResources.ic_filter_mais_relevante_enabled)
                }
            }
            SearchSortDTO.PRICE_ASC ->{
                requireView().findViewById<ImageView>(ViewIds.filter_order_menor_preco_img).apply {
                    applyEnabledStyle(this, requireView().findViewById(ViewIds.filter_order_menor_preco_text), DrawableResources.ic_filter_menor_preco_enabled)
                }
            }
            SearchSortDTO.PRICE_DESC -> {
                requireView().findViewById<ImageView>(ViewIds.filter_order_maior_preco_img).apply {
                    applyEnabledStyle(this, requireView().findViewById(ViewIds.filter_order_maior_preco_text), DrawableResources.ic_filter_maior_preco_enabled)
                }
            }
            SearchSortDTO.RATING_DESC -> {
                requireView().findViewById<ImageView>(ViewIds.filter_order_best_rating_img).apply {
                    applyEnabledStyle(this, requireView().findViewById(ViewIds.filter_order_best_rating_text), DrawableResources.ic_filter_melhor_avaliado_enabled)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns this so calls can be chained, for example
     * create(activity).setSortOrder(order).showFor(term) { newOrder -> ... }.
     */
    fun setSortOrder(filter: SearchSortDTO): FilterOrderDialog {
        sortOrder = filter
        return this
    }

    /**
     * searchTerm and the callback are stored even when nothing is shown because the saved activity
     * is null.
     */
    fun showFor(searchTerm: String?, changedFilter: (SearchSortDTO) -> Unit){
        this.searchTerm = searchTerm
        this.changedFilter = changedFilter
        FilterOrderDialog.activity?.supportFragmentManager?.let {
            show(it, "FilterOrderDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, and onCreate comes before that point.
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.filter_content_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowAnimations(StyleIds.DialogEnterAnimation)
        }
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }

        // The highest-price row is made visible only when the remote flag ENABLE_SEARCH_ASC_SORT
        // is true. When the flag is false, the row keeps the visibility the layout gives it.
        val priceAsc = RemoteConfig.getInstance().getBoolean("ENABLE_SEARCH_ASC_SORT")
        if(priceAsc){
            requireView().findViewById<LinearLayout>(ViewIds.filter_order_maior_preco_content).visibility = View.VISIBLE
        }
        // Highlighting happens before the rows are bound, so the preselected order is already
        // marked when the sheet appears.
        updateOrderSelection()
        bindClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun create(activity: AppCompatActivity): FilterOrderDialog {
            setActivity(activity)
            return FilterOrderDialog()
        }

        /**
         * Shared by every instance, so the most recent create call decides whose fragment manager
         * showFor uses.
         */
        private var activity: AppCompatActivity? = null

        private fun setActivity(activity: AppCompatActivity) {
            this.activity = activity
            // The identity check stops an older activity's destruction from clearing a newer one.
            // Example: create(A), then create(B). When A is destroyed the stored value is B, so it
            // is kept.
            ViewHelper.onDestroy(activity) { if (FilterOrderDialog.activity === activity) FilterOrderDialog.activity = null }
        }
    }
}
