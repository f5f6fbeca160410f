/*
 * Shows an alert's value text and opens the alert-setting dialog when its edit area is tapped. It
 * builds its own UserAlertPresenter in init and serves as that presenter's AlertView, so the
 * presenter can push text through showText. setup stores the product data, asks the presenter to
 * load the alert, shows the given text and wires the edit click, which sends an analytics event
 * before it opens the dialog.
 */
package com.galsalin.zoomatoms.molecules.alert.tagcontent

import alert.AlertSetterDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsHelper
import app.alert.AlertPresenter
import app.alert.AlertView
import app.alert.UserAlertPresenter
import app.events2.DialogStyle
import app.resources9.CreditLayoutResources
import resources.ViewIds
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomnetwork.util.UserUtil

class TagContent @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs),
    AlertView {

    /**
     * Created eagerly in init with this view as its AlertView, so it exists even when setup never
     * runs or productId is null.
     */
    private var presenter: AlertPresenter

    private var productId: Int? = null
    private var targetValue: Double? = null
    private lateinit var alertValue: String
    private lateinit var catName: String
    private lateinit var prodName: String
    private lateinit var pageType: AppEvents.Favorites.PageTypeEnum

    init {
        this.addView(View.inflate(context, CreditLayoutResources.tag_content_layout, null))
        presenter = UserAlertPresenter(this)
    }

    /**
     * An empty result leaves the tag as it is, and the text from the last showText call stays
     * visible.
     */
    override fun onEmpty() {}

    override fun showText(value: String) {
        findViewById<TextView>(ViewIds.alert_value_tag).text = value
    }

    fun setup(
        productId: Int?,
        targetValue: Double?,
        alertValue: String,
        catName: String,
        prodName: String,
        pageType: AppEvents.Favorites.PageTypeEnum,
    ) {
        this.productId = productId
        this.targetValue = targetValue
        this.alertValue = alertValue
        this.catName = catName
        this.prodName = prodName
        this.pageType = pageType
        // loadAlert runs before showText, so any text the presenter shows synchronously during
        // loadAlert is replaced by alertValue right after.
        if (productId != null) presenter.loadAlert(productId)
        showText(alertValue)
        // The lambda uses the setup parameters it captured, not the fields, so a later setup call
        // installs a new listener with the new values.
        findViewById<RelativeLayout>(ViewIds.alert_edit_content).setOnClickListener {
            // Only search tells logged-in and logged-out users apart. Product and home always send
            // editAlert, and other page types skip analytics but still go on to the dialog.
            when (pageType) {
                AppEvents.Favorites.PageTypeEnum.search -> {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.favorites.toast(
                            if (UserUtil.isLoggedIn()) AnalyticsHelper.favoritesOptionCompanion.editAlert else AnalyticsHelper.favoritesOptionCompanion.editAlertUnlogged,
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
                            AnalyticsHelper.favoritesOptionCompanion.editAlert,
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
                            AnalyticsHelper.favoritesOptionCompanion.editAlert,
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
            // Without an AppCompatActivity context the dialog is never shown, even though the
            // analytics event above has already been sent.
            val activity = context as? AppCompatActivity
            activity?.let {
                // A null productId is passed as 0 and a null targetValue as 0.0.
                AlertSetterDialog(
                    it,
                    productId ?: 0,
                    targetValue ?: 0.0,
                    null,
                    null,
                    DialogStyle.DIALOG,
                    pageType = pageType
                ).showSafely()
            }
        }
    }
}
