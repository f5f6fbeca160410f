/*
 * Shows the wallet history on its own screen, with a horizontal filter bar built here in place of
 * the history view's own filters. Only when the intent names a status does onCreate build one
 * filter per AccountActivityStatus, select that status and filter the history by it.
 * selectedFilterView tracks the highlighted filter. A click moves the highlight, asks the history
 * view for the new status and scrolls the bar so the chosen filter is centred.
 */
package com.galsalin.wallet.home

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.AppUtils
import app.format.ViewHelper
import app.resources8.ColorIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import appresources.AppColors
import app.ui.makeInvisible
import app.ui.setSourceScreen
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.wallet.history.WalletHistory
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class WalletHistoryActivity : BaseActivity() {

    override fun getScreenName(): String = "wallet_history"

    /**
     * Null until a selected filter is built or one is clicked; onFilterClicked uses it to
     * un-highlight the previous choice.
     */
    private var selectedFilterView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.wallet_history_activity)

        this.initActionBar(findViewById(ResourceIds.wallet_toolbar), StringIds.empty)

        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))

        ViewHelper.tintToolbarChildren(
            findViewById(ResourceIds.wallet_toolbar),
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )

        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let {
            if (AppUtils.isDarkColor(Color.parseColor(it))){
                findViewById<View>(ResourceIds.cashback_toolbar).findViewById<TextView>(ResourceIds.wallet_toolbar_title).setTextColor(resources.getColor(
                    AppColors.app_toolbar_icon_color_dark))
                findViewById<View>(ResourceIds.cashback_toolbar).findViewById<View>(ResourceIds.toolbar_separator).setBackgroundColor(resources.getColor(
                    AppColors.app_toolbar_icon_color_dark))
            }
        }

        // The separator is hidden on every launch, so the colour given to it above for dark
        // toolbars only shows if it is made visible again.
        findViewById<View>(ResourceIds.cashback_toolbar).findViewById<View>(ResourceIds.toolbar_separator).makeInvisible()

        findViewById<View>(ResourceIds.cashback_toolbar).findViewById<TextView>(ResourceIds.wallet_toolbar_title).text = getString(StringIds.wallet_history_title)

        findViewById<WalletHistory>(ResourceIds.wallet_history).setSourceScreen(this.getScreenName())
        findViewById<WalletHistory>(ResourceIds.wallet_history).hideCashbackFilters()

        val filter = intent.getStringExtra("cashback_filter")
        filter?.let {
            // valueOf throws IllegalArgumentException when the extra matches no constant name;
            // with no extra the filter bar stays empty and nothing is filtered here.
            populateFilters(AccountActivityStatus.valueOf(filter))
            findViewById<WalletHistory>(ResourceIds.wallet_history).filterHistory(AccountActivityStatus.valueOf(filter))
        }

    }

    private fun createFilterView(name: AccountActivityStatus?, selected: Boolean): View {
        val filterView = View.inflate(this, LayoutIds.wallet_filter_item, null)
        filterView.findViewById<AppCompatTextView>(ResourceIds.filter_label).text = name?.value
        // Label and tag both hold the status value; populateFilters always passes a non-null
        // status.
        filterView.tag = name?.value

        if (selected) {
            selectedFilterView = filterView
            filterView.findViewById<LinearLayout>(ResourceIds.filter_content)
                .backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorIds.primary))
            filterView.findViewById<AppCompatTextView>(ResourceIds.filter_label)
                .setTextColor(resources.getColor(ColorIds.neutral_high))

            // Centring is delayed 200 ms because a freshly inflated view is not laid out yet, so
            // its left and right are still 0 and the offset would be wrong.
            Handler().postDelayed({
                centerFilterView(filterView)
            }, 200)
        }

        filterView.setOnClickListener { onFilterClicked(name, filterView, it) }

        return filterView
    }

    // Scrolls the filter bar so that the given filter sits in the middle
    private fun centerFilterView(filterView: View) {
        // Example: a filter spanning 300 to 500 in a bar 400 wide gives (300 + 500 - 400) / 2 =
        // 200, which puts the filter's midpoint, 400, at the middle of the visible range 200 to
        // 600.
        findViewById<HorizontalScrollView>(ResourceIds.cashback_filters_sroll).smoothScrollTo(
            (filterView.left + filterView.right - findViewById<HorizontalScrollView>(ResourceIds.cashback_filters_sroll).width) / 2,
            0
        )
    }

    private fun onFilterClicked(status: AccountActivityStatus?, filterView: View, view: View) {
        // Clicking the already selected filter un-highlights and re-highlights the same view, so
        // it stays highlighted.
        findViewById<WalletHistory>(ResourceIds.wallet_history).requestFilter(status)

        selectedFilterView?.let { unhighlightFilterView(it) }
        selectedFilterView = filterView
        highlightFilterView(filterView)
        // Same centring formula as centerFilterView, applied at once because a clicked view is
        // already laid out.
        findViewById<HorizontalScrollView>(ResourceIds.cashback_filters_sroll).smoothScrollTo(
            (filterView.left + filterView.right - findViewById<HorizontalScrollView>(ResourceIds.cashback_filters_sroll).width) / 2,
            0
        )
    }

    private fun highlightFilterView(filterView: View) {
        filterView.findViewById<LinearLayout>(ResourceIds.filter_content)
            .backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorIds.primary))
        filterView.findViewById<AppCompatTextView>(ResourceIds.filter_label)
            .setTextColor(resources.getColor(ColorIds.neutral_high))
    }

    private fun unhighlightFilterView(filterView: View) {
        // Undoes highlightFilterView: the background tint is removed and the label goes back to
        // the primary colour.
        filterView.findViewById<LinearLayout>(ResourceIds.filter_content).backgroundTintList = null
        filterView.findViewById<AppCompatTextView>(ResourceIds.filter_label)
            .setTextColor(resources.getColor(ColorIds.primary))
    }

    fun populateFilters(statusSelected: AccountActivityStatus?) {
        // Rebuilds the bar from scratch, one view per enum constant in declaration order; only the
        // constant equal to statusSelected is highlighted, and with null none is and
        // selectedFilterView keeps its old value.
        findViewById<LinearLayoutCompat>(ResourceIds.cashback_filters).removeAllViews()
        AccountActivityStatus.values().forEach { item: AccountActivityStatus ->
            findViewById<LinearLayoutCompat>(ResourceIds.cashback_filters).addView(
                createFilterView(item, statusSelected == item)
            )
        }
    }

}
