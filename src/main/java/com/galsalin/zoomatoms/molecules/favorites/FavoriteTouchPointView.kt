/*
 * Shows the favorite row of a touch point, where the icon, title and link area show whether the
 * product is already saved, and where a tap logs an analytics toast event and then opens the
 * favorites screen. setup stores the product name, id and page type in fields and picks the add or
 * remove look. The click handler reads those same fields later. setup must therefore run before a
 * tap for any event to be sent.
 */
package com.galsalin.zoomatoms.molecules.favorites

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import analytics2.AnalyticsHelper
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import app.resources9.StringRes
import resources.ViewIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import com.telvelor.androidappevents.AppEvents.Favorites.PageTypeEnum
import com.galsalin.zoomnetwork.util.UserUtil

class FavoriteTouchPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    private val rootView: View = inflate(context, CreditLayoutResources.favorites_touch_point, null)
    /**
     * These three fields are filled only by setup; while they are null, a tap still opens
     * favorites but sends no event.
     */
    private var productName: String? = null
    private var productId: String? = null
    private var pageType: PageTypeEnum? = null

    init {
        addView(rootView)
        setupClickListener()
    }

    private fun setupClickListener() {
        rootView.setOnClickListener {
            onTouchPointClick(it)
        }
    }

    /**
     * The event depends on the page type: search uses the logged-in or logged-out option from
     * UserUtil, while product and home always use viewSavedProduct. Any other or null page type
     * sends nothing. In every branch a null productId skips the event, and a null name is sent as
     * an empty string.
     */
    private fun onTouchPointClick(view: View) {
        if (pageType == PageTypeEnum.search) {
            val toastOption = if(UserUtil.isLoggedIn) {
                AnalyticsHelper.favoritesOptionCompanion.viewSavedProduct
            } else {
                AnalyticsHelper.favoritesOptionCompanion.viewSavedProductUnlogged
            }
            productId?.let {
                val event = AnalyticsHelper.favorites.toast(
                    toastOption,
                    productName ?: "",
                    AnalyticsHelper.favoritesPageTypeCompanion.search,
                    AnalyticsHelper.favoritesAreaCompanion.toastSaved,
                    it
                )
                AnalyticsHelper.sendEvent(event, context)
            }
        } else if (pageType == PageTypeEnum.product) {
            productId?.let {
                val event = AnalyticsHelper.favorites.toast(
                    AnalyticsHelper.favoritesOptionCompanion.viewSavedProduct,
                    productName ?: "",
                    AnalyticsHelper.favoritesPageTypeCompanion.product,
                    AnalyticsHelper.favoritesAreaCompanion.toastSaved,
                    it
                )
                AnalyticsHelper.sendEvent(event, context)
            }
        } else if(pageType == PageTypeEnum.home) {
            productId?.let {
                val event = AnalyticsHelper.favorites.toast(
                    AnalyticsHelper.favoritesOptionCompanion.viewSavedProduct,
                    productName ?: "",
                    AnalyticsHelper.favoritesPageTypeCompanion.home,
                    AnalyticsHelper.favoritesAreaCompanion.toastSaved,
                    it
                )
                AnalyticsHelper.sendEvent(event, context)
            }
        }
        // Runs after any event has been sent, whatever the page type or id, so every tap ends on
        // the favorites screen.
        IntentNavigator.openFavorites(context, null)
    }

    /**
     * Sets only the title and shows the link area; the icon is not reset here, so after an earlier
     * remove state it keeps heart_outline.
     */
    private fun showAddState() {
        rootView.findViewById<TextView>(ViewIds.title).text =
            context.getString(StringRes.favorites_touch_point_title)
        val relativeLayout = rootView.findViewById<RelativeLayout>(ViewIds.link_content)
        relativeLayout.showView()
    }

    /**
     * Remove state: outline heart icon, remove title and the link area taken out of the layout
     * with makeGone.
     */
    private fun showRemoveState() {
        rootView.findViewById<AppCompatImageView>(ViewIds.icon)
            .setImageResource(DrawableIds.heart_outline)
        rootView.findViewById<TextView>(ViewIds.title).text =
            context.getString(StringRes.favorites_touch_point_title_remove)
        val relativeLayout = rootView.findViewById<RelativeLayout>(ViewIds.link_content)
        relativeLayout.makeGone()
    }

    fun setup(
        isFavorite: Boolean,
        productName: String?,
        productId: String?,
        pageType: PageTypeEnum
    ) {
        this.productName = productName
        this.productId = productId
        this.pageType = pageType
        // For example, isFavorite true gives the remove state with no link area, and false gives
        // the add state with the link area visible.
        if (isFavorite) {
            showRemoveState()
        } else {
            showAddState()
        }
    }
}
