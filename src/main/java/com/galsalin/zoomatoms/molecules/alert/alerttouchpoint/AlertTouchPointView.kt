/*
 * Shows a card that lets the user switch a price alert on or off and shows the product's current
 * value in a tag. setup must run first: it stores the product data, asks the lazily built
 * presenter for the current value and the alert state, wires the switch, and passes the formatted
 * value to the nested TagContent. A switch click sends an analytics event, runs the caller's
 * callback, may request notification permission, and then reports the new switch state to the
 * presenter. The presenter answers through the ConsentCallbacks overrides, which flip the switch
 * or show the created or removed confirmation.
 */
package com.galsalin.zoomatoms.molecules.alert.alerttouchpoint

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import analytics2.AnalyticsHelper
import app.consent.ConsentCallbacks
import app.format.FormatUtils
import app.resources9.CreditLayoutResources
import resources.ViewIds
import app.ui.makeGone
import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.presentation.activity.NotificationPermissionHelper
import com.galsalin.zoomatoms.molecules.alert.alertstatus.AlertCreatedView
import com.galsalin.zoomatoms.molecules.alert.alertstatus.AlertRemovedView
import com.galsalin.zoomatoms.molecules.alert.tagcontent.TagContent
import com.galsalin.zoomnetwork.util.UserUtil
import alert.AlertCardPresenterImpl
import alert.AlertPresenter

class AlertTouchPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs),
    ConsentCallbacks {

    private val contentView = View.inflate(context, CreditLayoutResources.alert_touch_point, null)
    /**
     * Built on first use only, which is in setup when productId is non-null or on the first switch
     * click. It receives this view as its callbacks.
     */
    private val presenterLazy: AlertPresenter by lazy { AlertCardPresenterImpl(this) }

    private var productId: Int? = null
    private var targetValue: Double? = null
    private var currentValue: Double? = null
    /**
     * These lateinit fields are first set in setup, and showCreated and showRemoved read them, so
     * either callback arriving before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var catName: String
    private lateinit var prodName: String
    private lateinit var pageType: AppEvents.Favorites.PageTypeEnum

    init {
        this.addView(contentView)
    }

    /**
     * Writes currentValue with Double.toString, so 12.5 shows as "12.5", and with no value it
     * hides the tag_content layout inside TagContent instead. TagContent.setup, called at the end
     * of setup, writes its formatted text to a view with the same id.
     */
    private fun updateValueTag() {
        if (currentValue != null) {
            findViewById<TagContent>(ViewIds.touch_point_tag_content)
                .findViewById<TextView>(ViewIds.alert_value_tag)
                .text = this.currentValue.toString()
        } else {
            makeGone(findViewById<TagContent>(ViewIds.touch_point_tag_content)
                .findViewById<LinearLayoutCompat>(ViewIds.tag_content))
        }
    }

    // Asks for the notification permission when the hosting activity does not have it yet
    private fun askNotificationPermission() {
        val activity = context as? AppCompatActivity
        activity?.let {
            if (!NotificationPermissionHelper
                    .hasNotificationPermission(activity)
            ) {
                NotificationPermissionHelper.requestNotificationPermission(activity)
            }
        }
    }

    /**
     * Uses the currentValue passed in rather than the field, gives AlertCreatedView an empty
     * completion lambda, and needs no activity, only the plain context.
     */
    override fun showCreated(currentValue: Double?) {
        val view = AlertCreatedView(context)
        view.setup(productId, targetValue, currentValue, catName, prodName, pageType) {}
        view.show()
    }

    override fun showRemoved() {
        // Unlike showCreated, the removed confirmation only appears when the context is an
        // AppCompatActivity; otherwise nothing happens.
        val activity = context as? AppCompatActivity
        activity?.let {
            val view = AlertRemovedView(it)
            view.setup(productId, targetValue, catName, prodName, pageType) {}
            view.show()
        }
    }

    /**
     * Setting isChecked from code does not fire the click listener set in setup, so these calls
     * send no analytics and do not call the presenter again.
     */
    override fun setSwitchOn() {
        findViewById<SwitchCompat>(ViewIds.alert_switch_tag).isChecked = true
    }

    override fun setSwitchOff() {
        findViewById<SwitchCompat>(ViewIds.alert_switch_tag).isChecked = false
    }

    fun setup(
        productId: Int?,
        targetValue: Double?,
        catName: String,
        prodName: String,
        pageType: AppEvents.Favorites.PageTypeEnum,
        onClickToggle: () -> Unit
    ) {
        this.productId = productId
        this.targetValue = targetValue
        this.catName = catName
        this.prodName = prodName
        this.pageType = pageType
        // Fetched before updateValueTag so the tag reflects it. With a null productId the field
        // is cleared to null.
        currentValue = if (productId != null) presenterLazy.fetchCurrentValue(productId) else null
        updateValueTag()
        // With a null productId no loadAlert is made and the presenter stays unbuilt until the
        // first switch click.
        if (productId != null) presenterLazy.loadAlert(productId)
        // The listener uses the setup arguments it captured, not the fields, so each setup call
        // replaces it with one bound to the new values.
        findViewById<SwitchCompat>(ViewIds.alert_switch_tag).setOnClickListener {
            // Only search tells logged-in and logged-out users apart. Product and home always
            // report enableAlert, and any other page type sends no event but still runs the rest
            // of the click.
            when (pageType) {
                AppEvents.Favorites.PageTypeEnum.search -> {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.favorites.toast(
                            if (UserUtil.isLoggedIn()) AnalyticsHelper.favoritesOptionCompanion.enableAlert else AnalyticsHelper.favoritesOptionCompanion.enableAlertUnlogged,
                            catName,
                            AnalyticsHelper.favoritesPageTypeCompanion.search,
                            AnalyticsHelper.favoritesAreaCompanion.toastAlert,
                            prodName
                        ),
                        this.context
                    )
                }
                AppEvents.Favorites.PageTypeEnum.product -> {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.favorites.toast(
                            AnalyticsHelper.favoritesOptionCompanion.enableAlert,
                            catName,
                            AnalyticsHelper.favoritesPageTypeCompanion.product,
                            AnalyticsHelper.favoritesAreaCompanion.toastAlert,
                            prodName
                        ),
                        this.context
                    )
                }
                AppEvents.Favorites.PageTypeEnum.home -> {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.favorites.toast(
                            AnalyticsHelper.favoritesOptionCompanion.enableAlert,
                            catName,
                            AnalyticsHelper.favoritesPageTypeCompanion.home,
                            AnalyticsHelper.favoritesAreaCompanion.toastAlert,
                            prodName
                        ),
                        this.context
                    )
                }
                else -> {}
            }
            onClickToggle.invoke()
            askNotificationPermission()
            // The click listener runs after SwitchCompat has toggled itself, so isChecked is the
            // state the user just chose: true after turning an off switch on.
            presenterLazy.onSwitchToggled(targetValue, findViewById<SwitchCompat>(ViewIds.alert_switch_tag).isChecked)
        }
        findViewById<TagContent>(ViewIds.touch_point_tag_content).setup(
            productId,
            targetValue,
            FormatUtils.formatCurrencyDefault(
                currentValue,
                null
            ),
            catName,
            prodName,
            pageType
        )
    }
}
