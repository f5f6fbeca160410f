/*
 * A price-alert button that serves as the view half of a presenter: the presenter decides which
 * icon and label to show and calls back into the overridden setters, which only change widgets.
 * XML attributes set the look and place once at construction, while setupDialog later supplies
 * product data and must run before any tap, because the click handler reads the lateinit pageType.
 * A tap first runs the notification permission check, then has the presenter fetch the product,
 * and opens an AlertSetterDialog; the dialog's alert change feeds back through refreshSuggestion.
 * A remote config flag switches the background, icon and style setters between two designs.
 */
package com.galsalin.zoomatoms.molecules.alert.alertbutton

import alert.AlertSetterDialog
import analytics2.AnalyticsHelper
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.presentation.activity.NotificationPermissionHelper
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.R
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO
import app.events2.DialogStyle
import pricealert.AlertPlace
import pricealert.AlertStyle
import pricealert.PriceAlertContract
import pricealert.PriceAlertPresenter
import pricealert.PriceAlertView
import app.ui.getBooleanAttribute
import app.ui.getColorAttribute
import app.ui.getDimensionAttribute
import app.ui.getDrawableAttribute
import app.ui.getNullableStringAttribute
import app.ui.getSourceScreen
import app.ui.getStringAttribute
import app.ui.makeGone
import app.format.ViewHelper as DimensionUtils

open class AlertButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), PriceAlertView {

    /**
     * Lazy, so the presenter is first built by setupDialog or a tap, after init has finished.
     */
    private val presenter: PriceAlertContract by lazy { PriceAlertPresenter(this) }
    /**
     * Inflated without a parent and added to this frame only after applyAttributes has styled it.
     */
    private val rootView = inflate(context, R.layout.alert_button, null)
    private var iconOnly: Boolean = false
    private var productId: Int? = null
    private var productName: String? = null
    private var activity: AppCompatActivity? = null
    private var animated: Boolean = false
    private var label: String? = null
    private var editLabel: String? = null
    private var createLabel: String? = null
    private var categoryId: Int? = null
    private var dialog: AlertSetterDialog? = null
    private var targetPrice: Double? = null
    private var onDialogClick: (() -> Unit)? = null

    /**
     * Set only by setupDialog, so a tap before that call throws when the dialog is built.
     */
    private lateinit var pageType : AppEvents.Favorites.PageTypeEnum

    /**
     * init sets ProdOverview, but applyAttributes then overrides it. With no XML attribute,
     * readPlace yields "ProdHistory", so the place ends up ProdHistory.
     */
    private var place: AlertPlace

    private fun startBellAnimation() {
        rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.alert_button_icon)
            .startAnimation(AnimationUtils.loadAnimation(context, R.anim.bell_shake))
    }

    /**
     * Does nothing without a size. When given, it replaces the icon's layout params with a square
     * of that many pixels, and the margin goes on the end side only.
     */
    private fun applyIconLayout(iconSize: Int?, iconMargin: Int?) {
        iconSize?.let {
            rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.alert_button_icon).layoutParams =
                LinearLayout.LayoutParams(it, it).apply {
                    iconMargin?.let { setMargins(0, 0, it, 0) }
                }
        }
    }

    init {
        this.place = AlertPlace.ProdOverview
        applyAttributes(attrs)
        addView(rootView)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        animated = readAnimation(attrs)
        createLabel = readCreateLabel(attrs)
        editLabel = readEditLabel(attrs)
        setPlace(readPlace(attrs))
        setButtonBackground(readBackground(attrs))
        setStyle(readStyle(attrs))
        setIcon(readIcon(attrs))
        setTextColor(readTextColor(attrs))
        applyIconLayout(readIconSize(attrs), readIconMargin(attrs))
        setTextSize(readTextSize(attrs))
        // Order on tap: the permission check, then the presenter refresh and the caller's
        // onDialogClick, then a new dialog built from the presenter's current price and
        // suggestion.
        rootView.setOnClickListener {
            closeHostDialog()
            presenter.apply {
                fetchProduct(productId)
                updateEditState()
            }
            onDialogClick?.invoke()
            val productDto = ProductPageProductDTO.ProductPageProdDTO().apply {
                name = productName
                this@AlertButton.categoryId?.let { productCategoryId ->
                    categoryId = productCategoryId
                }
            }

            // Only the "product" source screen gets a PDP style: the overview place maps to HERO
            // and any other place to HISTORY. Every other screen gets the plain DIALOG.
            val dialogStyle =
                if (getSourceScreen() == "product") {
                    if (place.value == AlertPlace.ProdOverview.value) {
                        DialogStyle.PDP_DIALOG_HERO
                    } else {
                        DialogStyle.PDP_DIALOG_HISTORY
                    }
                } else {
                    DialogStyle.DIALOG
                }

            // A new dialog replaces the stored one on each tap; setupAlertSuggestion later pushes
            // fresh prices into whichever one is stored.
            dialog = AlertSetterDialog(
                activity, productId, presenter.getCurrentPrice(), targetPrice, presenter.getSuggestion(), dialogStyle, productDto, pageType
            ).setOnAlertStateChanged {
                refreshSuggestion()
            }
            dialog?.showSafely()
        }
    }

    private fun readPlace(attrs: AttributeSet) =
        getStringAttribute(attrs, R.attr.alertButtonPlace, AlertPlace.ProdHistory.name)

    /**
     * The default is the numeric BUTTON value as text; setStyle parses it with toInt, so a
     * non-numeric attribute throws.
     */
    private fun readStyle(attrs: AttributeSet) =
        getStringAttribute(attrs, R.attr.alertButtonStyle, AlertStyle.BUTTON.value.toString())

    private fun readAnimation(attrs: AttributeSet) =
        getBooleanAttribute(attrs, R.attr.animation)

    private fun readBackground(attrs: AttributeSet) =
        getDrawableAttribute(attrs, R.attr.background)

    private fun readCreateLabel(attrs: AttributeSet) =
        getNullableStringAttribute(attrs, R.attr.createLabel)

    private fun readEditLabel(attrs: AttributeSet) =
        getNullableStringAttribute(attrs, R.attr.editLabel)

    private fun readIcon(attrs: AttributeSet) = getDrawableAttribute(attrs, R.attr.icon)

    private fun readIconMargin(attrs: AttributeSet) =
        getDimensionAttribute(attrs, R.attr.iconMargin)

    private fun readIconSize(attrs: AttributeSet) =
        getDimensionAttribute(attrs, R.attr.iconSize)

    private fun readTextColor(attrs: AttributeSet) =
        getColorAttribute(attrs, R.attr.textColor)

    private fun readTextSize(attrs: AttributeSet) =
        getDimensionAttribute(attrs, R.attr.textSize)

    override fun trackEditClick() {
        AnalyticsHelper.logEvent(
            context,
            getSourceScreen(),
            context.getString(R.string.ga_event_action_edit_alert_click_button),
            productName,
            null
        )

        // tracking errors are ignored
        try {
            // Category id, product name and target price must all be non-null. Otherwise a !!
            // throws and the empty catch skips this event, although logEvent above has already
            // run.
            if (getSourceScreen() == "product") {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.getProd().priceAlertButtonClick(
                        if (place.value == AlertPlace.ProdOverview.value) {
                            AnalyticsHelper.getPriceAlertAreaCompanion().hero
                        } else {
                            AnalyticsHelper.getPriceAlertAreaCompanion().priceHistory
                        },
                        "",
                        presenter.getCategoryId()!!,
                        productName!!,
                        presenter.getTargetPrice()!!
                    ),
                    context
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing when the animation attribute was false or the delay is null. Handler() posts to
     * the looper of the calling thread.
     */
    override fun scheduleIconShake(delay: Long?) {
        if (!animated) return

        delay?.let {
            Handler().postDelayed({ startBellAnimation() }, delay)
        }
    }

    /**
     * Called by the presenter to show the filled bell icon.
     */
    override fun setActiveAlertIcon() {
        setIcon(ContextCompat.getDrawable(context, R.drawable.ic_alert_active))
    }

    /**
     * Called by the presenter; setText ignores a null label, so a missing createLabel attribute
     * keeps the layout's text.
     */
    override fun setCreateAlertLabel() {
        setText(createLabel)
    }

    /**
     * Called by the presenter to show the outlined bell icon.
     */
    override fun setDisableAlertIcon() {
        setIcon(ContextCompat.getDrawable(context, R.drawable.ic_alert_outline))
    }

    /**
     * Called by the presenter; a null editLabel keeps the current text.
     */
    override fun setEditAlertLabel() {
        setText(editLabel)
    }

    override fun trackCreateClick() {
        AnalyticsHelper.logEvent(
            context,
            getSourceScreen(),
            context.getString(R.string.ga_event_action_create_alert_click_button),
            productName,
            null
        )

        // tracking errors are ignored
        try {
            if (getSourceScreen() == "product") {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.getProd().priceAlertButtonClick(
                        if (place.value == AlertPlace.ProdOverview.value) {
                            AnalyticsHelper.getPriceAlertAreaCompanion().hero
                        } else {
                            AnalyticsHelper.getPriceAlertAreaCompanion().priceHistory
                        },
                        "",
                        presenter.getCategoryId()!!,
                        productName!!,
                        presenter.getTargetPrice()!!
                    ),
                    context
                )
            }
        } catch (e: Exception) {
        }
    }

    @Suppress("NestedBlockDepth")
    private fun setButtonBackground(drawable: Drawable?) {
        // With the flag on, a fixed drawable is used and the XML background is ignored. With it
        // off, the XML drawable is applied only if one was given.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_NEW_ALERT_BUTTON")) {
            rootView.findViewById<LinearLayout>(R.id.alert_button_content).background = ContextCompat.getDrawable(context, R.drawable.alert_button_home_bg)
        } else {
            drawable?.let { rootView.findViewById<LinearLayout>(R.id.alert_button_content).background = it }
        }
    }

    /**
     * Tints the current background with SRC_ATOP. If there is no background, nothing happens.
     */
    fun setButtonBackgroundColor(color: Int) {
        rootView.findViewById<LinearLayout>(R.id.alert_button_content).background?.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        )
    }

    /**
     * A null drawable leaves the icon as it is. With the flag on, any non-null drawable hides the
     * icon instead of showing it.
     */
    fun setIcon(drawable: Drawable?) {
        drawable?.let {
            if (!RemoteConfig.getInstance().getBoolean("ENABLE_NEW_ALERT_BUTTON")) {
                rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.alert_button_icon).visibility = View.VISIBLE
                rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.alert_button_icon).setImageDrawable(it)
                rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.alert_button_icon).invalidate()
            } else {
                rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.alert_button_icon).visibility = View.GONE
                rootView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.alert_button_icon).invalidate()
            }
        }
    }

    /**
     * Matches by substring and runs both checks, so a value containing both names ends as
     * ProdOverview; a value matching neither leaves the place unchanged.
     */
    fun setPlace(place: String?) {
        if (place?.contains(AlertPlace.ProdHistory.name) == true)
            this.place = AlertPlace.ProdHistory
        if (place?.contains(AlertPlace.ProdOverview.name) == true)
            this.place = AlertPlace.ProdOverview
    }

    /**
     * ICON style on the old design hides the text, removes padding and sets iconOnly, which the
     * presenter receives later. On the new design it keeps the all-caps text with 12/8 dp padding.
     * Any other or null style gets only 12 dp horizontal padding.
     */
    fun setStyle(style: String?) {
        if (style?.toInt() == AlertStyle.ICON.value) {
            if (!RemoteConfig.getInstance().getBoolean("ENABLE_NEW_ALERT_BUTTON")) {
                this.iconOnly = true
                rootView.findViewById<LinearLayout>(R.id.alert_button_content).setPadding(0, 0, 0, 0)
                rootView.findViewById<TextView>(R.id.alert_button_text).makeGone()
            } else {
                rootView.findViewById<LinearLayout>(R.id.alert_button_content).setPadding(
                    DimensionUtils.dpToPx(context, 12),
                    DimensionUtils.dpToPx(context, 8),
                    DimensionUtils.dpToPx(context, 12),
                    DimensionUtils.dpToPx(context, 8)
                )
                rootView.findViewById<TextView>(R.id.alert_button_text).isAllCaps = true
            }
        } else {
            rootView.findViewById<LinearLayout>(R.id.alert_button_content).setPadding(
                DimensionUtils.dpToPx(context, 12),
                DimensionUtils.dpToPx(context, 0),
                DimensionUtils.dpToPx(context, 12),
                DimensionUtils.dpToPx(context, 0)
            )
        }
    }

    fun setTextColor(color: Int?) {
        color?.let {
            rootView.findViewById<TextView>(R.id.alert_button_text).setTextColor(it)
        }
    }

    fun setTextSize(size: Int?) {
        size?.let {
            // The size is used as raw pixels, matching the dimension attribute it comes from.
            rootView.findViewById<TextView>(R.id.alert_button_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }
    }

    fun setText(text: String?) {
        text ?: return
        rootView.findViewById<TextView>(R.id.alert_button_text).text = text
    }

    /**
     * Updates the open dialog, if any, with the presenter's latest price and suggestion, then
     * re-evaluates the icon.
     */
    override fun setupAlertSuggestion() {
        dialog?.apply {
            updatePrice(presenter.getCurrentPrice(), presenter.getSuggestion())
        }
        refreshSuggestion()
    }

    /**
     * Stores what the click handler needs and hands the alert data to the presenter. Any argument
     * left null flows through unchanged, such as productId into fetchProduct.
     */
    fun setupDialog(
        activity: AppCompatActivity?,
        productId: Int?,
        currentPrice: Double?,
        suggestion: PriceAlertSuggestionDTO?,
        label: String? = null,
        productName: String? = null,
        categoryId: Int? = null,
        targetPrice: Double?,
        pageType: AppEvents.Favorites.PageTypeEnum,
        onDialogClick: (() -> Unit)? = null
    ) {
        this.productId = productId
        this.productName = productName
        this.activity = activity
        this.label = label
        this.categoryId = categoryId
        this.targetPrice = targetPrice
        this.pageType = pageType
        this.onDialogClick = onDialogClick
        presenter.setAlertData(productId, suggestion, currentPrice, categoryId, targetPrice)
        // iconOnly was already fixed by setStyle during construction.
        presenter.updateAlertIcon(iconOnly)
    }

    /**
     * Open for subclasses; here it only requests notification permission when it is missing and an
     * activity has been set.
     */
    open fun closeHostDialog() {
        activity?.let {
            if (!NotificationPermissionHelper.hasNotificationPermission(it))
                NotificationPermissionHelper.requestNotificationPermission(it)
        }
    }

    /**
     * Also runs when the dialog reports an alert state change, so the icon reflects a newly
     * created or removed alert.
     */
    fun refreshSuggestion() {
        presenter.updateAlertIcon(iconOnly)
    }
}
