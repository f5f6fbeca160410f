/*
 * A product-page cell that shows an expert-contact button. It starts hidden and is shown only when
 * the ENABLE_EXPERT_CONTACT remote flag is on and the page data carries an expert. bindExpertHelp
 * registers the cell with ProductPageCellRegistry, stores the product name as the analytics label
 * and wires the button. A tap either records a chat event or opens one of two expert activities,
 * then logs analytics. refresh uses the cell's screen position and visible percentage to select
 * the EXPERT menu item and to log a view event once.
 */
package com.galsalin.expert.ui.view

import analytics2.AnalyticsHelper
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.theme.ProductPageCellRegistry
import analytics.chat.ChatTracker
import com.galsalin.expert.ui.activity.ExpertQuestionActivity
import com.galsalin.expert.ui.activity.ExpertSectionsListActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import app.res.LayoutRes
import expertres.ResourceIds
import app.resources9.StringRes
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import app.ui.getScreenLocation
import app.ui.makeGone
import app.ui.showView
import app.format.ViewHelper

class ExpertCell(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), ProductPageCellRegistry.ProductPageCell {

    /**
     * Maps view ids to views already found, so findViewById runs once per id; filled only by
     * findCachedView.
     */
    var viewCache = mutableMapOf<Int, View>()
    private var eventLabel: String? = null
    /**
     * Guards the view-area event so refresh sends it at most once per cell instance.
     */
    private var impressionLogged = false

    init {
        inflateLayout()
    }

    /**
     * Builds the smaller DTO the expert activities take; a missing category id becomes -1, and
     * product is set only when the page has a product id.
     */
    private fun toBasicDto(data: ProductPageDTO?): ProductApiBasicDTO {
        return ProductApiBasicDTO().apply {
            categoryId = data?.product?.categoryId ?: -1
            categoryName = data?.product?.categoryName
            expert = data?.expert
            setExpertAvatar(data?.expertReview?.expertAvatar)

            data?.product?.id?.let {
                product = ProductApiDTO().apply { id = it }
            }
        }
    }

    private fun inflateLayout() {
        addView(View.inflate(context, LayoutRes.expert_cell, null))
        // Hidden until bindExpertHelp finds both the flag and an expert.
        makeGone()
    }

    fun bindExpertHelp(activity: AppCompatActivity?, data: ProductPageDTO?, categoryId: String? = null, categoryName: String? = null) {
        if (RemoteConfig.getInstance().getBoolean("ENABLE_EXPERT_CONTACT") && data?.expert != null) {
            ProductPageCellRegistry.register(this)
            showView()
            // Reused as the label by the click handler and by refresh.
            eventLabel = data.product?.name
            (findCachedView(ResourceIds.expert_help_action) as ButtonDS).setOnClickListener {
                // With a null activity the tap does nothing, analytics included.
                activity?.let {
                    if (RemoteConfig.getInstance().getBoolean("ENABLE_TAKEBLIP")) {
                        // Both category arguments must be non-null for the offer event; passing
                        // only categoryId falls through to trackProduct.
                        if (categoryId != null && categoryName != null) {
                            // categoryId.toString() on a null product gives the string "null".
                            ChatTracker.trackOffer(context, data.product?.categoryId.toString(), data.product?.categoryName, categoryId, categoryName)
                        } else {
                            ChatTracker.trackProduct(context, data.product?.categoryId.toString(), data.product?.categoryName, data.product?.id?.toString(), eventLabel)
                        }
                    } else {
                        // Without a zendeskCategoryId the question screen opens directly,
                        // otherwise the sections list.
                        if (data.expert?.zendeskCategoryId == null) {
                            ExpertQuestionActivity.startFromProduct(it, toBasicDto(data))
                        } else {
                            ExpertSectionsListActivity.start(it, toBasicDto(data))
                        }
                    }
                    // Runs after whichever branch above handled the tap.
                    AnalyticsHelper.trackEventWithLabel(it, it.getString(StringRes.ga_category_product), it.getString(StringRes.ga_event_action_specialist_click_link), eventLabel)
                    try {
                        // The `!!` throws when the page has no product; the catch drops only this
                        // event.
                        AnalyticsHelper.sendEvent(AnalyticsHelper.getProd().contactExpertClick("", data.product!!.categoryId), context)
                    } catch (e: Exception) {
                        // analytics failures are ignored
                    }
                }
            }
        } else {
            makeGone()
        }
    }

    override fun refresh() {
        val location = getScreenLocation().y
        // Requires the cell's top above mid-screen: on a 1920 px display, y = 900 passes since 900
        // < 960.
        if (location != null && location < Resources.getSystem().displayMetrics.heightPixels / 2) {
            if (ViewHelper.getVisiblePercent(this) >= 100) {
                MenuEventBus.notifyMenuSelected(ProductMenuItem.EXPERT)
            }
        }
        // Half visibility counts as an impression; the flag stops repeats.
        if (ViewHelper.getVisiblePercent(this) >= 50 && !impressionLogged) {
            impressionLogged = true
            AnalyticsHelper.trackCategoryEvent(context, context.getString(StringRes.ga_category_product), context.getString(StringRes.ga_event_action_specialist_view_area), eventLabel)
        }
    }

    /**
     * Only non-null results are cached, so a missing id is looked up again on every call.
     */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also {
        viewCache[id] = it
    }
}
