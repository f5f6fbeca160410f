/*
 * Builds a screen with a styled toolbar and a tabbed pager. onCreate inflates the layout before
 * using the synthetic views, then styles and tints the toolbar from the stored app config. It then
 * tries to put a reward value from remote config into the title, and finally binds an
 * MgmPagerAdapter to the pager.
 */
package com.telvelor.mgm

import android.os.Bundle
import app.format.ViewHelper
import referral.LayoutIds
import app.ids3.MgmPagerAdapter
import referral.StringIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.mgm.OneLinkParams
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import kotlinx.android.synthetic.main.mgm_activity.*

class MgmActivity : BaseActivity() {
  override fun getScreenName(): String = "mgm"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutIds.mgm_activity)

    initActionBar(mgm_toolbar, StringIds.empty)
    StyleUtil.applyThemeColor(this, mgm_toolbar)
    ViewHelper.tintToolbarChildren(mgm_toolbar, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

    // The reward shown in the title comes from remote config; on any failure the title is left as it is
    try {
      // OneLinkParams is parsed from the "ONE_LINK_PARAMS" entry; when reward_value is null, the
      // title keeps its layout text.
      val mgmPayload = RemoteConfig.getInstance().getJsonObject("ONE_LINK_PARAMS", OneLinkParams::class.java)
      mgmPayload.reward_value?.let {
        mgm_toolbar_title.text = getString(StringIds.mgm_toolbar, it)
      }
    }
    catch (e: Exception) {}

    val adapter = MgmPagerAdapter(this, supportFragmentManager)
    mgm_viewpager.adapter = adapter
    // This must follow setting the adapter, because setupWithViewPager builds the tabs from the
    // pager's current adapter.
    mgm_tablayout.setupWithViewPager(mgm_viewpager)
  }
}
