/*
 * Runs the home screen: its fragment inflates the layout and wires the search box and scan button,
 * and the activity fills a list of home categories two per row from the app config, colours the
 * header and toolbar from the config's style, and fades the header image and toolbar title as the
 * list scrolls. onCreate registers a receiver for grid-build results and then starts
 * ZoomAppConfigService with a force-request flag. A status of 0 rebuilds the list and style on the
 * current content root and reloads the drawer. The scrolling flag, the toolbar (overlayView) and
 * titleView are shared between the scroll listener, updateHeaderAlpha and isScrolling. onResume
 * shows a pending deep-link error once, and when an outdated-version key is stored it shows a
 * dialog that finishes the activity.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.galsalin.api.application.model.HomeItemPair;
import com.galsalin.api.application.core.dto.AppConfigDTO;
import com.galsalin.api.application.core.dto.AppIndexingDTO;
import com.galsalin.api.application.core.dto.AppStyleDTO;
import com.galsalin.api.application.core.dto.HomeItemDTO;
import com.galsalin.zoomandroid.base.PriceAlertService;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ZoomAppConfigService;
import com.galsalin.zoomandroid.adapter.HomeListAdapter;
import com.galsalin.zoomandroid.services.AppConfigService;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.BitmapCallback;
import com.galsalin.zoomandroid.util.CacheType;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.LinkType;
import com.galsalin.zoomandroid.util.PreferenceStore;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;
import com.galsalin.zoomandroid.view.FilterChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ZoomHomeActivity extends BaseNavigationDrawerActivity implements FilterChangeListener {


    private static final String logTag = ZoomHomeActivity.class.getSimpleName();

    /**
     * Toolbar title view; onCreate makes its text fully transparent and updateHeaderAlpha then
     * raises or resets that text alpha as the list scrolls.
     */
    private CustomTypeFaceTextView titleView;

    /**
     * Set in onCreate to this instance's toolbar.
     */
    private View overlayView;
    /**
     * Offset in pixels at or below which updateHeaderAlpha can put the header image back to full
     * opacity and the title back to transparent.
     */
    private final int alphaThreshold = 10;
    private final int minAlpha = 0;
    private final int maxAlpha = 255;
    private final int fullAlpha = 255;

    /**
     * True while the list is touch-scrolled or flung, false once it is idle; read by other code
     * through isScrolling.
     */
    boolean scrolling;

    /**
     * Handles broadcasts for the grid-build action. A missing status extra defaults to 1, which
     * matches no case, so nothing happens. Status 0 rebuilds the UI, 2 shows a server-issue toast
     * and 3 shows the update dialog. Any exception is logged and not rethrown.
     */
    private BroadcastReceiver gridResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                if (intent.hasExtra("com.galsalin.zoomandroid.build.grid.result")) {
                    int status = intent.getIntExtra("com.galsalin.zoomandroid.build.grid.result", 1);
                    switch (status) {
                        case 0:
                            // The first child of the content frame is the root that setupHomeList
                            // and applyHomeStyle search by view id.
                            final ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                            Handler handler = new Handler();
                            // A receiver registered without a handler runs on the main thread, so
                            // this Handler posts to the main looper; the rebuild runs there after
                            // 100 ms.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setupHomeList(rootView);
                                    applyHomeStyle(rootView);
                                    // The drawer is reloaded only while its fragment is attached.
                                    if (navigationDrawerFragment.isAdded()) {
                                        navigationDrawerFragment.reload();
                                    }
                                }
                            }, 100);
                            break;
                        case 2:
                            Toast.makeText(context, context.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            ViewUtils.showUpdateDialog(context);
                            break;
                    }
                }
            } catch (Exception e) {
                Log.e(BaseNavigationDrawerActivity.class.getSimpleName(), "could not load user alerts", e);
            }
        }
    };

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Home";
    }

    @Override
    public int getNavItemId() {
        return 1;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        // The fragment builds the screen's content and calls back into this activity for the list
        // and the styling.
        return new HomeFragment();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.app_name));

        // Registered before the config service is started below so that its result broadcast can
        // be received; onDestroy unregisters it.
        registerReceiver(gridResultReceiver, new IntentFilter("com.galsalin.zoomandroid.build.grid.service"));
        titleView = getToolbarTitleView();
        overlayView = getToolbar();

        // Alpha 0 hides the white title until scrolling fades it in.
        titleView.setTextColor(Color.argb(0, 0xFF, 0xFF, 0xFF));

        hideSearchItem();

        // Sends the force-request extra so the config service is asked to rebuild the grid on
        // every creation of this activity.
        Intent intent = new Intent(this, ZoomAppConfigService.class);
        intent.putExtra("com.galsalin.zoomandroid.build.grid.force.request", true);
        startService(intent);

        ViewUtils.setVisibility(getToolbar(),View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(gridResultReceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // Storing the new intent lets onResume read deep-link extras from the latest launch
            // rather than from the first one.
            setIntent(intent);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        Log.d(getClass().getSimpleName(), "ZoomHome on pause");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        if (intent != null) {
            boolean showError = intent.getBooleanExtra("deeplink.error", false);
            if (showError) {
                // Removing the flag before showing the error means a later resume with the same
                // intent will not show it again.
                intent.removeExtra("deeplink.error");
                if (intent.hasExtra("DeepLinkUri")) {
                    Uri uri = intent.getParcelableExtra("DeepLinkUri");
                    if (uri != null && !StringUtils.isNullOrEmpty(uri.toString())) {
                        // The push type defaults to LinkType.NONE when the intent lacks it.
                        ViewUtils.showDeepLinkError(this,intent.getIntExtra("push_type_for_dl", LinkType.NONE.getValue()),uri,8000);
                        Log.d(logTag, "DID SHOW DEEP LINK ERROR");
                    }
                }
            }
        }

        // With no outdated-version key stored, the last search string is cleared. Otherwise a
        // blocking dialog is shown, and both its OK button and a cancel finish the activity.
        if (PreferenceStore.getString(PreferenceStore.OUTDATED_VERSION_KEY) == null) {
            PreferenceStore.putString("last_search_string", "");
        } else {
            ImageView img = new ImageView(this);
            img.setImageResource(R.drawable.erro);
            new AlertDialog.Builder(this)
                    .setView(img)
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
                    }).create().show();

        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Intent intent = getIntent();
        // Puts false for the deep-link error key into the saved state whenever the current intent
        // still has that extra.
        if (intent != null && intent.hasExtra("deeplink.error")) {
            outState.putBoolean("deeplink.error", false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each start registers the home page for app indexing with the app name, a web URL and a
        // deep link.
        AppIndexingDTO appIndexingDTO = new AppIndexingDTO();
        appIndexingDTO.setTitle(getResources().getString(R.string.app_name));
        appIndexingDTO.setWebURL("http://www.store.example/");
        appIndexingDTO.setDeepLink("app://store.example");
        indexPage(appIndexingDTO);
    }



    /**
     * Content fragment for the home screen. It casts getActivity() to ZoomHomeActivity, so it can
     * only be hosted by that activity. Each time its view is created it also starts
     * PriceAlertService.
     */
    public static class HomeFragment extends Fragment {

        public HomeFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.activity_zoom_home, container, false);

            View searchBox = rootView.findViewById(R.id.search_box);
            searchBox.setClickable(true);
            searchBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GenericSearchActivity.class);
                    startActivity(intent);
                }
            });

            View scanButton = rootView.findViewById(R.id.scan_button);
            scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent(getActivity(), getString(R.string.ga_zoom_home_category), getString(R.string.ga_zoom_home_scan_action), getString(R.string.ga_zoom_home_scan_label), null);
                    ViewUtils.closeDrawer( ((ZoomHomeActivity)getActivity()).navigationDrawerFragment);
                }
            });

            // The list is set up only while the fragment is attached, since it needs the host
            // activity.
            if (isAdded()) {

                ((ZoomHomeActivity) getActivity()).setupHomeList(rootView);
            }

            Intent intent = new Intent(getActivity(), PriceAlertService.class);
            getActivity().startService(intent);

            ((ZoomHomeActivity) getActivity()).applyHomeStyle(rootView);

            return rootView;
        }
    }

    /**
     * Fills the adapter from the app config. A "see all" entry with id -1 is appended to the
     * config's own home-item list, and then items are paired per row. With 4 items plus "see all"
     * (5 in all) the rows are (0,1), (2,3) and (4,null); with 5 items plus "see all" there are
     * three full rows. If there is no service or no config, the adapter stays empty, but the
     * header and listeners are still set.
     */
    private void setupHomeList(final View rootView) {

        List<HomeItemPair> items = new ArrayList<>();
        final HomeListAdapter adapter = new HomeListAdapter(this, android.R.layout.simple_list_item_1, this);

        AppConfigDTO appConfig;
        AppConfigService appConfigService = AppConfigService.getInstance(getApplicationContext());
        if (appConfigService != null && (appConfig = appConfigService.getAppConfig()) != null) {

            List<HomeItemDTO> homeItemDTOList = appConfig.getHomeItems();
            HomeItemDTO seeAllCatItem = new HomeItemDTO();
            seeAllCatItem.setName(getString(R.string.see_all_caps));
            seeAllCatItem.setId(-1);

            homeItemDTOList.add(seeAllCatItem);

            // items are shown two per row
            for (int i = 0; i < homeItemDTOList.size(); i += 2) {

                int sndItemIndex = i + 1;

                // An odd total leaves the last item alone in a row, with a null partner.
                if (sndItemIndex < homeItemDTOList.size()) {
                    adapter.add(new HomeItemPair(homeItemDTOList.get(i), homeItemDTOList.get(sndItemIndex)));
                } else {
                    adapter.add(new HomeItemPair(homeItemDTOList.get(i), null));
                }
            }
        }

        final ListView homeCategories = (ListView) rootView.findViewById(R.id.zoom_home_listview);
        // The header is inflated against the list view for its layout params but not attached to
        // it here.
        View header = getLayoutInflater().inflate(R.layout.include_zoom_home_list_header, homeCategories, false);
        if (homeCategories != null) {
            // The header is added only once, so that later rebuilds (for example from the
            // receiver's status 0) do not stack headers.
            if (homeCategories.getHeaderViewsCount() <= 0) {
                homeCategories.addHeaderView(header);
            }
            homeCategories.setAdapter(adapter);

            final ImageView headerImage = (ImageView) rootView.findViewById(R.id.zoom_home_header_brand);
            // Re-wires the search box and scan button on the same root that the fragment already
            // wired.
            setupClickListeners(rootView, this);

            homeCategories.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    updateHeaderAlpha(view, firstVisibleItem, headerImage, homeCategories);
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        // When scrolling stops, the flag is cleared and the adapter is told to
                        // redraw its rows.
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            scrolling = false;
                            adapter.notifyDataSetChanged();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            scrolling = true;
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            scrolling = true;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Attaches the same click behaviour as HomeFragment: the search box opens
     * GenericSearchActivity, and the scan button logs an analytics event and closes the drawer.
     */
    private void setupClickListeners(final View rootView, final Activity parent) {
        View searchBox = rootView.findViewById(R.id.search_box);
        searchBox.setClickable(true);
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent, GenericSearchActivity.class);
                startActivity(intent);
            }
        });

        View scanButton = rootView.findViewById(R.id.scan_button);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEvent(parent, getString(R.string.ga_zoom_home_category), getString(R.string.ga_zoom_home_scan_action), getString(R.string.ga_zoom_home_scan_label), null);
                ViewUtils.closeDrawer(navigationDrawerFragment);
            }
        });
    }

    /**
     * Estimates the scrolled distance as the first visible position times the child's height, plus
     * the part of that child hidden above the top edge. Away from the first item, the search item
     * is shown and the title is opaque white. At the first item, the header image alpha is max(0,
     * 255 - offset), so offset 100 gives 155. The title text alpha becomes offset when the view
     * alpha is below offset and offset is at most 255. Otherwise, an offset of 10 or less resets
     * the header to 255 and the title to transparent; for example, offset 0 takes this branch.
     */
    final void updateHeaderAlpha(AbsListView view, int firstVisibleItem, ImageView headerImage, ListView homeCategories) {

        // Uses firstVisibleItem as a child index; when it is 0, this is the top child on screen.
        View currentFirstVisibleItem = homeCategories.getChildAt(firstVisibleItem);

        // this is the upper listview's y value
        int offset = 0;
        if (null != currentFirstVisibleItem) {
            int nbOfItemsHiddenUpperOfScreen = -currentFirstVisibleItem.getTop();
            offset = homeCategories.getFirstVisiblePosition() * currentFirstVisibleItem.getHeight() + nbOfItemsHiddenUpperOfScreen;
        }
        // The options menu is invalidated in both branches so that the show or hide of the search
        // item takes effect.
        if (firstVisibleItem != 0) {
            showSearchItem();
            supportInvalidateOptionsMenu();
            ViewUtils.setVisibility(overlayView, 5);
            titleView.setTextColor(Color.argb(fullAlpha, fullAlpha, fullAlpha, fullAlpha));
        } else {
            ViewUtils.setVisibility(overlayView, View.VISIBLE);
            hideSearchItem();
            supportInvalidateOptionsMenu();
            headerImage.setAlpha(Math.max(minAlpha, maxAlpha - offset));
            if (ViewCompat.getAlpha(titleView) < offset && offset <= maxAlpha) {
                titleView.setTextColor(Color.argb(offset, fullAlpha, fullAlpha, fullAlpha));
            } else if (offset <= alphaThreshold) {
                headerImage.setAlpha(maxAlpha);
                titleView.setTextColor(Color.argb(minAlpha, fullAlpha, fullAlpha, fullAlpha));
            }
        }
    }

    /**
     * Picks the home background colour: purple_zoom by default, replaced by the override style's
     * home background colour when present. Color.parseColor throws IllegalArgumentException on an
     * unparsable string. The colour goes to the toolbar, the header background and the container.
     * If the style has an image URL, the brand image replaces the coloured header background,
     * either at once from ImageLoadTask.loadBitmap or after an async load. Without a style or a
     * URL, the coloured background stays visible.
     */
    final void applyHomeStyle(final View rootView) {
        final View backgroundView = rootView.findViewById(R.id.zoom_header_background);
        final View containerView = rootView.findViewById(R.id.home_container);
        if (backgroundView != null && containerView != null) {

            final ImageView brandImage = (ImageView) rootView.findViewById(R.id.zoom_home_header_brand_full_src);
            // The full brand image is hidden up front and shown only once a bitmap is available.
            brandImage.setVisibility(View.GONE);
            AppConfigDTO appConfig = AppConfigService.getInstance(getApplicationContext()).getAppConfig();
            AppStyleDTO style = null;
            int defaultBackgroundColor = ContextCompat.getColor(this, R.color.purple_zoom);
            if (appConfig != null) {
                style = appConfig.getOverridenAppStyle();
            }

            if (style != null) {
                String backGroundColor = style.getHomeBackgroundColor();
                if (backGroundColor != null) {
                    defaultBackgroundColor = Color.parseColor(backGroundColor);
                }
            }
            final int finalDefaultBackgroundColor = defaultBackgroundColor;
            setToolbarColor(finalDefaultBackgroundColor, finalDefaultBackgroundColor);
            backgroundView.setBackgroundColor(finalDefaultBackgroundColor);
            containerView.setBackgroundColor(finalDefaultBackgroundColor);

            if (style != null) {
                String backgroundImageUrl = style.getHomeBackgroundImageUrl();
                if (!StringUtils.isNullOrEmpty(backgroundImageUrl)) {

                    // A non-null result is shown at once; null falls through to the asynchronous
                    // load below.
                    Bitmap bitmap = ImageLoadTask.loadBitmap(backgroundImageUrl);
                    if (bitmap != null) {
                        backgroundView.setVisibility(View.INVISIBLE);
                        brandImage.setVisibility(View.VISIBLE);
                        brandImage.setTag(backgroundImageUrl);
                        brandImage.setImageBitmap(bitmap);
                    } else {
                        // The transparent placeholder is set and the view is tagged with its URL
                        // before ImageLoadTask is run against this view with the home-icons disk
                        // cache.
                        brandImage.setImageResource(android.R.color.transparent);
                        brandImage.setTag(backgroundImageUrl);
                        new ImageLoadTask(CacheType.HOME_ICONS_DISK_CACHE, this, new BitmapCallback() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                // Once loaded, the callback hides the coloured header and shows
                                // the brand image.
                                backgroundView.setVisibility(View.INVISIBLE);
                                brandImage.setVisibility(View.VISIBLE);
                            }
                        }
                        ).
                                execute(brandImage);
                    }

                } else {
                    backgroundView.setVisibility(View.VISIBLE);
                }
            } else {
                backgroundView.setVisibility(View.VISIBLE);
            }
        }
    }

}
