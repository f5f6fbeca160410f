/*
 * Hosts the full wallet history. onCreate sets up the toolbar with an empty title, applies the
 * theme color and tints the toolbar's children with the stored home toolbar color, then places
 * WalletHistoryFragment in its container. Because finish itself is overridden, every way of
 * closing the screen plays the slide-back transition.
 */
package com.galsalin.wallet.extract.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.format.ViewHelper
import app.resources8.AnimRes
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.wallet.history.WalletHistoryFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class WalletExtractActivity : BaseActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_wallet_extract)

        val toolbar = findViewById<Toolbar>(ResourceIds.wallet_toolbar)
        // The toolbar is installed as the action bar before the two styling calls below recolor
        // it.
        initActionBar(toolbar, StringIds.empty)
        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))

        ViewHelper.tintToolbarChildren(
            findViewById(ResourceIds.wallet_toolbar),
            AppConfigStorage.appConfig?.style?.homeToolbarColor
        )

        supportFragmentManager
            .beginTransaction()
            .replace(
                ResourceIds.wallet_full_history_fragment_container,
                WalletHistoryFragment()
            )
            .commit()
    }

    override fun getScreenName(): String {
        return "wallet-extract"
    }

    override fun finish() {
        super.finish()

        // Placed after super.finish so this slide replaces the default exit animation for back
        // presses and direct finish calls alike.
        overridePendingTransition(
            AnimRes.slide_in_left_200,
            AnimRes.slide_out_right
        )
    }
}
