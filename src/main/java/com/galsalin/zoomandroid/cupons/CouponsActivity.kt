/*
 * Hosts the coupons web view screen: it styles the toolbar from the app's theme and stored config,
 * then places a single CouponsWebViewFragment in the container. A deep link URI that arrives in
 * the launching intent is passed to the fragment as a string argument.
 */
package com.galsalin.zoomandroid.cupons

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import app.coupons.CouponsWebViewFragment
import resources.ViewIds
import app.format.ViewHelper

class CouponsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coupons_custom_webview)

        val toolbar = findViewById<Toolbar>(ViewIds.coupons_toolbar)
        // The toolbar gets an empty title string.
        initActionBar(toolbar, R.string.empty)

        StyleUtil.applyThemeColor(this, findViewById<Toolbar>(ViewIds.coupons_toolbar))

        // The config or its style may be missing, so the tint colour can be null.
        ViewHelper
            .tintToolbarChildren(findViewById<Toolbar>(ViewIds.coupons_toolbar), AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

        val couponsWebViewFragment = CouponsWebViewFragment()

        // Hands an incoming deep link on to the web view fragment
        val deepLinkUri: Uri? = intent.getParcelableExtra("DeepLinkUri")
        // Without the extra, the fragment is added with no arguments at all.
        if (deepLinkUri != null) {
            val bundle = Bundle()
            bundle.putString("DeepLinkUri", deepLinkUri.toString())
            couponsWebViewFragment.arguments = bundle
        }

        // replace means a recreated activity swaps out whatever fragment the manager already holds
        // in the container.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.coupons_fragment_container, couponsWebViewFragment)
            .commit()
    }

    override fun getScreenName(): String {
        return "coupons"
    }
}
