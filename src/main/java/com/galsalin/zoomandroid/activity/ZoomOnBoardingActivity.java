/*
 * Runs the onboarding screen, whose animation sequence depends on a promo type picked from the
 * current date, and then hands off to ZoomHomeActivity, passing along a deferred app link if one
 * was fetched. onCreate records the screen as shown, chooses promoType, binds the views and starts
 * the first animation, prepares the background images, starts the app link fetch, and wires the
 * two continue buttons. In the default path each step is started by the previous animation's
 * callback: phone intro, content, a fade-out on the first continue tap, welcome text with a split
 * background animation, the sorayaAnimation intro with its balloon, and then step two. Promo types
 * go straight to the sorayaAnimation intro and step two. Both paths end when continueStep2Button
 * calls openDeepLinkOrHome, which reads appLinkData in whatever state the async fetch has left it.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.crash.reporting.CrashReporter;
import com.facebook.applinks.AppLinkData;
import com.galsalin.api.application.core.dto.DeepLinkResultApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.animation.PhoneAnimation;
import com.galsalin.zoomandroid.animation.PhoneAnimationCallback;
import com.galsalin.zoomandroid.animation.SorayaAnimation;
import com.galsalin.zoomandroid.animation.SorayaAnimationCallback;
import com.galsalin.zoomandroid.deeplink.DeepLinkCallback;
import com.galsalin.zoomandroid.deeplink.DeepLinkHandler;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.Calendar;

public class ZoomOnBoardingActivity extends BaseActivity {

    static final String TAG = ZoomOnBoardingActivity.class.getSimpleName();

    private SorayaAnimation sorayaAnimation;
    CustomTypeFaceTextView continueButton;
    private CustomTypeFaceTextView continueStep2Button;
    CustomTypeFaceTextView titleView;
    CustomTypeFaceTextView messageView;
    ImageView backgroundOne;
    private ImageView backgroundTwo;
    PhoneAnimation phoneAnimation;
    ImageView sorayaBalloon;
    /**
     * Left and right crops of the default background, built in setupBackgrounds and shown by
     * backgroundOne and backgroundTwo.
     */
    private Bitmap bitmapOne, bitmapTwo;
    private RelativeLayout container;
    /**
     * Set by the deferred app link callback and read when the user continues. It stays null until
     * that callback runs, so a tap before the callback arrives opens home with no deep link.
     */
    AppLinkData appLinkData;
    private int retryCount = 0;

    /**
     * Starts as DEFAULT and is recomputed in updatePromoType before bindViews, setupBackgrounds
     * and the click handlers read it.
     */
    PromoType promoType = PromoType.DEFAULT;

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * isOnboardingShown sees the new value immediately.
     */
    public static void setOnboardingShown(final Context context, final boolean isShown) {
        SharedPreferences preferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("onboarding", isShown);
        editor.apply();
    }

    /**
     * Returns false when the flag was never written, so a fresh install counts as not shown.
     */
    public static boolean isOnboardingShown(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
        return preferences.getBoolean("onboarding", false);
    }

    // ________________________________________________________________________________________________
    // Helper Methods - Start

    /**
     * Open Main Screen Passing intent
     *
     * @param deeplinkUri deeplink to open home
     */
    private void openHomeWithDeepLink(Uri deeplinkUri, boolean deeplinkError) {
        Intent intent = new Intent(this, ZoomHomeActivity.class);
        // These flags clear activities above the home screen, launch it in a new task, and keep it
        // out of history once the user leaves it. finish() below then closes this screen so it is
        // not left underneath home.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The URI extra is added only when a URI is present and its text is not blank. The error
        // flag below is always set, with false as the normal value.
        if (deeplinkUri != null && !StringUtils.isBlank(deeplinkUri.toString())) {
            intent.putExtra("DeepLinkUri", deeplinkUri);
        }
        intent.putExtra("deeplink.error", deeplinkError);
        startActivity(intent);
        finish();
    }

    private void playIntroAnimation(final boolean isInitialIntro) {
        // Hide it for now
        phoneAnimation.setVisibility(View.GONE);
        continueStep2Button.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);

        // Show Soraya
        sorayaAnimation.setVisibility(View.VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        sorayaAnimation.startAnimation(fadeIn);

        // Start animation
        sorayaAnimation.playAnimation(600, new SorayaAnimationCallback() {
            @Override
            public void onComplete() {
                // Only the intro reached from the welcome animation shows the balloon; promo
                // intros pass false. Step two follows in both cases once the animation completes.
                if (isInitialIntro) {
                    animateBalloon();
                }
                showStepTwo();
            }
        });
    }

    private void updatePromoType() {
        // Calendar.getInstance() uses the device's default time zone, so the promo chosen follows
        // the device clock.
        final Calendar calendar = Calendar.getInstance();
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final int month = calendar.get(Calendar.MONTH);
        final int year = calendar.get(Calendar.YEAR);
        Log.e(TAG, "DAY_OF_MONTH: " + dayOfMonth);
        Log.e(TAG, "MONTH: " + month);
        Log.e(TAG, "YEAR: " + year);
        // Resets to DEFAULT first, so only a date inside the one hard-coded year and month changes
        // it. Within that month the earlier day range gives BLACK_FRIDAY_PRE30, the later range
        // gives BLACK_FRIDAY_PRE7, and the remaining days keep DEFAULT.
        promoType = PromoType.DEFAULT;
        if (year == 2017 && month == 10) {
            if (dayOfMonth >= 1 && dayOfMonth <= 19) {
                promoType = PromoType.BLACK_FRIDAY_PRE30;
            } else if (dayOfMonth >= 20 && dayOfMonth <= 26) {
                promoType = PromoType.BLACK_FRIDAY_PRE7;
            }
        }
    }

    private void bindViews() {
        continueButton = (CustomTypeFaceTextView) findViewById(R.id.onboarding_continue);
        continueStep2Button = (CustomTypeFaceTextView) findViewById(R.id.onboarding_continue_step_2);
        titleView = (CustomTypeFaceTextView) findViewById(R.id.title);
        messageView = (CustomTypeFaceTextView) findViewById(R.id.message);
        backgroundOne = (ImageView) findViewById(R.id.background_one);
        backgroundTwo = (ImageView) findViewById(R.id.background_two);
        sorayaAnimation = (SorayaAnimation) findViewById(R.id.animation_soraya);
        phoneAnimation = (PhoneAnimation) findViewById(R.id.animation_phone);
        sorayaBalloon = (ImageView) findViewById(R.id.animation_soraya_balloon);
        container = (RelativeLayout) findViewById(R.id.container);

        // Besides binding, this switch styles the views for the chosen promo and starts the first
        // animation. So bindViews must run after updatePromoType and before any code that uses
        // these fields.
        switch (promoType) {
            case BLACK_FRIDAY_PRE7:
                sorayaAnimation.setAnimationBG(R.drawable.oval_yellow);
                sorayaAnimation.setAnimationFG(R.drawable.porquinho);
                sorayaAnimation.setAdicionalMarginLeft(ViewUtils.dpToPx(this, 10));
                sorayaAnimation.setEnableFadeInAnimation(true);
                continueStep2Button.setText(getString(R.string.ok_understood));
                continueStep2Button.setTextColor(Color.parseColor("#1c0033"));
                // Promo screens hide the first continue button, so the user only taps
                // continueStep2Button, which leads to openDeepLinkOrHome.
                continueButton.setVisibility(View.GONE);
                titleView.setText(CollectionUtils.formatTitle(getString(R.string.onboarding_title_pre30)));
                messageView.setText(getString(R.string.onboarding_message_pre30));
                messageView.setTextColor(ContextCompat.getColor(this, R.color.white_opac_80_color));
                playIntroAnimation(false);
                break;
            case BLACK_FRIDAY_PRE30:
                sorayaAnimation.setAnimationBG(R.drawable.oval_green);
                sorayaAnimation.setAnimationFG(R.drawable.miriam);
                sorayaAnimation.setEnableFadeInAnimation(true);
                continueStep2Button.setText(getString(R.string.ok_understood));
                continueStep2Button.setTextColor(Color.parseColor("#1c0033"));
                continueButton.setVisibility(View.GONE);
                titleView.setText(CollectionUtils.formatTitle(getString(R.string.onboarding_title_pre7)));
                messageView.setText(getString(R.string.onboarding_message_pre7));
                messageView.setTextColor(ContextCompat.getColor(this, R.color.white_opac_80_color));
                playIntroAnimation(false);
                break;
            // The default path starts with the phone intro. The sorayaAnimation intro comes later,
            // after the welcome background animation ends.
            default:
                phoneAnimation.setAnimationBG(R.drawable.oval_yellow);
                sorayaAnimation.setAnimationBG(R.drawable.oval_yellow);
                showPhoneIntro();
                break;
        }
    }

    // Helper Methods - End
    // ________________________________________________________________________________________________
    // Animation Methods - Start

    final void showWelcomeText() {
        // Sets the text that showStepTwo will later fade in. The views are still invisible at this
        // point because fadeOutContent hid them.
        titleView.setText(getString(R.string.never_lose_an_offer));
        messageView.setText(getString(R.string.onboarding_alert_explanation));
        startWelcomeBackgroundAnimation();
    }

    private void setupBackgrounds() {
        try {
            switch (promoType) {
                // Promo types show one full image on backgroundOne and set a solid container and
                // status bar color. backgroundTwo is left as the layout defines it.
                case BLACK_FRIDAY_PRE7:
                    ViewUtils.setImageBitmap(backgroundOne, ViewUtils.loadBitmap(this, R.drawable.bf_onboarding_bg_pre7));
                    container.setBackgroundColor(Color.parseColor("#1c0033"));
                    ViewUtils.setStatusBarColor(this, Color.parseColor("#1c0033"));
                    break;
                case BLACK_FRIDAY_PRE30:
                    ViewUtils.setImageBitmap(backgroundOne, ViewUtils.loadBitmap(this, R.drawable.bf_onboarding_bg));
                    container.setBackgroundColor(Color.parseColor("#1c0033"));
                    ViewUtils.setStatusBarColor(this, Color.parseColor("#1c0033"));
                    break;
                default:
                    // The default image is decoded with sampling and then cut into two
                    // side-by-side pieces, one for each welcome background animation.
                    final Bitmap backgroundBitmap = ViewUtils.decodeSampledBitmap(getResources(), R.drawable.onboarding_bg, 200, 200);
                    final int bitmapHeight = backgroundBitmap.getHeight();
                    final int bitmapWidth = backgroundBitmap.getWidth();
                    final int halfWidth = bitmapWidth / 2;
                    // Each piece is as wide as the image is tall when the image is wider than it
                    // is tall; otherwise it is half the width. For a 300x200 bitmap widthOne is
                    // 200; for a 200x200 bitmap it is 100.
                    final int widthOne = bitmapHeight < bitmapWidth ? bitmapHeight : halfWidth;
                    bitmapOne = Bitmap.createBitmap(backgroundBitmap, 0, 0, widthOne, bitmapHeight);
                    final int secondOffset = widthOne;
                    // The same rule is applied to the width that remains. For 300x200, 200 < 100
                    // fails, so widthTwo is 150. Since 200 + 150 exceeds 300, createBitmap throws
                    // and the catch falls back to the 100 pixels left. For 400x200 both pieces are
                    // 200 and fit.
                    final int widthTwo = bitmapHeight < bitmapWidth - widthOne ? bitmapHeight : halfWidth;
                    try {
                        bitmapTwo = Bitmap.createBitmap(backgroundBitmap, secondOffset, 0, widthTwo, bitmapHeight);
                    } catch (Exception e) {
                        bitmapTwo = Bitmap.createBitmap(backgroundBitmap, secondOffset, 0, bitmapWidth - widthOne, bitmapHeight);
                    }
                    // The source is recycled only after both crops have been taken from it.
                    if (!backgroundBitmap.isRecycled()) {
                        backgroundBitmap.recycle();
                    }
                    backgroundOne.setImageBitmap(bitmapOne);
                    backgroundTwo.setImageBitmap(bitmapTwo);
                    break;
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private void startWelcomeBackgroundAnimation() {
        Animation firstHalfAnimation = AnimationUtils.
                loadAnimation(this, R.anim.onboarding_welcome_first_bg_animation);
        backgroundOne.startAnimation(firstHalfAnimation);
        firstHalfAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // backgroundOne is set to GONE when its half ends, so it stops drawing and takes
                // no layout space.
                backgroundOne.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Both halves start together, but only the end of the second half drives the flow: it
        // starts the intro with the balloon.
        Animation secondHalfAnimation = AnimationUtils.
                loadAnimation(this, R.anim.onboarding_welcome_second_bg_animation);
        secondHalfAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playIntroAnimation(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backgroundTwo.setVisibility(View.VISIBLE);
        backgroundTwo.startAnimation(secondHalfAnimation);
    }

    private void showPhoneIntro() {
        // The text and continue button stay invisible but keep their layout space until the phone
        // animation calls back. showContent then fades them in.
        continueButton.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);
        phoneAnimation.setVisibility(View.VISIBLE);
        phoneAnimation.playAnimation(600, new PhoneAnimationCallback() {
            @Override
            public void onComplete() {
                showContent();
            }
        });
    }

    final void showContent() {
        continueButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        // A single fade-in instance is shared by all three views so they fade together.
        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        continueButton.startAnimation(fadeIn);
        titleView.startAnimation(fadeIn);
        messageView.startAnimation(fadeIn);
    }

    final void fadeOutContent() {
        final Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        continueButton.startAnimation(fadeOut);
        titleView.startAnimation(fadeOut);
        messageView.startAnimation(fadeOut);
        phoneAnimation.startAnimation(fadeOut);
        // The listener on the shared fade-out hides the faded views, removes the phone animation
        // from the layout, and moves on to the welcome text, which leads into the rest of the
        // default flow.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                continueButton.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.INVISIBLE);
                messageView.setVisibility(View.INVISIBLE);
                phoneAnimation.setVisibility(View.GONE);
                showWelcomeText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    final void animateBalloon() {
        int location[] = {0, 0};
        // getLocationOnScreen fills location with the view's x and y in screen pixels; only y is
        // used.
        sorayaAnimation.getLocationOnScreen(location);
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the balloon's natural
        // height before it is shown.
        sorayaBalloon.measure(0, 0);
        final Animation balloonJumpAnim = AnimationUtils.loadAnimation(this, R.anim.scale_up_from_bot_with_interpolator);
        int bootomMargin = ViewUtils.dpToPx(this, 40);
        // A zero-duration translation moves the balloon first. The end callback then shows it and
        // starts the jump, so the balloon never appears before it is moved. The shift is y minus
        // the balloon height plus 40dp. For example, with y = 500px, a height of 120px and 40dp
        // equal to 80px, the balloon moves 460px down from its current translation.
        ViewCompat.animate(sorayaBalloon).translationYBy(location[1] - sorayaBalloon.getMeasuredHeight() + bootomMargin).setDuration(0).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(final View anim) {
            }

            @Override
            public void onAnimationEnd(final View anim) {
                sorayaBalloon.setVisibility(View.VISIBLE);
                sorayaBalloon.bringToFront();
                sorayaBalloon.startAnimation(balloonJumpAnim);
            }

            @Override
            public void onAnimationCancel(final View anim) {
            }
        });
    }

    // Animation Methods - End
    // ________________________________________________________________________________________________
    // Deferred App Link Handling - Start

    private void fetchDeferredAppLink() {
        CollectionUtils.resetSession(this);
        // Fetch deferred app link data from facebook
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
                        Log.d(TAG, "DID GET FACEBOOK APP LINK");
                        ZoomOnBoardingActivity.this.appLinkData = appLinkData;
                    }
                });
    }

    final void openDeepLinkOrHome() {
        // If there is no fetched data, or the data has no target URI, home opens without a URI.
        // Otherwise DeepLinkHandler is called, and home opens with the target URI in both
        // outcomes; the error flag is true only on failure.
        if (appLinkData == null) {
            openHomeWithDeepLink(null, false);
        } else {
            final Uri targetUri = appLinkData.getTargetUri();
            if (targetUri != null) {
                Log.e(TAG, "will call deeplink API");
                // Home opens only from these callbacks, so this screen stays up until
                // DeepLinkHandler reports back.
                DeepLinkHandler.openDeepLink(this, true, null, true, targetUri, new DeepLinkCallback() {
                    @Override
                    public void onSuccess(DeepLinkResultApiDTO result) {
                        // we ignore the result
                        openHomeWithDeepLink(targetUri, false);
                    }

                    @Override
                    public void onFailure(DeepLinkResultApiDTO result, Exception exception) {
                        Log.e(TAG, "OpenDeeplinkTask failure will open home");
                        openHomeWithDeepLink(targetUri, true);
                    }
                });
            } else {
                Log.w(TAG, "facebookDeferredDeeplinkURI null will open home");
                openHomeWithDeepLink(null, false);
            }
        }
    }

    // Deferred App Link Handling - End
    // ________________________________________________________________________________________________

    final void showStepTwo() {
        // Fades in continueStep2Button with the title and message. Their text was set earlier by
        // showWelcomeText or, for promos, by bindViews. sorayaAnimation is only kept visible, not
        // faded again.
        final Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        continueStep2Button.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        sorayaAnimation.setVisibility(View.VISIBLE);
        continueStep2Button.startAnimation(fadeIn);
        titleView.startAnimation(fadeIn);
        messageView.startAnimation(fadeIn);
    }

    // ________________________________________________________________________________________________
    // Override Methods

    @Override
    public String getScreenName() {
        return "ZoomOnBoardingActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shown flag is written first, so it is set even if the user leaves during the
        // animations.
        setOnboardingShown(this, true);
        setContentView(R.layout.activity_zoom_onboarding);
        // promoType must be set before bindViews reads it, and bindViews must bind the views
        // before setupBackgrounds and the listeners below use them.
        updatePromoType();
        bindViews();
        setupBackgrounds();
        // The app link fetch starts here so it can finish while the animations play.
        fetchDeferredAppLink();
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (promoType) {
                    case BLACK_FRIDAY_PRE7:
                        openDeepLinkOrHome();
                        break;
                    case BLACK_FRIDAY_PRE30:
                        openDeepLinkOrHome();
                        break;
                    default:
                        if (phoneAnimation != null) {
                            phoneAnimation.setSkipCanvas(true);
                        }
                        // The button is hidden and made unclickable at once, so a second tap
                        // cannot start another fade-out before the first one ends.
                        continueButton.setVisibility(View.INVISIBLE);
                        continueButton.setClickable(false);
                        fadeOutContent();
                        break;
                }
            }
        });
        // This listener leads to openDeepLinkOrHome for every promo type.
        continueStep2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeepLinkOrHome();
            }
        });
    }
}
