/*
 * Shows a sponsored account banner and two buttons, one to open an account and one to see more;
 * both lead to deeplinks read from remote config. onCreate wires the back image and then loads the
 * banner, which closes the screen when no banner is available. A button gets a click handler only
 * when its config string is non-empty. Each click handler sends an analytics event first and then
 * reads its config value again to open the deeplink.
 */
package com.telvelor.bnpl.openAccount

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import analytics2.AnalyticsHelper
import bnpl.LayoutIds
import bnpl.ViewIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import app.image.ImageLoader
import app.panbanners.PanBannerPresenter

open class OpenAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.bnpl_open_account)

        findViewById<ImageView>(ViewIds.back_my_account).apply {
            setClickable(true)
            setOnClickListener {
                onBackClick(it)
            }
        }

        loadSponsoredBanner()
        configureButtons()
    }

    private fun loadSponsoredBanner() {
        // A null result from showBanner falls to the elvis branch and finishes the activity, so
        // the screen is never shown without a banner.
        PanBannerPresenter.showBanner(PanSponsoredView.BannerType.ACCOUNT)?.let {
            ImageLoader.loadImage(
                this@OpenAccountActivity,
                it.image,
                findViewById<ImageView>(ViewIds.image_banner_bnpl)
            )
        } ?: finish()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun configureButtons() {
        // A missing or empty value leaves the button without a listener, so tapping it does
        // nothing.
        RemoteConfig.getInstance().getString("SERV_FIN_OPEN_ACCOUNT")?.let {
            if (it.isNotEmpty()) findViewById<ButtonDS>(ViewIds.open_account).setOnClickListener {
                onOpenAccountClick(it)
            }
        }

        RemoteConfig.getInstance().getString("SERV_FIN_KNOW_MORE")?.let {
            if (it.isNotEmpty()) {
                findViewById<ButtonDS>(ViewIds.see_more).setOnClickListener {
                    onSeeMoreClick(it)
                }
            }
        }
    }

    private fun onOpenAccountClick(view: View) {
        AnalyticsHelper.instance.run {
            sendEvent(
                bannerPan.accountMenuPan(
                    bannerPanOptionCompanion.clickOpenAccount,
                    bannerPanPageTypeCompanion.account
                ), this@OpenAccountActivity
            )
        }
        // The deeplink is read again at click time rather than captured when the listener was set.
        DeeplinkUtils.openDeeplink(this, RemoteConfig.getInstance().getString("SERV_FIN_OPEN_ACCOUNT"))
    }

    private fun onSeeMoreClick(view: View) {
        AnalyticsHelper.instance.run {
            sendEvent(
                bannerPan.accountMenuPan(
                    bannerPanOptionCompanion.clickSeeMore,
                    bannerPanPageTypeCompanion.account
                ), this@OpenAccountActivity
            )
        }
        DeeplinkUtils.openDeeplink(this, RemoteConfig.getInstance().getString("SERV_FIN_KNOW_MORE"))
    }

    override fun getScreenName(): String = "digital-account"
}
