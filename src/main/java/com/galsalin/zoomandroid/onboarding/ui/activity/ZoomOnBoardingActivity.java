/*
 * Runs a three-page onboarding carousel, then sends the user on, either to the home screen or
 * through a deferred deep link. Swipes and the skip button change currentPage, and showPageAt
 * reads it and updates the dot indicators. For pages after the first, hidePage plays exit
 * animations first, and the next page is shown only when the title's exit animation ends. Going
 * past the last page, pressing login-later, or any successful login (from a social login hook or a
 * local broadcast) ends in openDeeplink. That method uses the app link fetched in the background
 * at creation, asks the server to resolve it, then hands off to the deep link handler or opens
 * home and finishes. A shared preference records that onboarding has been shown.
 */
package com.galsalin.zoomandroid.onboarding.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import c.o.a.a.i_2;

import com.facebook.applinks.AppLinkData;
import com.galsalin.zoomabtest.LeadAB;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.view.SwipeTouchListener;
import com.galsalin.zoomandroid.deeplink.handler.DeeplinkHandler;
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity;
import com.galsalin.zoomandroid.login.ui.activity.LoginActivitySocialManager;
import com.galsalin.zoomandroid.onboarding.ui.fragment.PageOneFragment;
import com.galsalin.zoomandroid.onboarding.ui.fragment.PageThreeFragment;
import com.galsalin.zoomandroid.onboarding.ui.fragment.PageTwoFragment;
import com.galsalin.zoomandroid.auth.session.SessionCleaner;
import com.galsalin.zoomandroid.util.ConfigUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomnetwork.api.deeplink.DeeplinkAPI;
import com.galsalin.zoomnetwork.api.deeplink.requestmodel.DeeplinkRequestDTO;
import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.user.migration.UserMigrationPreference;
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import core.lib.common.util.KeyboardUtils;
import core.lib.common.util.UrlUtils;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

/**
 * Overrides the social login manager's hooks for login results and request failures, and drives
 * the page carousel itself.
 */
public class ZoomOnBoardingActivity extends LoginActivitySocialManager {
    private static final String TAG = ZoomOnBoardingActivity.class.getSimpleName();

    private enum PromoType {
        DEFAULT, BLACK_FRIDAY_PRE30, BLACK_FRIDAY_PRE7
    }

    private ImageView swipeHeader;
    private ImageView swipeFooter;
    private ScrollView scrollView;
    private TextView skipButton;
    private TextView loginLaterButton;
    private LinearLayout safeLoginLayout;
    private RelativeLayout providedByZoomLayout;
    private TextView indexText;
    private TextView titleText;
    private ImageView phoneImage;
    private ImageView thirdImage;
    private FrameLayout pageFrame;
    /**
     * Created only when page index 1 is shown, so it stays null until then and opt-in reads fall
     * back to false or leave the DTO unchanged.
     */
    private PageTwoFragment pageTwoFragment;
    /**
     * Set by the deferred app link callback; while it is null, openDeeplink goes straight to home
     * without a URI.
     */
    private AppLinkData appLinkData;
    /**
     * Set to this at the very start of onCreate, because animation loading, indicator drawables
     * and toasts all read it.
     */
    private Activity activity;
    /**
     * Zero-based page index: 0 to 2 are the three pages and 3 means leave onboarding. Callers
     * change it first and then call showPageAt, which reads it.
     */
    private int currentPage = 0;
    private View indicatorOne;
    private View indicatorTwo;
    private View indicatorThree;
    private LinearLayout progressBar;
    /**
     * The page-three fragment, whose loading state the failure hooks hide; it is null before page
     * index 2 is first shown.
     */
    private PageThreeFragment currentFragment;
    private ImageView pageTwoImage;
    private PromoType promoType = PromoType.DEFAULT;
    /**
     * Created in onCreate before the receiver is registered, so saveUser never sees it null on the
     * broadcast path.
     */
    private AuthPreferences authPreferences;
    // Receives the logged-in user when login finishes in another screen
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // A missing extra is ignored and a wrongly typed one throws here and is swallowed, so
            // that broadcast ends with no session change and no navigation.
            try {
                final UserApiDTO dto = (UserApiDTO) intent.getSerializableExtra("user_dto");
                if (dto == null) {
                    return;
                }
                // May be null if the sender left it out; it is passed through unchanged to
                // saveSession.
                final String device_id = intent.getStringExtra("device_id");

                // Old session data is cleared before the new name and email are written, the same
                // order the social login hooks use.
                SessionCleaner.clear();
                saveUser(dto);

                // A Handler made with no arguments binds to the current thread's looper, which is
                // the main thread for a receiver registered this way, so onLoginSuccess runs there
                // 100 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLoginSuccess(dto, device_id);
                    }
                }, 100);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Must run after setContentView and before showPageAt, which reads these fields. The header,
     * footer and scroll view share one swipe handler, so a swipe on any of them changes page.
     */
    private void initViews() {
        titleText = findViewById(R.id.onboarding_page_one_title);
        ImageView circleView = findViewById(R.id.onboarding_page_one_circle);

        swipeHeader = findViewById(R.id.onboarding_page_one_swipe_header);
        attachSwipeListener(swipeHeader);

        swipeFooter = findViewById(R.id.onboarding_page_one_swipe_footer);
        attachSwipeListener(swipeFooter);

        scrollView = findViewById(R.id.onboarding_page_one_scroll);
        attachSwipeListener(scrollView);
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        skipButton = findViewById(R.id.onboarding_page_one_skip);
        // Raised in its parent's drawing order so overlapping siblings do not cover it.
        skipButton.bringToFront();

        phoneImage = findViewById(R.id.onboarding_page_one_img);
        indexText = findViewById(R.id.onboarding_page_one_index_text);
        pageFrame = findViewById(R.id.onboarding_page_one_frame);
        pageFrame.bringToFront();

        loginLaterButton = findViewById(R.id.onboarding_page_login_later);
        safeLoginLayout = findViewById(R.id.onboarding_page_safe_login);
        providedByZoomLayout = findViewById(R.id.onboarding_page_provided_by_zoom);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no bound check here; showPageAt makes this button invisible on page
                // index 2, so taps only advance from pages 0 and 1.
                currentPage++;
                showPageAt(true);
            }
        });

        loginLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showPageAt hides this button on pages 0 and 1 and shows it only on the last
                // page.
                openDeeplink();
            }
        });

        indicatorOne = findViewById(R.id.onboarding_page_one_indicator_one);
        indicatorTwo = findViewById(R.id.onboarding_page_one_indicator_two);
        indicatorThree = findViewById(R.id.onboarding_page_one_indicator_three);

        progressBar = findViewById(R.id.onboarding_progress_bar);

        ImageView mask = findViewById(R.id.onboarding_page_one_mask);
        mask.setImageResource(R.drawable.ic_shape_onboarding);

        pageTwoImage = findViewById(R.id.soraya);
        pageTwoImage.setImageDrawable(i_2.a(getResources(), R.drawable.ic_onboarding_page_two, null));

        phoneImage = findViewById(R.id.phone);
        phoneImage.setImageDrawable(i_2.a(getResources(), R.drawable.ic_onboarding_header_page_one, null));
        thirdImage = findViewById(R.id.ic_onboarding_three);
        thirdImage.setImageDrawable(i_2.a(getResources(),R.drawable.ic_onboarding_three, null));

        ImageView imageOne = findViewById(R.id.onboarding_page_one_img);
        ImageView imageTwo = findViewById(R.id.onboarding_page_two_img);
        ImageView imageThree = findViewById(R.id.onboarding_page_three_img);
    }

    /**
     * The animate flag picks direction: true is a forward move, so the title uses slide_in_right;
     * false uses slide_in_left. For example, moving forward to page 1 sets the page-two title,
     * fades in the frame with its fragment, and plays slide_in_bottom_500ms on pageTwoImage.
     */
    private void showPage(int titleId, Fragment pageFragment, boolean animate, int page) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(titleId));

        Animation titleAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        if (animate) {
            titleAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
        }

        titleText.startAnimation(titleAnim);

        Animation fadeAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in_400);

        // The fragment is swapped before the fade is attached, so the new page content is what
        // fades in.
        replaceFragment(pageFragment);
        pageFrame.setAnimation(fadeAnim);
        pageFrame.setVisibility(View.VISIBLE);

        Animation phoneOnBoardingAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom_500ms);

        // Any page other than 0 or 1 falls to the third image.
        if (page == 0) {
            phoneImage.setVisibility(View.VISIBLE);
            phoneImage.startAnimation(phoneOnBoardingAnim);
        } else if (page == 1) {
            pageTwoImage.setVisibility(View.VISIBLE);
            pageTwoImage.startAnimation(phoneOnBoardingAnim);
        } else {
            thirdImage.setVisibility(View.VISIBLE);
            thirdImage.startAnimation(phoneOnBoardingAnim);

        }

    }

    private void attachSwipeListener(View view) {
        // The same handler object type is attached to each view, and all of them share
        // currentPage, so swipes on different views move one page counter.
        view.setOnTouchListener(new SwipeTouchListener(ZoomOnBoardingActivity.this) {

            @Override
            public void onSwipeLeft() {
                // Ignored once past the last page. Reaching 3 makes showPageAt leave onboarding
                // through openDeeplink.
                if (currentPage > 2) return;
                currentPage++;
                showPageAt(true);
            }

            @Override
            public void onSwipeRight() {
                // Nothing comes before the first page.
                if (currentPage == 0) return;

                // Going from page 1 to 0 needs its own hide step, because showPageAt runs no exit
                // animation for page 0. Page 0 is shown only when the title's exit animation ends.
                if (currentPage == 1) {
                    currentPage--;
                    // false slides the title out with slide_out_right_500ms, which matches a
                    // backward move.
                    hidePage(false, currentPage, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            showPageAt(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    // From page 2 to 1, showPageAt for page 1 plays the exit animations itself, so
                    // only the index changes here.
                    currentPage--;
                    showPageAt(false);
                }
            }

            @Override
            public void onSwipeStart() {

            }

            @Override
            public void onSwipeEnd() {

            }
        });
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().a();
        ft.b(R.id.onboarding_page_one_frame, fragment, null);
        ft.c();
    }

    private void saveUser(UserApiDTO dto) {
        if (authPreferences != null && dto != null) {
            authPreferences.setUserName(dto.getUserName());
            authPreferences.setUserEmail(dto.getUserEmail());
        }
    }

    /**
     * Fades out the page frame, slides the title out (left when animate is true, right otherwise)
     * and slides out the visible page image. The caller's listener sits on the title animation, so
     * it decides when the next page appears. The other animations only make their views invisible
     * when they end.
     */
    private void hidePage(boolean animate, int nextPage, Animation.AnimationListener listener) {
        Animation fadeAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out_400ms);
        pageFrame.startAnimation(fadeAnim);

        Animation titleAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right_500ms);
        if (animate) {
            titleAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left_500ms);
        }

        titleText.setAnimation(titleAnim);
        titleAnim.setAnimationListener(listener);

        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the frame's layout space, so showPage can fade it back in place.
                pageFrame.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation phoneOnBoardingAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom_500ms);
        // Only the first visible image, checked in this order, gets the exit animation, and it
        // becomes INVISIBLE when the animation ends.
        if(phoneImage.getVisibility()==View.VISIBLE){
            phoneImage.startAnimation(phoneOnBoardingAnim);
            phoneOnBoardingAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    phoneImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else if(pageTwoImage.getVisibility()==View.VISIBLE){
            pageTwoImage.startAnimation(phoneOnBoardingAnim);
            phoneOnBoardingAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pageTwoImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else if (thirdImage.getVisibility()==View.VISIBLE){
            thirdImage.startAnimation(phoneOnBoardingAnim);
            phoneOnBoardingAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    thirdImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Sets the chrome for currentPage (footer, login-later, index text, skip button), then shows
     * the page. Trace for a left swipe from page 0: currentPage becomes 1, the second dot turns
     * purple, hidePage slides the title left and fades out the frame and phone image, and the
     * title's end callback shows a new PageTwoFragment.
     */
    private void showPageAt(final boolean animate) {
        updateIndicators(currentPage);

        if (currentPage == 0) {
            safeLoginLayout.setVisibility(View.GONE);
            loginLaterButton.setVisibility(View.GONE);
            // No branch hides this layout, and page index 2 leaves its visibility as the earlier
            // pages set it.
            if (ConfigUtils.shouldShowProvidedBy()) {
                providedByZoomLayout.setVisibility(View.VISIBLE);
            }
            indexText.setText(getString(R.string.one_of_three));
            skipButton.setVisibility(View.VISIBLE);
            showPage(R.string.onboarding_page_one_title, new PageOneFragment(), animate,currentPage);
        } else if (currentPage == 1) {
            safeLoginLayout.setVisibility(View.GONE);
            loginLaterButton.setVisibility(View.GONE);
            if (ConfigUtils.shouldShowProvidedBy()) {
                providedByZoomLayout.setVisibility(View.VISIBLE);
            }
            indexText.setText(getString(R.string.two_of_three));
            skipButton.setVisibility(View.VISIBLE);
            // animate is passed through so the exit direction matches the entry direction chosen
            // later in showPage.
            hidePage(animate, 1, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Kept in a field so the opt-in choice made on this page can be copied into
                    // the user at login.
                    pageTwoFragment = new PageTwoFragment();
                    showPage(R.string.onboarding_page_two_title, pageTwoFragment, animate, currentPage);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (currentPage == 2) {
            safeLoginLayout.setVisibility(View.VISIBLE);
            loginLaterButton.setVisibility(View.VISIBLE);
            indexText.setText(getString(R.string.three_of_three));
            skipButton.setVisibility(View.INVISIBLE);
            hidePage(animate, 2, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Kept so onRequestFailed, onNetworkError and onLoadingHidden can hide its
                    // loading state.
                    currentFragment = new PageThreeFragment();
                    showPage(R.string.onboarding_page_three_title, currentFragment, animate, currentPage);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Swiped past the last page: leave onboarding
            openDeeplink();
        }
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets all three dots to light gray and then marks one purple. The parameter picks the dot,
     * and the default case covers 2 and any higher value, so index 3 still highlights the third
     * dot.
     */
    private void updateIndicators(int currentPage) {
        Drawable lightGrayDrawable = KeyboardUtils.INSTANCE.getDrawable(activity, R.drawable.shape_oval_gray_light);
        KeyboardUtils.INSTANCE.setBackground(indicatorOne, lightGrayDrawable);
        KeyboardUtils.INSTANCE.setBackground(indicatorTwo, lightGrayDrawable);
        KeyboardUtils.INSTANCE.setBackground(indicatorThree, lightGrayDrawable);

        Drawable purpleDrawable = KeyboardUtils.INSTANCE.getDrawable(activity, R.drawable.shape_oval_purple);
        switch (currentPage) {
            case 0:
                KeyboardUtils.INSTANCE.setBackground(indicatorOne, purpleDrawable);
                break;
            case 1:
                KeyboardUtils.INSTANCE.setBackground(indicatorTwo, purpleDrawable);
                break;
            default:
                KeyboardUtils.INSTANCE.setBackground(indicatorThree, purpleDrawable);
        }
    }

    /**
     * Writes the flag asynchronously with apply, into the private preferences file and key both
     * named "onboarding".
     */
    public static void setOnboardingShown(Context context, boolean shown) {
        SharedPreferences.Editor editor = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit();
        editor.putBoolean("onboarding", shown);
        editor.apply();
    }

    /**
     * Reads the flag written by setOnboardingShown and returns false when it was never written.
     */
    public static boolean isOnboardingShown(Context context) {
        SharedPreferences pref = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
        boolean result = pref.getBoolean("onboarding", false);
        return result;
    }

    @Override
    protected void onRequestFailed() {
        // The page-three fragment is null until page index 2 has been shown, so the check skips
        // hiding its loading state before then.
        if (currentFragment != null) {
            currentFragment.hideLoading();
        }
        Toast.makeText(activity, activity.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onLoadingHidden() {
        if (currentFragment != null) {
            currentFragment.hideLoading();
        }
    }

    @Override
    protected void onNetworkError() {
        if (currentFragment != null) {
            currentFragment.hideLoading();
        }
        Toast.makeText(activity, activity.getString(R.string.server_issue), Toast.LENGTH_SHORT).show();
    }

    /**
     * With no app link data or no target URI, it opens home with no URI and no error. Otherwise it
     * asks the server to resolve the URI with this device's id and routes on the result. An
     * unsupported link opens home carrying the URI, any other result goes to DeeplinkHandler, and
     * a failed request opens home with the URI and the error flag set.
     */
    private void openDeeplink() {
        if (appLinkData == null) {
            openHome(null, false);
            return;
        }
        Uri targetUri = appLinkData.getTargetUri();
        if (targetUri != null) {
            // When the remote config flag is present and enabled, an "expects" query parameter
            // with value "LANDING_PAGE" is added before resolving.
            LeadAB abTest = RemoteConfig.getInstance().getJsonObject
                    ("FORCE_ENABLE_PRODUCT_LANDING", LeadAB.class);
            if (abTest != null && abTest.isEnabled()) {
                String deeplinkNewUrl = UrlUtils.addQueryParameter(targetUri.toString(), "expects", "LANDING_PAGE");
                targetUri = Uri.parse(deeplinkNewUrl);
            }

            // Copies are needed because targetUri is reassigned above, and anonymous classes can
            // only capture effectively final locals.
            final Uri uri = targetUri;
            final Activity host = this;

            DeeplinkRequestDTO requestDTO = new DeeplinkRequestDTO();
            requestDTO.setUri(uri);
            requestDTO.setDeviceId(KeyboardUtils.INSTANCE.getDeviceId(this));
            DeeplinkAPI.INSTANCE.resolve(requestDTO, new ResponseCallback<DeepLinkResultApiDTO>() {

                @Override
                public void onStart() {
                    // Each of the two later callbacks hides the progress bar again before
                    // navigating.
                    setProgressVisible(true);
                }

                @Override
                public void onSuccess(DeepLinkResultApiDTO resultApiDTO) {
                    setProgressVisible(false);
                    // The enum name is the receiver of equals, so a null error falls to the else
                    // branch and goes to the handler.
                    if (DeepLinkResultApiDTO.Error.UnsupportedDeeplink.name().equals(resultApiDTO.getError())) {
                        openHome(uri, false);
                    } else {
                        DeeplinkHandler.handle(host, uri, resultApiDTO, null, true, DeeplinkHandler.OpenMode.DEFAULT);
                    }
                }

                @Override
                public void onError(HttpException e) {
                    setProgressVisible(false);
                    // The URI is kept and the error flag set, so the home screen gets both.
                    openHome(uri, true);
                }
            });
        } else {
            openHome(null, false);
        }
    }

    /**
     * CLEAR_TOP and NEW_TASK are set on the home intent, and finish then closes onboarding.
     */
    private void openHome(Uri uri, boolean hasError) {
        Intent startAppIntent = new Intent(this, ZoomHomeActivity.class);
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The URI extra is added only when the URI is non-null and its string is not empty. The
        // error flag is always put, false by default.
        if (uri != null && !StringUtils.isEmpty(uri.toString())) {
            startAppIntent.putExtra("DeepLinkUri", uri);
        }
        startAppIntent.putExtra("deeplink.error", hasError);

        startActivity(startAppIntent);
        finish();
    }

    private void fetchDeferredDeeplink() {
        // Runs asynchronously; until the callback stores the result, openDeeplink treats the link
        // as absent.
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        // The stored value is whatever the callback receives, and openDeeplink
                        // checks it for null.
                        ZoomOnBoardingActivity.this.appLinkData = appLinkData;
                        AnalyticsTracker.INSTANCE.trackEvent(activity, getString(R.string.ga_zoom_base_category, TAG),
                                "fetch-deferred-deeplink", "success", null);
                    }
                }
        );
    }

    @Override
    protected void onRestoreState(Bundle bundle) {

    }

    /**
     * Marks migration as done, saves the session with the DTO's token and the given device id,
     * then leaves onboarding through openDeeplink. The DTO must be non-null, since its token is
     * read.
     */
    protected void onLoginSuccess(UserApiDTO dto, String deviceId) {
        UserMigrationPreference.INSTANCE.setMigrated(true);
        AuthPreferences authPreferences = new AuthPreferences(activity);
        authPreferences.saveSession(activity, dto.getToken(), deviceId, dto);
        openDeeplink();
    }

    @Override
    protected void onSocialLoginSuccess(UserApiDTO dto, String deviceId, boolean isRegister) {
        // The opt-in is copied only if page two was ever shown; otherwise the DTO keeps its own
        // value.
        if (pageTwoFragment != null) {
            dto.setOptIn(pageTwoFragment.isOptInChecked());
        }

        // Unlike the broadcast path, this path calls onLoginSuccess at once with no delay.
        SessionCleaner.clear();
        saveUser(dto);
        onLoginSuccess(dto, deviceId);
    }

    @Override
    protected void onAccountLinked(UserApiDTO dto, String deviceId, boolean isRegister) {
        if (pageTwoFragment != null) {
            dto.setOptIn(pageTwoFragment.isOptInChecked());
        }

        SessionCleaner.clear();
        saveUser(dto);
        onLoginSuccess(dto, deviceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        authPreferences = new AuthPreferences(this);

        // The flag is set as soon as the screen is created, before any page is seen, so
        // isOnboardingShown is true even if the user leaves at once.
        setOnboardingShown(this, true);

        setContentView(R.layout.onboarding_page);
        initViews();

        fetchDeferredDeeplink();

        ViewUtils.setStatusBarColor(ZoomOnBoardingActivity.this, ContextCompat.getColor(activity, R.color.onboarding_header_bg));

        // Shows page index 0 with no hide step; false picks slide_in_left for the title.
        showPageAt(false);

        ImageView mask = findViewById(R.id.onboarding_page_one_mask);
        mask.setImageDrawable(i_2.a(getResources(), R.drawable.ic_shape_onboarding, null));

        // Listens for the "result.login.success" action. Because the receiver is not exported,
        // only broadcasts from this app can reach it.
        ContextCompat.registerReceiver(this, loginSuccessReceiver, new IntentFilter("result.login.success"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        RemoteConfig.getInstance().fetchConfiguration(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(loginSuccessReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // currentPage is not written here, so a recreated screen starts again at page index 0
        // through onCreate.
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getScreenName() {
        return "ZoomOnBoardingActivity";
    }

    /**
     * Returns the page-two opt-in checkbox state, or false when page two was never shown.
     */
    public boolean isPageTwoEnabled() {
        if (pageTwoFragment != null) {
            return pageTwoFragment.isOptInChecked();
        }

        return false;
    }
}
