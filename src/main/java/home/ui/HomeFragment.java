/*
 * Runs the home screen: a scroll view of server-driven publication sections, a toolbar styled from
 * stored app configuration, search entry points, cashback and freight banners, and an optional
 * switch between home content and a feed. The base class hook onViewCreated(view, state, flag)
 * binds views and fetches remote config, onResume restyles and starts the config and publications
 * requests, and onStop cancels both requests. Each publication section becomes a carousel fragment
 * in its own container, tagged with a SHA-256 hash of its label so later loads rebind visible
 * fragments instead of adding new ones. Scrolling and resume show the activity's toolbar search
 * only while the in-page search view is fully off screen. In-app update support exists only when
 * remote config requires it, and a finished download is announced with a snackbar.
 */
package home.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.telvelor.feed.components.video.FeedYoutubeVideoPlayer;
import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomandroid.util.ObservableScrollView;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseTabsActivity;
import com.galsalin.zoomandroid.home.ui.HomeFeed;
import com.galsalin.zoomandroid.inappupdates.util.InAppUpdateConfig;
import com.galsalin.zoomandroid.inappupdates.util.InAppUpdateHelper;
import com.galsalin.zoomatoms.cashback.banner.CashbackBannerView;
import com.galsalin.zoomatoms.molecules.freight.FreightView;
import com.galsalin.zoomnetwork.api.appconfig.AppConfigAPI;
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO;
import com.galsalin.zoomnetwork.api.bff.home.HomeAPI;
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.HomePublications;
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody;
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationSection;
import com.galsalin.zoomnetwork.api.cashback.CashbackFormulaAPI;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage;
import com.galsalin.zoomnetwork.localstorage.personalization.HomePersonalizationStorage;
import com.galsalin.zoomnetwork.sharedenumerations.PublicationsType;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.StyleUtil;
import com.galsalin.zoomnetwork.util.UserUtil;

import app.format.ViewHelper;

import com.galsalin.zoomandroid.util.ViewUtils;
import util.FormatUtils;
import util.HashUtils;

import app.routing.IntentNavigator;
import analytics2.AnalyticsHelper;
import app.theme.HomeItemRegistry;
import carousel4.CarouselFragment;
import app.home.publication.PublicationFragmentFactory;

import java.util.List;

import kotlin.Unit;

/**
 * Supplies its layout through setContentView() and turns off the base class swipe refresh and
 * loading layout; pull-to-refresh is handled by the SwipeRefreshLayout wired in bindViews.
 */
public class HomeFragment extends BaseLoadingFragment {

    private String logTag = HomeFragment.class.getSimpleName();
    private String hotLinksKey = "hot.links";

    /**
     * Null unless checkInAppUpdate found an update required; lifecycle methods check it for null,
     * while onInstallClick is only reachable from the snackbar that this helper's own status
     * callback shows.
     */
    private InAppUpdateHelper inAppUpdateHelper;
    private LinearLayout personalizationContainer;
    private View searchBox;
    private LinearLayout speechButton;
    private LinearLayout searchContainer;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Parent fragment manager taken in bindViews; all section transactions and hash-tag lookups go
     * through it.
     */
    private FragmentManager fragmentManager;
    private View homeSearch;
    private CashbackBannerView cashbackBanner;
    private FreightView freightBanner;

    private BaseTabsActivity baseTabsActivity;

    private ObservableScrollView scrollView;
    private Context context;

    /**
     * Handles of the last config and publications requests; the load methods consult them so
     * resume and pull-to-refresh don't start overlapping requests, and onStop cancels them.
     */
    private NetworkRequestInstance configRequest;
    private NetworkRequestInstance homeRequest;

    /**
     * Tab switch views, bound in bindTabViews.
     */
    TextView homeOption;

    TextView feedOption;

    View selectedAnimation;

    View newTab;

    ConstraintLayout constraintContent;

    /**
     * homeContent and homeFeed are bound only when the remote EXPLORE_TAB_ENABLE value is not
     * blank; otherwise they stay null, which is why scrollTop checks homeFeed first.
     */
    LinearLayout homeContent;

    HomeFeed homeFeed;

    LottieAnimationView bnplAnimation;


    /**
     * Status listener handed to InAppUpdateHelper as a Kotlin function, so it returns
     * Unit.INSTANCE; every status other than the one tested is ignored.
     */
    private Unit onInstallStatusChanged(Integer status) {
        // 11: update download finished
        if (status == 11) {
            showUpdateSnackbar();
        }
        return Unit.INSTANCE;
    }

    /**
     * Drops null results, and results that arrive after the fragment is detached or that carry no
     * components, because adding section fragments needs an attached fragment.
     */
    private void showPublications(HomePublications publications) {
        if (publications == null) {
            return;
        }

        if (isAdded() && publications.getComponents() != null) {
            addPublicationFragments(publications.getComponents().getDynamicBody(), publications);
        }
    }

    /**
     * Passed to homeFeed.setup as the way back; it runs the indicator animation, and the home tab
     * is actually selected when that transition ends.
     */
    private Unit onFeedBack() {
        showHomeTab();
        return null;
    }

    /**
     * Records the tab click and feed screen view, then hides homeContent and shows homeFeed; setup
     * runs on every call, so each repeated call from the feed click paths repeats the analytics
     * and setup.
     */
    private void selectFeedTab() {
        AnalyticsHelper analytics = AnalyticsHelper.INSTANCE;
        analytics.trackEventWithLabel(baseTabsActivity, getScreenName(), "click-home-tab", "feed");
        analytics.trackScreenView(analytics.getFeedScreenName(), baseTabsActivity);
        homeContent.setVisibility(View.GONE);
        homeFeed.setVisibility(View.VISIBLE);
        homeFeed.setup(baseTabsActivity, getScreenName(), this::onFeedBack);
    }

    /**
     * Pauses the activity's shared feed video player before hiding the feed, so video does not
     * keep playing behind the home content.
     */
    private void selectHomeTab() {
        AnalyticsHelper analytics = AnalyticsHelper.INSTANCE;
        analytics.trackEventWithLabel(baseTabsActivity, getScreenName(), "click-home-tab", "inicio");
        analytics.trackScreenView(getScreenName(), baseTabsActivity);
        FeedYoutubeVideoPlayer.Companion.obtain(baseTabsActivity).pausePlayer();
        homeContent.setVisibility(View.VISIBLE);
        homeFeed.setVisibility(View.GONE);
    }

    /**
     * Needs baseTabsActivity already set, since it hides the toolbar search here and bindTabViews
     * reads the feed-animation flag through it; context is captured last and later used by styling
     * and tab animations.
     */
    private void bindViews(View rootView) {
        searchBox = rootView.findViewById(R.id.search_box);
        speechButton = rootView.findViewById(R.id.speach_button);
        fragmentManager = getParentFragmentManager();
        homeSearch = rootView.findViewById(R.id.zoom_home_search);
        cashbackBanner = rootView.findViewById(R.id.home_cashback_banner);
        scrollView = rootView.findViewById(R.id.zoom_home_scroll);
        bindTabViews(rootView);
        freightBanner = rootView.findViewById(R.id.home_freight_banner);
        personalizationContainer = rootView.findViewById(R.id.zoom_home_personalization_container);

        // The in-page search view starts visible, so the toolbar copy starts hidden until
        // scrolling hides the in-page one.
        baseTabsActivity.hideToolbarSearch();
        swipeRefresh = rootView.findViewById(R.id.home_base_fragment_content_swipe_refresh);
        // Clears stored home personalization, then reloads publications and app config; the
        // spinner is stopped only by the publications callback, on both success and failure.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AnalyticsHelper.INSTANCE.trackEvent(baseTabsActivity, getScreenName(), "refresh-home");
                HomePersonalizationStorage.INSTANCE.clearPersonalization();
                loadHomePublications();
                loadAppConfig();
            }
        });
        searchContainer = rootView.findViewById(R.id.zoom_home_search_container);
        scrollView.setScrollViewListener(this::onScrollChanged);
        context = getContext();
    }

    /**
     * Indefinite snackbar anchored to the scroll view stays until the user taps install, which
     * calls release() on the update helper.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(scrollView, getString(R.string.download_completed), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.install), this::onInstallClick);
        snackbar.show();
    }

    /**
     * Resolves the toolbar color from the default resource, replaced by the stored config's home
     * toolbar color when one exists. Example: with no stored config the toolbar uses
     * R.color.app_toolbar_color and the search container stays white; with a stored color,
     * toolbar, search container and toolbar children all use it. Needs context from bindViews, so
     * it must run after views are bound.
     */
    private void applyAppConfigStyle() {
        if (baseTabsActivity != null) {
            baseTabsActivity.resetToolbarStyle();
        }
        int toolbarBackground = ContextCompat.getColor(context, R.color.app_toolbar_color);

        AppConfigStorage appConfigStorage = AppConfigStorage.INSTANCE;
        AppConfigDTO appConfigDTO = appConfigStorage.getAppConfig();

        AppConfigDTO.AppConfigStyle style = appConfigDTO != null ? appConfigDTO.getStyle() : null;

        if (style != null
                && style.getHomeToolbarColor() != null) {
            toolbarBackground = Color.parseColor(style.getHomeToolbarColor());
        }

        // Toolbar and search container styling happen only when both the activity and the bound
        // search container exist.
        if (baseTabsActivity != null && searchContainer != null) {
            baseTabsActivity.setToolbarColors(toolbarBackground, toolbarBackground);
            // White is the fallback background, overwritten just below when the stored config has
            // a home toolbar color.
            searchContainer.setBackgroundColor(Color.WHITE);

            appConfigDTO = appConfigStorage.getAppConfig();

            if (appConfigDTO != null
                    && appConfigDTO.getStyle() != null
                    && appConfigDTO.getStyle().getHomeToolbarColor() != null) {
                String homeToolbarColor = appConfigDTO.getStyle().getHomeToolbarColor();
                searchContainer.setBackgroundColor(Color.parseColor(homeToolbarColor));
            }
            // Freight banner colors are updated after the toolbar colors are set, followed by the
            // theme color and toolbar child tint.
            freightBanner.updateLocationColors();
            StyleUtil.INSTANCE.applyThemeColor(baseTabsActivity, baseTabsActivity.getToolbar());

            if (appConfigStorage.getAppConfig() != null && appConfigStorage.getAppConfig().getStyle() != null
                    && appConfigStorage.getAppConfig().getStyle().getHomeToolbarColor() != null) {
                ViewHelper.INSTANCE
                        .tintToolbarChildren(baseTabsActivity.getToolbar(),  appConfigStorage.getAppConfig().getStyle().getHomeToolbarColor());
            }
        }

    }

    /**
     * For every body, picks a section: the four banner-like types get a new empty
     * PublicationSection so they render without a server header, while other types with no header
     * are skipped. The tag is the SHA-256 of the section's category label, or of the body id when
     * that label is null.
     */
    private void addPublicationFragments(List<PublicationBody> components, HomePublications publicationResult) {
        for (PublicationBody body : components) {
            PublicationSection section = body.getSectionHeader();

            // Types are compared by enum name on both sides.
            if (PublicationsType.BANNER.name().equals(body.getType().name())
                    || PublicationsType.HERO_BANNER.name().equals(body.getType().name())
                    || PublicationsType.HOTLINK.name().equals(body.getType().name())
                    || PublicationsType.STORIES.name().equals(body.getType().name())) {
                section = new PublicationSection();
            }

            if (isAdded() && section != null) {
                // A transaction is begun for every kept section, though it is only committed when
                // a new fragment is created below.
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                String label = section.getGaCategoryLabel() == null ? body.getId() : section.getGaCategoryLabel();
                String hash = HashUtils.sha256(label);
                // Reuse rule: a visible fragment with the same hash just receives the new body, so
                // a reload adds no second container; an existing but hidden fragment falls through
                // and a new container and fragment are added. Every fragment tagged here comes
                // from the factory as a CarouselFragment, which the cast relies on.
                Fragment template = fragmentManager.findFragmentByTag(hash);

                if (template != null && template.isVisible()) {
                    ((CarouselFragment) template).bindContent(body);
                } else {
                    // A null result from the factory means no fragment for that body, and it is
                    // skipped.
                    CarouselFragment fragment = PublicationFragmentFactory.Companion.createFragment(body);

                    if (fragment != null) {
                        // Each new section gets its own FrameLayout with a generated id. The
                        // fragment is committed at once if that container is already attached to
                        // the window; otherwise the commit is posted to run once it attaches.
                        View view = new FrameLayout(baseTabsActivity);
                        // The container carries the same hash as its tag and a generated id, which
                        // replace() uses as the target.
                        view.setTag(hash);
                        view.setId(ViewUtils.generateViewId());
                        personalizationContainer.addView(view);

                        // isAdded is checked again because a posted commit can run after the
                        // fragment has been detached.
                        Runnable commitFragment = () -> {
                            if (isAdded()) {
                                transaction.replace(view.getId(), fragment, hash);
                                transaction.setCustomAnimations(R.anim.fade_in_400, R.anim.fade_out_400ms).show(fragment);
                                transaction.commit();
                            }
                        };

                        if (view.isAttachedToWindow()) {
                            commitFragment.run();
                        } else {
                            view.post(commitFragment);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the toolbar search only when the in-page search view has zero visible area; any partly
     * visible amount keeps the toolbar search hidden.
     */
    private void updateSearchVisibility() {
        if (ViewUtils.getVisibleAreaPercent(homeSearch) == 0) {
            baseTabsActivity.showToolbarSearch();
        } else {
            baseTabsActivity.hideToolbarSearch();
        }
    }

    /**
     * Each scroll event first notifies the registered home items, then applies the same toolbar
     * search rule as updateSearchVisibility.
     */
    private void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        HomeItemRegistry.INSTANCE.notifyItems();

        if (ViewUtils.getVisibleAreaPercent(homeSearch) == 0) {
            baseTabsActivity.showToolbarSearch();
        } else {
            baseTabsActivity.hideToolbarSearch();
        }
    }

    /**
     * Makes the in-page search view visible once the host activity is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        homeSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Only acts when an update helper exists; any result other than RESULT_OK for the update
     * request makes the helper check for an update again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (inAppUpdateHelper != null) {
            // result of the in-app update flow
            if (requestCode == 17700) {
                if (resultCode != Activity.RESULT_OK) {
                    inAppUpdateHelper.checkForUpdate();
                }
            }
        }
    }

    /**
     * Cancels a pending update and resets the cashback banner's companion-level account-closed
     * flag, which outlives this instance, back to false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inAppUpdateHelper != null) {
            inAppUpdateHelper.cancelUpdate();
        }
        CashbackBannerView.Companion.setAccountClosed(false);
    }

    /**
     * Hides the toolbar search and clears the cashback formula cache, both only while the activity
     * reference is set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (baseTabsActivity != null) {
            baseTabsActivity.hideToolbarSearch();
            CashbackFormulaAPI.INSTANCE.clearCache();
        }
    }

    /**
     * Applies the stored style first, then loadAppConfig may fetch and restyle again; publications
     * reload on every resume, with visible sections rebound through their hash tags.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyAppConfigStyle();
        loadAppConfig();
        loadHomePublications();

        // Posted so the visible area is measured after the next layout pass rather than before it.
        if (baseTabsActivity != null
                && homeSearch != null) {
            homeSearch.post(this::updateSearchVisibility);
        }
        // The cashback banner, update listener and freight zip code are refreshed on every resume
        // as well.
        cashbackBanner.refreshVisibility();

        if (inAppUpdateHelper != null) {
            inAppUpdateHelper.registerUpdateListener();
        }

        if (freightBanner != null) {
            freightBanner.refreshZipCode();
        }
    }

    /**
     * Both requests are cancelled when the screen stops; the next resume's guard checks decide
     * whether new ones start.
     */
    @Override
    public void onStop() {
        super.onStop();

        NetworkUtils.INSTANCE.cancelInstance(configRequest);
        NetworkUtils.INSTANCE.cancelInstance(homeRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The base class swipe refresh is off because this layout has its own SwipeRefreshLayout, and
     * null means no separate loading layout.
     */
    @Override
    protected boolean enableSwipeRefresh() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_zoom_home;
    }

    @Override
    protected Integer setLoadingContentView() {
        return null;
    }

    /**
     * baseTabsActivity must be assigned before bindViews, which uses it at once; the cast requires
     * the host activity to be a BaseTabsActivity.
     */
    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState, boolean safetyViewsCreated) {
        baseTabsActivity = (BaseTabsActivity) getActivity();
        bindViews(view);
        setupSearchBox();
        setupSpeechButton();
        fetchRemoteConfig();
    }

    /**
     * checkInAppUpdate runs from the callback passed to fetchConfiguration, so it reads the values
     * that fetch produced.
     */
    private void fetchRemoteConfig() {
        RemoteConfig.getInstance().fetchConfiguration(0, () -> checkInAppUpdate());
    }

    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onErrorClickRetryLoading() {

    }

    /**
     * Scrolls the home content to the top and, when the feed is the visible tab, the feed too; the
     * feed check also covers homeFeed being null.
     */
    public void scrollTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }

        if (homeFeed != null && homeFeed.getVisibility() == View.VISIBLE) {
            homeFeed.scrollToTop();
        }
    }

    /**
     * Reads ENABLE_IN_APP_UPDATE as JSON into InAppUpdateConfig; only when it says an update is
     * required is a helper built with this fragment's status callback and started through
     * onResume().
     */
    private void checkInAppUpdate() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        InAppUpdateConfig inAppUpdateConfig = remoteConfig.getJsonObject("ENABLE_IN_APP_UPDATE", InAppUpdateConfig.class);
        if (inAppUpdateConfig.isUpdateRequired()) {
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(baseTabsActivity);
            inAppUpdateHelper = new InAppUpdateHelper(baseTabsActivity, this::onInstallStatusChanged, inAppUpdateConfig, appUpdateManager);
            inAppUpdateHelper.onResume();
        }
    }

    /**
     * Returns early while a config request is in progress; fetches only when storage says the
     * config needs a refresh, otherwise restyles right away from what is stored.
     */
    private void loadAppConfig() {
        if (configRequest != null && configRequest.isInProgress()) {
            return;
        }

        AppConfigStorage appConfigStorage = AppConfigStorage.INSTANCE;

        if (appConfigStorage.shouldRefreshAppConfig()) {
            configRequest = AppConfigAPI.INSTANCE.fetchAppConfig(new ResponseCallback<AppConfigDTO>() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(AppConfigDTO appConfigDTO) {
                    handleAppConfig(appConfigDTO);
                }

                @Override
                public void onFailure(HttpException exception) {

                }

                // applyAppConfigStyle reads AppConfigStorage, not the received DTO; the DTO only
                // gates the call, together with the fragment still being attached. Failures leave
                // the current style unchanged.
                private void handleAppConfig(AppConfigDTO appConfigDTO) {
                    if (isAdded() && appConfigDTO != null) {
                        applyAppConfigStyle();
                    }
                }
            });
        } else {
            applyAppConfigStyle();
        }
    }

    /**
     * Skips when the previous publications request is still active, so resume and pull-to-refresh
     * never run two at once.
     */
    private void loadHomePublications() {
        if (NetworkUtils.INSTANCE.isInstanceActive(homeRequest)) {
            return;
        }

        homeRequest = HomeAPI.INSTANCE.getHomePublications(new ResponseCallback<HomePublications>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(HomePublications publications) {
                handlePublications(publications);
            }

            @Override
            public void onFailure(HttpException exception) {
                if (isAdded() && swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            // Publications are shown and the spinner stopped only while the fragment is still
            // attached.
            private void handlePublications(HomePublications publications) {
                if (isAdded()) {
                    showPublications(publications);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Marks the feed animation as shown, then moves the selection indicator left by clearing its
     * END constraint and connecting START to the parent (id 0 is ConstraintSet.PARENT_ID) with a 4
     * dp margin. The home tab is selected only when the 500 ms transition ends, while fonts and
     * colors switch after 250 ms, partway through it.
     */
    private void showHomeTab() {
        UserUtil.INSTANCE.setFeedAnimationShown(baseTabsActivity, true);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintContent);

        set.clear(selectedAnimation.getId(), ConstraintSet.END);
        set.connect(selectedAnimation.getId(), ConstraintSet.START, 0, ConstraintSet.START, ViewUtils.dpToPx(context, 4 ));

        Transition transition = new ChangeBounds();
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        transition.setDuration(500);

        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                selectHomeTab();
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

        // beginDelayedTransition has to run before applyTo so the constraint change is animated
        // instead of jumping.
        TransitionManager.beginDelayedTransition(constraintContent, transition);

        set.applyTo(constraintContent);

        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A font that fails to load leaves the previous typeface; the text colors below
                // are updated either way.
                try {
                    Typeface homeTypeface = ResourcesCompat.getFont(context, R.font.montserrat_normal_700);
                    homeOption.setTypeface(homeTypeface);
                    Typeface typeface = ResourcesCompat.getFont(context, R.font.montserrat_normal_500);
                    feedOption.setTypeface(typeface);

                } catch (Exception ignored) {
                }

                homeOption.setTextColor(ContextCompat.getColor(context, R.color.neutral_high));
                feedOption.setTextColor(ContextCompat.getColor(context, R.color.neutral_low));

            }
        }, 250);
    }

    /**
     * Tapping the search view opens the search suggestion screen with no extras.
     */
    private void setupSearchBox() {
        searchBox.setClickable(true);
        searchBox.setOnClickListener(this::onSearchBoxClick);
    }

    private void onSearchBoxClick(View view) {
        IntentNavigator.INSTANCE.openAlgoliaSearchSuggestion(getActivity(), null);
    }

    private void onInstallClick(View view) {
        inAppUpdateHelper.release();
    }

    private void setupSpeechButton() {
        speechButton.setOnClickListener(this::openVoiceSearch);
    }

    /**
     * Opens the same search suggestion screen with a boolean extra set under the key shown, which
     * the voice button relies on.
     */
    private void openVoiceSearch(View v) {
        Bundle data = new Bundle();
        data.putBoolean("com.galsalin.zoomandroid.util.open.speach", true);
        IntentNavigator.INSTANCE.openAlgoliaSearchSuggestion(baseTabsActivity, data);
    }

    /**
     * A blank EXPLORE_TAB_ENABLE hides the tab and indicator and returns before any listener is
     * wired or homeContent and homeFeed are bound, so those stay null.
     */
    private void bindTabViews(View rootView) {
        homeOption = rootView.findViewById(R.id.home_option);
        feedOption = rootView.findViewById(R.id.feed_option);
        selectedAnimation = rootView.findViewById(R.id.selected_animation);
        newTab = rootView.findViewById(R.id.new_tab);
        constraintContent = rootView.findViewById(R.id.constraint_content);

        if (FormatUtils.isBlank(RemoteConfig.getInstance().getString("EXPLORE_TAB_ENABLE"))) {
            newTab.setVisibility(View.GONE);
            selectedAnimation.setVisibility(View.GONE);
            return;
        }
        bnplAnimation = rootView.findViewById(R.id.bnpl_location_animation);

        // Hides the animation once it finishes so it does not linger over the tab.
        bnplAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                bnplAnimation.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Plays after 1.5 seconds only while the feed-animation flag is unset; tapping either tab
        // sets that flag.
        if(!UserUtil.INSTANCE.isFeedAnimationShown(baseTabsActivity)){
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bnplAnimation.playAnimation();
                }
            }, 1500);
        }
        // Mirrors showHomeTab, moving the indicator right by clearing START and connecting END to
        // the parent with a 4 dp margin. selectFeedTab can be reached several ways: the 600 ms
        // fallback, and the transition's end, cancel and pause callbacks each call it.
        feedOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.INSTANCE.setFeedAnimationShown(baseTabsActivity, true);

                ConstraintSet set = new ConstraintSet();
                set.clone(constraintContent);

                set.clear(selectedAnimation.getId(), ConstraintSet.START);
                set.connect(selectedAnimation.getId(), ConstraintSet.END, 0, ConstraintSet.END, ViewUtils.dpToPx(context, 4 ));

                Transition transition = new ChangeBounds();
                transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
                transition.setDuration(500);

                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fallback fires 100 ms after the 500 ms transition would end and
                        // switches only if home content is still showing.
                        if (homeContent.getVisibility() == View.VISIBLE) {
                            selectFeedTab();
                        }
                    }
                }, 600);

                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        selectFeedTab();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        selectFeedTab();
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                        selectFeedTab();
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });

                TransitionManager.beginDelayedTransition(constraintContent, transition);

                set.applyTo(constraintContent);


                // Fonts and colors flip to the feed side 250 ms in, partway through the indicator
                // animation, just as showHomeTab does for home.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Typeface typeface = ResourcesCompat.getFont(context, R.font.montserrat_normal_700);
                            feedOption.setTypeface(typeface);
                            Typeface homeTypeface = ResourcesCompat.getFont(context, R.font.montserrat_normal_500);
                            homeOption.setTypeface(homeTypeface);
                        } catch (Exception ignored) {
                        }

                        homeOption.setTextColor(ContextCompat.getColor(context, R.color.neutral_low));
                        feedOption.setTextColor(ContextCompat.getColor(context, R.color.neutral_high));

                    }
                }, 250);
            }
        });

        homeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHomeTab();
            }
        });

        // Only reached when the explore tab is enabled.
        homeContent = rootView.findViewById(R.id.home_content);
        homeFeed = rootView.findViewById(R.id.home_feed);
    }


}
