/*
 * Shows a row of sort options for a product page and reports which option the user picks. setup
 * stores the product details, hands the options to the presenter and keeps the selection callback.
 * setOrdinations fills the filter view with options and a listener, such as the one built by
 * createFilterCallback. That listener and dispatchSortSelection both mark the option in the filter
 * view, log a click event and pass the option to onSortSelected.
 */
package com.galsalin.zoomatoms.molecules.sorter

import android.content.Context
import android.util.AttributeSet
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.resources9.CreditLayoutResources
import app.resources9.StringRes
import res.ViewIds
import app.theme.ProductPageCellRegistry
import app.ui.getSourceScreen
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import model.pair.StringPair
import sorting.SorterContract
import sorting.SorterPresenter
import sorting.SorterPresenterImpl

class SorterView(context: Context, attrs: AttributeSet?) : CustomView(context, attrs), SorterContract, ProductPageCellRegistry.ProductPageCell {

    private var filterView: CustomHorizontalFilterView? = null
    /**
     * The presenter is built on first use with this view as its contract, so nothing is created
     * until setup calls loadOrdinations.
     */
    private val presenter: SorterPresenter by lazy { SorterPresenterImpl(this) }
    private var onSortSelected: ((StringPair?) -> Unit)? = null

    /**
     * Stays true for the life of the instance, so a second refresh never logs the view event
     * again.
     */
    private var sortedSent = false
    private var currentProductName: String? = null
    private var currentCategoryName: String? = null
    private var currentCategoryId: Int? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        addView(inflate(context, CreditLayoutResources.sorter, null))
        filterView = findViewById(ViewIds.sorter_impl)
    }

    override fun setOrdinations(ordinations: List<StringPair>, selectedFilter: String, callback: CustomHorizontalFilterView.FilterListener) {
        filterView?.populate(ordinations, selectedFilter, callback)
    }

    // Sends the sort buttons view event once, after at least half of the view is visible
    override fun refresh() {
        if (ViewHelper.getVisiblePercent(this) >= 50 && !sortedSent) {
            sortedSent = true
            AnalyticsHelper.trackEventWithCategory(context, getSourceScreen(this), context.getString(StringRes.ga_event_action_sort_view_buttons), currentProductName)
        }
    }

    /**
     * The product fields are stored before the presenter runs, so a refresh after setup can log
     * the product name, which is null when productDTO is null.
     */
    fun setup(ordinations: List<StringPair>? = null, productDTO: ProductPageProductDTO.ProductPageProdDTO? = null, onSortSelected: (StringPair?) -> Unit) {
        currentProductName = productDTO?.name
        currentCategoryName = productDTO?.categoryName
        currentCategoryId = productDTO?.categoryId
        presenter.loadOrdinations(ordinations)
        ProductPageCellRegistry.register(this)
        // The listener reads this field each time an item is picked, so assigning it after
        // loadOrdinations still reaches later selections.
        this.onSortSelected = onSortSelected
    }

    fun selectSortOption(sortOption: StringPair?) {
        filterView?.setSelected(sortOption)
        AnalyticsHelper.trackEventWithLabel(context,
                context.getString(StringRes.ga_category_product),
                context.getString(StringRes.ga_event_action_sort_click_button),
                sortOption?.first)
    }

    /**
     * The option is looked up again by its key in the filter view, so the item passed on comes
     * from the view's own list; if the key is not found or filterView is null, null is selected
     * and sent.
     */
    fun dispatchSortSelection(sortOption: StringPair?) {
        selectSortOption(filterView?.findItem(sortOption?.first))
        onSortSelected?.invoke(filterView?.findItem(sortOption?.first))
    }

    /**
     * Each null argument falls back separately, so createDefaultSort(null, "A") gives the pair
     * ("fake.selected.sort", "A").
     */
    override fun createDefaultSort(selectedSort: String?, title: String?): StringPair? =
        StringPair(selectedSort ?: "fake.selected.sort", title ?: "Padrão")

    override fun createFilterCallback(): CustomHorizontalFilterView.FilterListener = object : CustomHorizontalFilterView.FilterListener {

        override fun onItemSelected(sortOption: StringPair?) {
            selectSortOption(sortOption)
            onSortSelected?.invoke(sortOption)
        }

        override fun onScrolled(x: Int, y: Int, oldX: Int, oldY: Int) {
            // Scroll positions are ignored; only selection matters to this view.
            return
        }
    }
}
