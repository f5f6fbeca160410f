/*
 * Shows a product's specification attributes as a list of name/value rows, and hides itself when
 * the page data has no attributes. setup stores the page DTO. It then hands the specification to
 * the lazily built AttributesPresenter, which holds this view as its ActionListener; each onSelect
 * call adds one row. The "see all" button opens the full specifications screen. refresh uses the
 * view's screen position and visible percentage to select the specifications menu item, and to
 * send a one-time analytics event. onRefresh and onDismiss hide and show the whole view.
 */
package com.galsalin.details.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import commonres.CommonStrings
import detailsres.LayoutIds
import detailsres.ResourceIds
import app.res2.StringIds
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import app.details.presenter.ActionListener
import app.details.presenter.AttributesPresenter
import app.details.presenter.ProductPageListener
import app.theme.ProductPageCellRegistry
import app.theme.ProductPageCellRegistry.ProductPageCell
import app.format.ViewHelper
import app.ui.getScreenLocation
import app.ui.makeGone
import app.ui.showView
import com.galsalin.specifications.ui.ProductSpecificationsActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO

class ProductDetailsView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), ActionListener, ProductPageCell {

    /**
     * Built on first getPresenter call, which setup makes only when attributes exist.
     */
    private val presenterLazy = lazy { AttributesPresenter(this) }
    private var detailsView: View? = null
    private var pageDto: ProductPageDTO? = null
    /**
     * Set once the view-area event has been sent, so refresh reports it at most once per view
     * instance.
     */
    private var hasTrackedView: Boolean = false

    init {
        initView()
    }

    private fun initView() {
        // Inflated without a parent and then attached as the only child of this FrameLayout.
        detailsView = View.inflate(context, LayoutIds.product_details_view, null)
        makeGone()
        addView(detailsView)
    }

    fun setup(productPageDTO: ProductPageDTO?) {
        this.pageDto = productPageDTO
        val keywordsTag = productPageDTO?.expertReview?.product?.attributeTags
        // False when the DTO, its specification or its attribute list is null, or when the list is
        // empty.
        val isExisted = productPageDTO?.productSpecification?.attributes?.isNotEmpty() ?: false

        if (isExisted) {
            ProductPageCellRegistry.register(this)
            // Neither value can be null here, because isExisted is true only when the whole chain
            // was non-null.
            getPresenter().onProductPageLoaded(productPageDTO!!.productSpecification!!)

            val button: ButtonDS = findViewById<ButtonDS>(ResourceIds.product_details_see_all_details)
            // filterIsInstance drops any tag that is not a String before the tags are passed on.
            button.setOnClickListener { onSeeAllDetailsClick(it, productPageDTO, keywordsTag?.filterIsInstance<String>()) }
        } else {
            visibility = View.GONE
        }
    }

    private fun onSeeAllDetailsClick(view: View, productPageDTO: ProductPageDTO?, keywordsTag: List<String>?) {
        AnalyticsHelper.trackEventWithLabel(
            context,
            context.getString(StringIds.ga_category_product),
            context.getString(StringIds.ga_event_action_features_click_link),
            productPageDTO?.product?.name
        )
        ProductSpecificationsActivity.launch(
            context,
            productPageDTO!!.productSpecification!!,
            keywordsTag as ArrayList<String>?
        )

        try {
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.prod.seeFullSpecificationSheetClick(
                    "",
                    productPageDTO.product!!.categoryId,
                    productPageDTO.product!!.name!!,
                    productPageDTO.offers!!.bestOffer!!.salesCondition!!.price!!
                ),
                context
            )
        } catch (e: Exception) {
            // Missing product data only skips this tracking event
        }
    }

    override fun onSelect(name: String, value: String) {
        val detailsLineView: View = View.inflate(context, LayoutIds.item_details_line, null)
        detailsLineView.findViewById<AppCompatTextView>(ResourceIds.product_details_line_name).text = name
        detailsLineView.findViewById<AppCompatTextView>(ResourceIds.product_details_line_value).text = value
        // Rows are appended to the container in the order onSelect is called; if detailsView is
        // null, the row is discarded.
        detailsView?.findViewById<LinearLayout>(ResourceIds.product_details_container)?.addView(detailsLineView)
    }

    private fun getPresenter(): ProductPageListener {
        return presenterLazy.value
    }

    override fun onRefresh() {
        this.makeGone()
    }

    override fun onDismiss() {
        this.showView()
    }

    /**
     * Example: with a screen 1920 px tall the threshold is 960, so a fully visible view whose top
     * is at y=500 selects SPECIFICATIONS, while one at y=1200 does not.
     */
    override fun refresh() {
        val location = getScreenLocation().y
        // Resources.getSystem() gives the whole display's height, not the window's.
        if (location != null &&
            location.toInt() < Resources.getSystem().displayMetrics.heightPixels / 2 &&
            ViewHelper.getVisiblePercent(this) >= 100) {
            MenuEventBus.notifyMenuSelected(ProductMenuItem.SPECIFICATIONS)
        }

        // Uses a lower 50% threshold than the menu check and is independent of the view's
        // position.
        if (ViewHelper.getVisiblePercent(this) >= 50 && !hasTrackedView) {
            hasTrackedView = true
            AnalyticsHelper.trackEventWithLabel(context,
                context.getString(CommonStrings.ga_category_product),
                context.getString(CommonStrings.ga_event_action_features_view_area),
                pageDto?.product?.name)
        }
    }
}
