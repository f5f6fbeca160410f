/*
 * Shows a heart-style save/unsave toggle for one product: an ImageView is wrapped in this
 * FrameLayout, which calls makeInvisible at creation and showView from showSaved or showUnsaved.
 * setup must run before any click, because it binds the product id to the presenter and fills the
 * lateinit pageType and area that handleClick reads. A click works out the current state from the
 * displayed drawable, flips the icon, asks the presenter to add or remove the favorite, shows a
 * touch point and sends analytics. It then broadcasts the new state, and every attached instance
 * whose active flag is true mirrors that state.
 */
package com.galsalin.zoomatoms.atoms.icons.favorite

import analytics2.AnalyticsHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.format.AppUtils
import app.resources3.ColorIds
import app.resources9.AttrIds
import app.resources9.ColorRes
import app.resources9.DrawableIds
import app.resources9.StringRes
import app.ui.getBooleanAttribute
import app.ui.getSourceScreen
import app.ui.makeInvisible
import app.ui.showView
import androidx.fragment.app.FragmentActivity
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomatoms.molecules.favorites.TouchPointView
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil
import favorites.FavoriteIconContract
import favorites.FavoritePresenter
import favorites.QnaCallbacks
import java.util.Locale
import reviewprompt.ReviewPromptManager
import abtest.AbTestNames as GAConst

class FavoriteIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), FavoriteIconContract {

    private var productId: Int? = null
    private var price: Double? = null
    /**
     * sku and pageName start empty but setup may set them to null; showTouchPoint binds the touch
     * point only when both are non-null.
     */
    private var sku: String? = ""
    private var listIndex = 0
    private var pageName: String? = ""
    private var productCategory: String? = null
    private var displayRank: Int? = null
    /**
     * These three are lateinit, so reading pageType or area in handleClick before setup throws
     * UninitializedPropertyAccessException; optionEnum is always assigned in handleClick before it
     * is read.
     */
    private lateinit var pageType: AppEvents.Favorites.PageTypeEnum
    private lateinit var area: AppEvents.Favorites.AreaEnum
    private lateinit var optionEnum: AppEvents.Favorites.OptionEnum
    private var touchPointView: TouchPointView? = null
    private var activity: FragmentActivity? = null
    private var menuMode = false
    private var savedDrawable: Drawable? = null
    private var unsavedDrawable: Drawable? = null
    private lateinit var iconView: ImageView
    private var eventPrefix: String? = null
    /**
     * setup sets this, and showReviewPromptIfNeeded then overwrites it with the prompt result, so
     * a false result stops later attempts.
     */
    private var requiresActivity = true

    private var receiver: BroadcastReceiver? = null
    /**
     * Stays null until setup, and the receiver reacts only when this is exactly true.
     */
    private var active: Boolean? = null
    /**
     * Built on first use, normally the bindProductId call inside setup.
     */
    private val presenterLazy = lazy { QnaCallbacks(this) }
    private val presenter: FavoritePresenter
        get() = presenterLazy.value


    init {
        // The child ImageView is given the same layout attributes as this container.
        iconView = ImageView(context, attrs).apply {
            setOnClickListener { handleClick(this) }
        }
        makeInvisible(this)
        // Must run before any click, since handleClick compares against savedDrawable.
        applyStyle(attrs)
        addView(iconView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerReceiver()
    }

    override fun showReviewPromptIfNeeded() {
        // Only tries while requiresActivity is still true and an activity exists to supply the
        // fragment manager.
        if (requiresActivity && activity != null) {
            this.requiresActivity =
                ReviewPromptManager.builder(context).build().showIfNeeded(activity?.supportFragmentManager)
        }
    }

    override fun showSaved() {
        showView(this)
        iconView.setImageDrawable(savedDrawable)
        iconView.contentDescription =
            context.getString(StringRes.accessibility_saved_product_description)
    }

    override fun showUnsaved() {
        showView(this)
        iconView.setImageDrawable(unsavedDrawable)
        iconView.contentDescription =
            context.getString(StringRes.accessibility_save_product_description)
    }

    override fun showError() {
        Toast.makeText(context, context.getString(StringRes.favorites_error), Toast.LENGTH_SHORT).show()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterReceiver()
    }

    /**
     * A touch point is still shown when sku or pageName is null, just without being bound; nothing
     * happens when no activity was given.
     */
    private fun showTouchPoint(isRemoved: Boolean) {
        activity?.let { activity ->
            val touchPoint = TouchPointView(activity)
            sku?.let { sku ->
                pageName?.let { pageName ->
                    touchPoint.bind(productId, price, isRemoved, sku, pageName, pageType)
                }
            }
            touchPoint.show()
            touchPointView = touchPoint
        }
    }

    private fun handleClick(imageView: ImageView) {
        // Saved state is inferred by comparing constant states; if savedDrawable is null and the
        // icon has no drawable, null equals null and the tap is treated as a removal.
        val alreadySaved = imageView.drawable?.constantState == savedDrawable?.constantState
        val eventAction = context.getString(
            if (alreadySaved) {
                StringRes.ga_event_action_click_remove_product
            } else {
                StringRes.ga_event_action_click_save_product
            }
        )
        // Used only outside menu mode with an eventPrefix, e.g. prefix "home" gives
        // "home-save-product".
        val eventActionSuffix: String = if (alreadySaved) {
            "-remove-product"
        } else {
            "-save-product"
        }
        // The icon is flipped before the presenter is called, so the view shows the new state
        // straight away.
        if (alreadySaved) {
            showUnsaved()
            presenter.removeFavorite(productId)
            optionEnum = AnalyticsHelper.instance.favoritesOptionCompanion.unsave
        } else {
            showSaved()
            presenter.addFavorite(productId, price)
            optionEnum = if (UserUtil.isLoggedIn()) {
                AnalyticsHelper.instance.favoritesOptionCompanion.save
            } else {
                AnalyticsHelper.instance.favoritesOptionCompanion.unloggedSave
            }
        }

        // isRemoved is true when this tap unsaved the product.
        showTouchPoint(alreadySaved)
        // Only productSave and the productToolbar or productHero areas send a favorites event; a
        // null price is reported as 0.0.
        if (area == AppEvents.Favorites.AreaEnum.productSave) {
            AnalyticsHelper.instance.sendEvent(
                AnalyticsHelper.instance.favorites.productCard(
                    optionEnum, sku, productCategory, displayRank, price
                        ?: 0.0, pageType, area, pageName ?: ""
                ),
                context
            )
        } else if (area == AppEvents.Favorites.AreaEnum.productToolbar || area == AppEvents.Favorites.AreaEnum.productHero) {
            AnalyticsHelper.instance.sendEvent(
                AnalyticsHelper.instance.favorites.productOverview(
                    optionEnum, sku, price
                        ?: 0.0, pageType, area, pageName ?: ""
                ), context
            )
        }

        // Menu mode reports under the header category with the localized action string; otherwise
        // the category is the lowercased source screen.
        if (menuMode) {
            AnalyticsHelper.instance.trackEventWithIndex(
                context,
                context.getString(StringRes.ga_category_header),
                eventAction,
                productId.toString(),
                null,
                GAConst.PRODUCT_ID,
                productId.toString()
            )
        } else {
            val action = eventPrefix?.let { "$it$eventActionSuffix" } ?: eventAction
            val category = getSourceScreen(this).lowercase(Locale.getDefault())
            AnalyticsHelper.instance.trackEventWithIndex(
                context,
                category,
                action,
                productId.toString(),
                null,
                GAConst.PRODUCT_ID,
                productId.toString()
            )
        }
        // Read after the flip, so this reports the new state: true after a save, false after a
        // removal.
        broadcastState(imageView.drawable?.constantState == savedDrawable?.constantState)
    }

    private fun applyStyle(attrs: AttributeSet) {
        // A homeToolbarColor from the stored app config overrides the resource colour;
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        var toolbarColor = ContextCompat.getColor(context, ColorIds.app_toolbar_color)
        val appConfig: AppConfigDTO? = AppConfigStorage.getAppConfig()
        appConfig?.style?.homeToolbarColor?.let {
            toolbarColor = Color.parseColor(it)
        }

        if (isMenuMode(attrs)) {
            this.menuMode = true
            savedDrawable = ContextCompat.getDrawable(context, DrawableIds.ic_menu_save_active)
            unsavedDrawable = ContextCompat.getDrawable(context, DrawableIds.ic_heart_bold)
            // Tinting only happens in menu mode with a dark toolbar; mutate keeps the tint off
            // other users of the same drawable resource.
            if (AppUtils.isDarkColor(toolbarColor)) {
                val iconColor = ContextCompat.getColor(context, ColorRes.app_toolbar_icon_color_dark)
                savedDrawable?.mutate()?.setTint(iconColor)
                unsavedDrawable?.mutate()?.setTint(iconColor)
            }
        } else {
            this.menuMode = false
            savedDrawable = ContextCompat.getDrawable(context, DrawableIds.ic_heart_fill)
            unsavedDrawable = ContextCompat.getDrawable(context, DrawableIds.ic_save_inactive)
        }

    }

    private fun isMenuMode(attrs: AttributeSet): Boolean {
        return getBooleanAttribute(this, attrs, AttrIds.isMenu, false)
    }

    fun setup(
        activity: FragmentActivity?,
        productId: Int?,
        pageName: String?,
        price: Double?,
        sku: String?,
        listIndex: Int?,
        productCategory: String?,
        displayRank: Int?,
        requiresActivity: Boolean = true,
        active: Boolean = false,
        eventPrefix: String? = null,
        pageType: AppEvents.Favorites.PageTypeEnum,
        area: AppEvents.Favorites.AreaEnum
    ) {
        // requiresActivity defaults to true, so a caller without an activity must pass false
        // explicitly.
        if (requiresActivity && activity == null) {
            throw Exception("Activity is required")
        }
        this.eventPrefix = eventPrefix
        this.activity = activity
        // Goes through setProductId so the presenter gets the id too.
        setProductId(productId)
        this.pageName = pageName
        this.price = price
        this.requiresActivity = requiresActivity
        this.sku = sku
        this.listIndex = listIndex ?: 0
        this.active = active
        this.productCategory = productCategory
        this.pageType = pageType
        this.area = area

        displayRank?.let {
            // Converts a 0-based rank to 1-based, e.g. 0 becomes 1; a null rank leaves the
            // previous value.
            this.displayRank = it.toInt() + 1 // 0 - indexed
        }

    }

    private fun broadcastState(isActive: Boolean) {
        val intent = Intent(FAVORITE_ICON_ACTION)
        intent.putExtra("icon_is_active", isActive)
        // Sent through the application context; the sender's own receiver also gets it and, if
        // active, re-applies the same state.
        this.context.applicationContext.sendBroadcast(intent)
    }

    // Keeps active favorite icons in sync with the last toggled state
    private fun registerReceiver() {
        // A new receiver is created on each attach and released on detach.
        this.receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == FAVORITE_ICON_ACTION && this@FavoriteIcon.active == true) {
                    val isActive = intent.getBooleanExtra("icon_is_active", false)
                    this@FavoriteIcon.updateState(isActive)
                }
            }
        }

        val filter = IntentFilter(FAVORITE_ICON_ACTION)
        this.context.registerReceiver(receiver, filter)
    }

    /**
     * Any exception from unregistering is swallowed, and receiver is cleared only when the
     * unregister succeeds.
     */
    private fun unregisterReceiver() {
        try {
            receiver?.let {
                context.unregisterReceiver(it)
                receiver = null
            }
        } catch (_: Exception) {
        }
    }

    private fun updateState(isActive: Boolean) {
        // true selects the saved icon and false the unsaved one.
        if (isActive) this.showSaved() else this.showUnsaved()
    }

    private fun setProductId(productId: Int?) {
        // The presenter is bound before the field is stored.
        this.presenter.bindProductId(productId)
        this.productId = productId
    }

    companion object {
        /**
         * The action string is namespaced with the package, so the receiver's filter matches only
         * these icon broadcasts.
         */
        const val FAVORITE_ICON_ACTION = "com.galsalin.zoomatoms.atoms.icons.favorite.FAVORITE_ICON_ACTION"

    }
}
