/*
 * Shows a wallet activity's timeline of updates as a vertical list joined by line decorations,
 * plus a loading indicator that the caller switches on and off itself.
 */
package com.galsalin.wallet.details.timeline.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.makeGone
import app.ui.showView
import app.wallet.activity2.TimelineLineDecoration
import app.wallet.activity2.WalletActivityAdapter
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityUpdate
import kotlinx.android.synthetic.main.wallet_activity_details_timeline.view.*
import wallet.R.layout

class WalletActivityTimelineView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        addView(inflate(context, layout.wallet_activity_details_timeline, null))
    }

    fun showLoading() {
        wallet_purchase_details_timeline_loading.showView()
    }

    fun hideLoading() {
        wallet_purchase_details_timeline_loading.makeGone()
    }

    fun setup(timeline: List<AccountActivityUpdate>?) {
        // Each call adds another TimelineLineDecoration to the list, so setup should run once per
        // view; setup does not touch the loading indicator, which is left to showLoading and
        // hideLoading.
        wallet_purchase_details_timeline_list.addItemDecoration(TimelineLineDecoration(context))

        wallet_purchase_details_timeline_list.layoutManager = LinearLayoutManager(context)
        wallet_purchase_details_timeline_list.adapter = WalletActivityAdapter(timeline)
    }
}
