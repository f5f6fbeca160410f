/*
 * Shows the account screen by hosting a UserAccountFragment under the screen name "YourAccount".
 * On create it sets the toolbar title, applies the theme color, and then tints the toolbar's
 * children with the home toolbar color read from the stored app config.
 */
package com.galsalin.useraccount;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galsalin.base.presentation.activity.BaseFragmentActivity;
import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;
import com.galsalin.zoomnetwork.util.StyleUtil;

import app.profile.UserAccountFragment;

import app.format.ViewHelper;

import res.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

public final class YourAccountActivity extends BaseFragmentActivity {

    /**
     * Returns the cached view for the id, or finds it and caches it. Only non-null results are
     * stored, so an id that is absent from the layout is looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        Map cachedViews = this._$_findViewCache;
        View it = (View) cachedViews.get(id);
        if (it == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                cachedViews.put(id, findViewById);
                it = findViewById;
            } else {
                it = null;
            }
        }
        return it;
    }

    @Override
    public String getScreenName() {
        return "YourAccount";
    }

    @Override
    public BaseLoadingFragment createFragment() {
        return new UserAccountFragment();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(Strings.my_account);

        StyleUtil.INSTANCE.applyThemeColor(this, getToolbar());

        // Tint the toolbar with the configured toolbar color, if any
        ViewHelper viewHelper = ViewHelper.INSTANCE;
        Toolbar toolbar = getToolbar();
        AppConfigDTO appConfigDTO = AppConfigStorage.INSTANCE.getAppConfig();
        AppConfigDTO.AppConfigStyle style;
        // Null is passed when either the stored config or its style is missing.
        viewHelper.tintToolbarChildren(toolbar, appConfigDTO != null && (style = appConfigDTO.getStyle()) != null ? style.getHomeToolbarColor() : null);
    }

    /**
     * Keys are boxed int view ids, and values are the views that were found.
     */
    public Map _$_findViewCache = new LinkedHashMap();
}
