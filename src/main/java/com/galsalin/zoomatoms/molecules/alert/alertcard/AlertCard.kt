/*
 * Shows a price-alert card that stays hidden until its presenter reveals it, and lets the user
 * switch a price alert on or off. The card passes itself to an AlertCardPresenterImpl as the
 * AlertView, then the presenter drives the switch state, the price tag and the card's visibility
 * through the override methods. Switch clicks flow back the other way: a missing notification
 * permission is requested first, then the presenter gets the target price and the new checked
 * state. setup must run before showCreated or showRemoved, because those read the lateinit name
 * and page-type fields.
 */
package com.galsalin.zoomatoms.molecules.alert.alertcard

import alert.AlertCardPresenterImpl
import alert.AlertPresenter
import alert.AlertView
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.presentation.activity.NotificationPermissionHelper
import com.galsalin.zoomatoms.molecules.alert.alertstatus.AlertCreatedView
import com.galsalin.zoomatoms.molecules.alert.alertstatus.AlertRemovedView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO
import app.format.ViewHelper
import resources.R
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

class AlertCard(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), AlertView {

    private var targetId: Int? = null
    private val contentView = inflateView(R.layout.alert_card, context)
    /**
     * Built lazily on first use, in setup or reload, so the card is fully constructed before it is
     * handed to the presenter.
     */
    private val presenter: AlertPresenter by lazy { AlertCardPresenterImpl(this) }
    private var targetPrice: Double? = null
    /**
     * Assigned only in setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var prodName: String
    private lateinit var catName: String
    private lateinit var pageType: AppEvents.Favorites.PageTypeEnum

    /**
     * Passed to the status views as a no-op completion callback.
     */
    private object EmptyRemovedCallback : () -> Unit {
        override fun invoke() {
            /*Nothing to do*/
        }
    }

    private object EmptyCreatedCallback : () -> Unit {
        override fun invoke() {
            /*Nothing to do*/
        }
    }


    /**
     * Starts gone; only showAlertView makes the card visible.
     */
    init {
        this.makeGone()
        addView(contentView)
    }

    /**
     * Does nothing when the context is not an AppCompatActivity, and asks only when the permission
     * is missing.
     */
    private fun askNotificationPermission() {
        if (context as? AppCompatActivity != null) {
            if (!NotificationPermissionHelper.hasNotificationPermission(context as AppCompatActivity)) {
                NotificationPermissionHelper.requestNotificationPermission(context as AppCompatActivity)
            }
        }
    }

    /**
     * Replaces the title's layout params with a 24dp top margin, compared with 16dp when
     * showAlertPrice shows the tag, so the title keeps its spacing without the tag above it.
     */
    override fun hideAlertPrice() {
        this.findViewById<LinearLayoutCompat>(R.id.alert_tag).makeGone()

        findViewById<LinearLayoutCompat>(R.id.alert_content_title).layoutParams =
            LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.setMargins(
                    ViewHelper.dpToPx(context, 24),
                    ViewHelper.dpToPx(context, 24),
                    0,
                    0
                )
            }
    }


    fun setup(
        targetId: Int?,
        targetPrice: Double?,
        historyDTO: PriceHistoryChartDTO?,
        productPageDTO: ProductPageDTO?,
        catName: String,
        prodName: String,
        pageType: AppEvents.Favorites.PageTypeEnum
    ) {
        this.targetPrice = targetPrice
        this.targetId = targetId
        this.catName = catName
        this.prodName = prodName
        this.pageType = pageType
        // A null id is not forwarded, so the presenter keeps any id it already had.
        if (targetId != null) {
            presenter.setTargetId(targetId)
        }
        // Calling setup again replaces this listener. The lambda captures the targetPrice
        // argument, and isChecked is read after the click has toggled it, so it is the new state.
        this.findViewById<SwitchCompat>(R.id.alert_switch).setOnClickListener {
            this.askNotificationPermission()
            presenter.onSwitchToggled(targetPrice, this.findViewById<SwitchCompat>(R.id.alert_switch).isChecked)
        }
    }

    override fun showCreated(addedPrice: Double?) {
        // Outside an AppCompatActivity no confirmation is shown.
        if (context as? AppCompatActivity != null) {
            AlertCreatedView(context as AppCompatActivity).apply {
                setup(
                    targetId,
                    targetPrice,
                    addedPrice,
                    catName,
                    prodName,
                    pageType,
                    EmptyCreatedCallback
                )
                show()
            }
        }
    }

    override fun showRemoved() {
        if (context as? AppCompatActivity != null) {
            AlertRemovedView(context as AppCompatActivity).apply {
                setup(targetId, targetPrice, catName, prodName, pageType, EmptyRemovedCallback)
                show()
            }
        }
    }

    override fun showAlertView() {
        showView()
    }

    override fun hideAlertView() {
        makeGone()
    }

    override fun showAlertPrice(value: String) {
        findViewById<LinearLayoutCompat>(R.id.alert_tag).showView()
        this.findViewById<TextView>(R.id.alert_value).text = value
        findViewById<LinearLayoutCompat>(R.id.alert_content_title).layoutParams =
            LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { it.setMargins(ViewHelper.dpToPx(context, 24), ViewHelper.dpToPx(context, 16), 0, 0) }
    }

    /**
     * Asks the presenter to load again; on the first call this also creates the presenter.
     */
    fun reload() {
        presenter.load()
    }

    /**
     * Setting isChecked in code does not fire the click listener, so the presenter is not called
     * back.
     */
    override fun setSwitchOn() {
        this.findViewById<SwitchCompat>(R.id.alert_switch).isChecked = true
    }

    override fun setSwitchOff() {
        this.findViewById<SwitchCompat>(R.id.alert_switch).isChecked = false
    }
}
