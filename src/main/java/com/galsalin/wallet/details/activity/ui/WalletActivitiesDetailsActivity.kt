/*
 * Shows the details of one wallet account activity inside a bottom sheet that fills most of the
 * screen, and closes the screen when the sheet is dismissed. start() packs the activity into the
 * intent, and setup() reads it back during onCreate; only then is the details fragment placed into
 * the sheet's container. The sheet is configured in onCreate, which initialises the lateinit
 * behavior. It is expanded from onStart after a short delay, so the two steps must keep that
 * order.
 */
package com.galsalin.wallet.details.activity.ui

import analytics2.AnalyticsHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import app.resources8.R
import app.walletdetail.WalletActivityDetailsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import kotlinx.android.synthetic.main.activity_wallet_activity_details.*

class WalletActivitiesDetailsActivity : BaseActivity() {

    // Null when the intent carried no extra; in that case no fragment is added and the sheet stays
    // empty.
    private var accountActivity: AccountActivityDTO? = null
    companion object {
        fun start(context: Context, accountActivity: AccountActivityDTO?) {
            val intent = Intent(context, WalletActivitiesDetailsActivity::class.java)
            // The extra is written only for a non-null activity, which matches the nullable cast
            // on the reading side in setup().
            accountActivity?.let {
                intent.putExtra("account_activity", accountActivity)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(wallet_purchase_details_fragment_container)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The sheet takes at most 95% of the screen height
        val height = (displayMetrics.heightPixels * 0.95).toInt()
        // With a zero peek height, collapsing skipped and hiding allowed, the sheet only rests
        // expanded or hidden. On a 2000 px tall display, for example, the container becomes 1900
        // px.
        bottomSheetBehavior.peekHeight = 0
        wallet_purchase_details_fragment_container.layoutParams.height = height
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Closing the sheet closes the screen without an exit animation
                if (newState == STATE_HIDDEN) {
                    finish()
                    overridePendingTransition(0, 0)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    // Takes the activity explicitly so that the delayed runnable in onStart can reach it. It needs
    // setupBottomSheet to have run first, or reading the lateinit field throws.
    private fun expandBottomSheet(activity: WalletActivitiesDetailsActivity) {
        activity.bottomSheetBehavior.state = STATE_EXPANDED
    }

    override fun getScreenName(): String {
        return "wallet-purchase-activity"
    }

    override fun onClickBack() {
        super.onClickBack()
        // The analytics calls run after the base back handling, and they reuse getScreenName() so
        // the event is tied to this screen.
        AnalyticsHelper.wallet.clickDetailBack()
        AnalyticsHelper.trackEventWithLabel(
            this,
            getScreenName(),
            "wallet_click_voltar",
            "detalhe_do_extrato"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_activity_details)
        // setup() must run before the fragment block below, because it is what fills
        // accountActivity from the intent.
        setup()
        setupBottomSheet()
        accountActivity?.let {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.wallet_purchase_details_fragment_container,
                    WalletActivityDetailsFragment.newInstance(it))
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the screen returns to the foreground, so the sheet is
        // expanded again at that point too.
        val activity = this
        // Expand the sheet shortly after the screen becomes visible
        Handler().postDelayed(Runnable { expandBottomSheet(activity) }, 100)
    }

    private fun setup() {
        // The cast accepts a missing extra as null, and the key must match the one written in
        // start().
        accountActivity = intent?.extras?.getSerializable("account_activity") as AccountActivityDTO?
    }

    override fun finish() {
        super.finish()
    }
}
