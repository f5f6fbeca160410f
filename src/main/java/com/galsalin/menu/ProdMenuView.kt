/*
 * Shows a horizontally scrolling row of product-page section tabs and keeps it in step with a
 * shared menu event bus. setup stores the page data, registers this view for menu and update
 * events, and builds the tab list from whichever page sections are present. Each tab is an
 * inflated child tagged with its label. A tap publishes the item on the bus, centers the tab and
 * logs analytics. Bus callbacks either rebuild every tab (onMenuChanged, onUpdate) or restyle the
 * existing ones in place (onMenuSelected).
 */
package com.galsalin.menu

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import analytics2.AnalyticsHelper
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import app.qna.QnAPresenter
import app.theme.ProductPageCellRegistry
import app.ui.makeInvisible
import app.ui.showView
import res.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import search.SearchResultsPresenter

class ProdMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
        ProductPageCellRegistry.ProductPageCell,
        MenuEventBus.MenuListener,
        MenuEventBus.UpdateListener {

    companion object {
        /**
         * Runs on each tab tap: the bus is notified first, then the tab is centered, then
         * analytics are sent.
         */
        private fun onMenuItemClick(menuItem: ProductMenuItem,
                                    prodMenuView: ProdMenuView,
                                    view: View,
                                    clickedView: View) {
            MenuEventBus.notifyMenuChanged(menuItem)

            prodMenuView.scrollToView(view)

            // The analytics navigation type is chosen by exact label match, so any label not
            // listed here, whatever its item, is reported as userReview.
            val plain = when (menuItem.label) {
                "Preços" -> AnalyticsHelper.verticalNavigationTypes().offersList
                "Análise do Especialista" -> AnalyticsHelper.verticalNavigationTypes().expertAnalysis
                "Histórico" -> AnalyticsHelper.verticalNavigationTypes().priceHistory
                "Ficha técnica" -> AnalyticsHelper.verticalNavigationTypes().details
                "Especialista" -> AnalyticsHelper.verticalNavigationTypes().expert
                "articles" -> AnalyticsHelper.verticalNavigationTypes().articles
                else -> AnalyticsHelper.verticalNavigationTypes().userReview
            }

            // The click event is only sent when the page has a product
            prodMenuView.productPage?.product?.categoryId?.let { categoryId ->
                val event = AnalyticsHelper.getEvent().verticalNavigationClick(
                        plain,
                        prodMenuView.productPage?.product?.categoryName,
                        categoryId,
                        prodMenuView.productPage?.product?.name.toString(),
                        (prodMenuView.productPage?.offers?.bestOffer?.salesCondition?.price
                                ?: 0.0)
                )

                // The price falls back to 0.0 when there is no best offer or sales condition, and
                // the category name may be passed as null.
                AnalyticsHelper.sendEvent(event, prodMenuView.context)
            }

            // This GA event is sent on every tap, even when the page has no product or category,
            // with the item label as the event label.
            AnalyticsHelper.trackGaEvent(
                    prodMenuView.context,
                    prodMenuView.context.getString(StringIds.ga_category_product),
                    prodMenuView.context.getString(StringIds.ga_event_product_click_menu_prod),
                    menuItem.label
            )
        }
    }

    /**
     * Tabs in display order; populateMenuItems refills this list and rebuildMenu turns it into
     * views.
     */
    private val menuItems = mutableListOf<ProductMenuItem>()
    private var productPage: ProductPageDTO? = null
    /**
     * Compared by label rather than identity, so after a rebuild the tab whose label matches is
     * highlighted again.
     */
    private var selectedMenu: ProductMenuItem? = null

    private fun addMenuItemView(menuItem: ProductMenuItem) {
        val view = inflate(context, LayoutIds.prod_menu_item, null)
        view.findViewById<AppCompatTextView>(ResourceIds.prod_menu_label).text = menuItem.label
        // The label tag lets onMenuSelected find this tab among the container's children without
        // keeping view references.
        view.tag = menuItem.label

        view.setOnClickListener { onMenuItemClick(menuItem, this, view, it) }

        // Selection styling applies only when the tab is built; later changes through
        // onMenuSelected restyle the existing views instead.
        if (menuItem.label == selectedMenu?.label) {
            view.findViewById<AppCompatTextView>(ResourceIds.prod_menu_label).setTypeface(view.findViewById<AppCompatTextView>(ResourceIds.prod_menu_label).typeface, Typeface.BOLD)
            view.findViewById<View>(ResourceIds.prod_menu_selected).showView()
        } else {
            view.findViewById<AppCompatTextView>(ResourceIds.prod_menu_label).setTypeface(view.findViewById<AppCompatTextView>(ResourceIds.prod_menu_label).typeface, Typeface.NORMAL)
            view.findViewById<View>(ResourceIds.prod_menu_selected).makeInvisible()
        }

        findViewById<LinearLayoutCompat>(ResourceIds.prod_menu_content).addView(view)
    }

    private fun rebuildMenu() {
        // addMenuItemView only appends, so the container is emptied first to avoid duplicate tabs.
        findViewById<LinearLayoutCompat>(ResourceIds.prod_menu_content).removeAllViews()
        menuItems.forEach { addMenuItemView(it) }
    }

    private fun populateMenuItems() {
        // The order of these checks fixes the tab order. Offers needs a best offer as well as
        // offers. QA and articles depend on feature checks rather than on page sections, and
        // expert review also needs the remote config flag.
        menuItems.clear()

        if (productPage?.offers != null && productPage?.offers?.bestOffer != null) {
            menuItems.add(ProductMenuItem.OFFERS)
        }

        if (productPage?.priceHistoryDays != null) {
            menuItems.add(ProductMenuItem.HISTORY)
        }

        if (productPage?.productSpecification != null) {
            menuItems.add(ProductMenuItem.SPECIFICATIONS)
        }

        if (QnAPresenter.isQnAEnabled(productPage?.product?.categoryId)) {
            menuItems.add(ProductMenuItem.QA)
        }

        if (productPage?.expertReview != null &&
                RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES")
        ) {
            menuItems.add(ProductMenuItem.EXPERT_REVIEW)
        }

        if (productPage?.expert != null) {
            menuItems.add(ProductMenuItem.EXPERT)
        }

        if (productPage?.userReview != null) {
            menuItems.add(ProductMenuItem.USER_REVIEW)
        }
        
        if (SearchResultsPresenter.isEnabled()) {
            menuItems.add(ProductMenuItem.ARTICLES)
        }

        rebuildMenu()
    }

    private fun scrollToView(view: View) {
        // Centers the tab in the scroll view: a tab spanning 300 to 500 in a 400-wide scroller
        // gives (300 + 500 - 400) / 2 = 200, putting the tab's middle at the viewport's middle.
        val scrollX: Int = (view.left + view.right - findViewById<HorizontalScrollView>(ResourceIds.menu_scroll).width) / 2
        findViewById<HorizontalScrollView>(ResourceIds.menu_scroll).smoothScrollTo(scrollX, 0)
    }

    /**
     * A menu change rebuilds every tab so each one picks up the new selection through
     * addMenuItemView.
     */
    override fun onMenuChanged(selectedMenu: ProductMenuItem) {
        this.selectedMenu = selectedMenu
        rebuildMenu()
    }

    /**
     * Restyles the existing tabs without rebuilding: the tab whose tag matches the label is
     * scrolled to, bolded and marked, and every other tab is set to normal with its marker hidden.
     * If no tag matches, every tab ends up unselected.
     */
    override fun onMenuSelected(selectedMenu: ProductMenuItem) {
        this.selectedMenu = selectedMenu
        val iter = findViewById<LinearLayoutCompat>(ResourceIds.prod_menu_content).children.iterator()

        while (iter.hasNext()) {
            val group = iter.next()
            if (group.tag == selectedMenu.label) {
                scrollToView(group)
                group.findViewById<AppCompatTextView>(ResourceIds.prod_menu_label)
                        .let { it.setTypeface(it.typeface, Typeface.BOLD) }
                group.findViewById<View>(ResourceIds.prod_menu_selected).showView()
            } else {
                group.findViewById<AppCompatTextView>(ResourceIds.prod_menu_label)
                        .let { it.setTypeface(Typeface.create(it.typeface, Typeface.NORMAL), Typeface.NORMAL) }
                group.findViewById<View>(ResourceIds.prod_menu_selected).makeInvisible()
            }
        }
    }

    fun registerListeners() {
        MenuEventBus.removeMenuListener(this)
        MenuEventBus.removeUpdateListener(this)
    }

    /**
     * Stores the page before populateMenuItems, which reads it. Calling setup again replaces the
     * page and rebuilds the tabs.
     */
    fun setup(productPage: ProductPageDTO?) {
        this.productPage = productPage
        MenuEventBus.addMenuListener(this)
        MenuEventBus.addUpdateListener(this)
        populateMenuItems()
    }

    private fun inflateLayout() {
        addView(inflate(context, LayoutIds.prod_menu, null))
    }

    /**
     * Recomputes the tabs from the stored page and the current feature checks.
     */
    override fun onUpdate() {
        populateMenuItems()
    }

    override fun refresh() {
    }

    /**
     * Kotlin runs initializers in declaration order, so the fields above exist before the layout
     * is inflated. Inflating here lets every later findViewById resolve.
     */
    init {
        inflateLayout()
    }
}
