/*
 * Builds a rules screen: the layout is inflated first, the toolbar is styled from the stored app
 * config, the title is set, and an MgmRulesFragment fills the fragment container.
 */
package com.telvelor.mgm

import android.graphics.Color
import android.os.Bundle
import app.format.AppUtils
import app.format.ViewHelper
import referral.LayoutIds
import app.ids3.MgmRulesFragment
import referral.StringIds
import referral.ViewIds
import app.resources9.ColorRes
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import kotlinx.android.synthetic.main.mgm_rules_activity.*

class MgmRulesActivity : BaseActivity(){
  override fun getScreenName(): String = "mgmRules"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutIds.mgm_rules_activity)

    initActionBar(mgm_toolbar, StringIds.empty)
    StyleUtil.applyThemeColor(this, mgm_toolbar)
    ViewHelper.tintToolbarChildren(mgm_toolbar, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

    // A dark toolbar gets the dark-variant title color
    AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let{ toolbarColor ->
      if(AppUtils.isDarkColor(Color.parseColor(toolbarColor))){
        // This runs only when homeToolbarColor is present, parses with Color.parseColor (such as
        // #RRGGBB) and isDarkColor returns true; a value parseColor rejects throws out of
        // onCreate.
        mgm_toolbar_title.setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
      }
    }

    mgm_toolbar_title.text = getString(StringIds.mgm_rules_toolbar)
    // Because this uses replace, a recreated activity swaps any restored fragment rather than
    // stacking a second one.
    supportFragmentManager.beginTransaction().replace(ViewIds.mgm_fragment, MgmRulesFragment()).commit()
  }
}
