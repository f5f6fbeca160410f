/*
 * Hosts the tabbed home screen. On create it may start a floating bubble service, which needs the
 * remote ENABLE_BUBBLE flag and, on Android M and later, overlay permission. It also sets up an
 * untitled toolbar without elevation and fetches the user's geo-IP location to store city, state
 * and a fallback checkout ZIP. Each resume enables the home item registry, shows the review
 * prompt, may send a dated whale audience request, and clears the cashback intercept flag. It then
 * either shows a blocking outdated-version dialog or clears the cached last search string. Pausing
 * disables the registry again.
 */
package com.galsalin.zoomandroid.home.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseTabsActivity;
import com.galsalin.zoomandroid.widget.FloatingWidgetService;
import com.galsalin.zoomnetwork.api.webapi.UserLocationAPI;
import com.galsalin.zoomnetwork.api.webapi.responsetmodel.GeoIPLocationDTO;
import com.galsalin.zoomnetwork.api.whale.WhaleAPI;
import com.galsalin.zoomnetwork.api.whale.requestmodel.WhaleConfigDTO;
import com.galsalin.zoomnetwork.api.whale.requestmodel.WhaleRequestDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.UserUtil;

import app.routing.VersionCache;
import app.theme.HomeItemRegistry;
import analytics2.AnalyticsHelper;
import reviewprompt.ReviewPromptManager;
import util.FormatUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.Date;

public class ZoomHomeActivity extends BaseTabsActivity {

    /**
     * Resolved once, when the class is loaded, from the analytics helper; getScreenName returns
     * this value.
     */
    public static final String screenName = AnalyticsHelper.instance.getHomeScreenName();

    /**
     * Assigned by initToolbar from the base class's toolbar view; it must be set before onCreate
     * removes its elevation.
     */
    private Toolbar toolbar;

    /**
     * Returns at once when the remote flag is off. On M and later without overlay permission, it
     * opens the system overlay settings for this package with request code 1222, and
     * onActivityResult finishes the flow. Below M no runtime check exists, so the service starts
     * directly.
     */
    public void startFloatingBubble(){
        if(!RemoteConfig.getInstance().getBoolean("ENABLE_BUBBLE")){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(myIntent, 1222);
            } else {
                startFloatingWidgetService();
            }
        } else {
            startFloatingWidgetService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1222 the resultCode is not used; permission is read again with
        // canDrawOverlays, and this code is not passed to the base class. All other codes go to
        // super.
        if (requestCode == 1222) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                startFloatingWidgetService();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission screen this may open does not pause the rest of onCreate; the toolbar
        // setup and location fetch still run.
        startFloatingBubble();
        initToolbar();
        setToolbarTitle(getString(R.string.empty));
        hideToolbarSearch();
        // Needs toolbar, which initToolbar assigned two lines above.
        ViewUtils.setElevationDp(toolbar, 0);

        // Asynchronous: only onSuccess changes stored data, so a failed lookup leaves the saved
        // city, state and ZIP as they were.
        UserLocationAPI.INSTANCE.fetchLocation(new ResponseCallback<GeoIPLocationDTO>() {
            @Override
            public void onLoading() {

            }
            @Override
            public void onSuccess(GeoIPLocationDTO geoIPLocationDTO) {
                onLocationReceived(geoIPLocationDTO);
            }

            @Override
            public void onFailure(HttpException exception) {
                exception.getBody();
            }

            // A null result is ignored. City and state are always overwritten. The looked-up ZIP
            // is saved only when it is non-blank and no checkout ZIP is stored yet, so an existing
            // checkout ZIP is never replaced.
            void onLocationReceived(GeoIPLocationDTO geoIpLocation) {
                if (geoIpLocation == null) return;

                authPreferences.saveCityAndState(geoIpLocation.getCity(), geoIpLocation.getState());

                String lastZIP = authPreferences.getCheckoutLastZipcode();

                if (!FormatUtils.isBlank(geoIpLocation.getZipCode()) && FormatUtils.isBlank(lastZIP)) {
                    authPreferences.setCheckoutLastZipcode(geoIpLocation.getZipCode());
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent, so later getIntent calls, such as in onSaveInstanceState, see
        // it instead of the launching one.
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeItemRegistry.INSTANCE.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The registry is enabled only between onResume and onPause.
        HomeItemRegistry.INSTANCE.setEnabled(true);
        Context context = this;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Runs on every resume, using this activity's fragment manager to show the prompt.
        ReviewPromptManager.Companion.from(context).getPrompt().show(fragmentManager);

        // The whale request goes out only for a positive user id and only when WHALE_AUDIENCE
        // parses to a non-null, enabled config. It carries the formatted current date, the
        // configured audience and the id, and is sent again on every resume.
        int userId = UserUtil.INSTANCE.getUserId();
        if(userId > 0){
            WhaleConfigDTO whaleConfig = RemoteConfig.getInstance().getJsonObject("WHALE_AUDIENCE", WhaleConfigDTO.class);
            if(whaleConfig!=null){
                if(whaleConfig.getEnabled()){
                    Date date = new Date();
                    String fdate = FormatUtils.formatDate(date);
                    WhaleAPI.INSTANCE.sendRequest(new WhaleRequestDTO(fdate, whaleConfig.getAudience(), userId));
                }
            }
        }

        CashbackConfigStorage.INSTANCE.setCashbackIntercept(false);

        // Any non-null value under the outdated-version key blocks the screen: both OK and
        // cancelling the dialog finish this activity. The last search string is cleared only when
        // no such value exists.
        Object attribute = VersionCache.get(VersionCache.outdatedVersionKey);
        if(attribute != null){

            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.erro);

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setMessage(getString(R.string.outdated_version))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .create();
            alertDialog.show();
        }else{
            VersionCache.put("last_search_string", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final Intent intent = getIntent();
        // When the current intent carries a deeplink.error extra, the saved state stores false
        // under that same key.
        if (intent != null && intent.hasExtra("deeplink.error")) {
            outState.putBoolean("deeplink.error", false);
        }
    }

    private void initToolbar() {
        this.toolbar = (Toolbar) getToolbarView();
    }

    /**
     * Reached either directly from startFloatingBubble or after the overlay permission result.
     */
    private void startFloatingWidgetService(){
        startService(new Intent(this, FloatingWidgetService.class));
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public boolean isTabsEnabled() {
        return true;
    }
}
