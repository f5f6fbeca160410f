/*
 * Runs an onboarding carousel that moves a ViewPager forward on a timer, reports page views,
 * swipes and button taps to analytics, and sends the user to home or login. One Handler holds one
 * auto-slide Runnable at a time. scheduleAutoSlide cancels the pending one before posting a new
 * one, onPause cancels it, and selecting a page clears the handler and schedules again. The page
 * listener writes nextPage and the Runnable reads it. Every analytics call labels the page through
 * readCurrentPageName, and a login-state change from UserEventManager closes the screen.
 */
package br.com.galsalin.onboarding.v2

import analytics2.AnalyticsHelper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.format.ViewHelper
import app.onboarding.AnimRes
import app.onboarding.ColorRes
import app.onboarding.LayoutRes
import app.onboarding.OnboardingPrefs
import app.onboarding.ResourceIds
import app.routing.IntentNavigator
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserEventManager
import onboarding.BenefitType
import onboarding.OnboardingAdapter

class OnboardingV2Activity : BaseActivity(), UserEventManager.EventListener {
    override fun getScreenName(): String = "onboarding"
    private var pagerAdapter: OnboardingAdapter? = null
    private var handler: Handler? = null
    private var autoSlideRunnable: Runnable? = null
    /**
     * Auto-slide delay in milliseconds: ten seconds between a page becoming current and the timer
     * moving to nextPage.
     */
    private val autoSlideDelay = 10000L
    /**
     * This is the index the timer moves to next, and it starts at 1 because the pager opens on
     * page 0.
     */
    private var nextPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_onboarding_v2)
        // The flag is set as soon as the screen is created, so it is recorded even if the user
        // leaves straight away.
        OnboardingPrefs.setOnboardingShown(this, true)
        val colorOnboardingBg = ContextCompat.getColor(this, ColorRes.onboarding_bg)
        ViewHelper.instance.setStatusBarColor(this, colorOnboardingBg)
        // The handler exists only when the calling thread has a Looper. Otherwise it stays null
        // and every handler?. call, the auto-slide included, does nothing.
        Looper.myLooper()?.let { handler = Handler(it) }
        pagerAdapter = OnboardingAdapter(supportFragmentManager)
        findViewById<ViewPager>(ResourceIds.onboardingv2_view_page)?.adapter = pagerAdapter
        // This starts the first ten-second timer for page 0. onResume calls scheduleAutoSlide
        // again, which cancels this Runnable before posting, so only one stays queued.
        scheduleAutoSlide()

        findViewById<ViewPager>(ResourceIds.onboardingv2_view_page)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {
                // Swipe analytics fire only when the user starts dragging, not when the timer
                // moves the page, because setCurrentItem does not enter the dragging state.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // The label is read when the drag starts, so it names the page being left, and
                    // both arguments of swipeStep get that same label.
                    readCurrentPageName()?.let { page ->
                        AnalyticsHelper.instance.sendEvent(
                            AnalyticsHelper.instance.onboarding.swipeStep(
                                page,
                                page
                            ), this@OnboardingV2Activity
                        )
                    }
                    // Unlike the event above, this one is sent even when the label is null.
                    AnalyticsHelper.instance.trackEvent(
                        this@OnboardingV2Activity,
                        "swipe_through_onboarding",
                        readCurrentPageName()
                    )
                }
            }

            override fun onPageSelected(position: Int) {
                // This clears every pending message on the handler, not only the auto-slide
                // Runnable, so a manual swipe restarts the full ten-second wait.
                handler?.removeCallbacksAndMessages(null)
                // A selected position is below the adapter count, so this gives position + 1; e.g.
                // selecting page 1 sets nextPage to 2.
                nextPage = if (position < (pagerAdapter?.count ?: 0)) position + 1 else position
                val currentFragment = pagerAdapter?.currentFragment
                currentFragment?.stopAnimation()
                scheduleAutoSlide()

                readCurrentPageName()?.let { page ->
                    AnalyticsHelper.instance.sendEvent(
                        AnalyticsHelper.instance.onboarding.viewStep(
                            page,
                            page
                        ), this@OnboardingV2Activity
                    )
                }

                // The event name is 1-based, e.g. position 2 sends view_tela_3_onboarding.
                AnalyticsHelper.instance.trackEvent(
                    this@OnboardingV2Activity,
                    "view_tela_${position + 1}_onboarding",
                    readCurrentPageName()
                )
            }
        })

        val dotsIndicator = findViewById<WormDotsIndicator>(ResourceIds.onboarding_pages_dots)
        val viewpager = findViewById<ViewPager>(ResourceIds.onboardingv2_view_page)
        // The indicator is bound to the same pager that received the adapter above.
        dotsIndicator.setViewPager(viewpager)

        findViewById<AppCompatImageView>(ResourceIds.onboardingv2_close).setOnClickListener {
            readCurrentPageName()?.let { page ->
                AnalyticsHelper.instance.sendEvent(
                    AnalyticsHelper.instance.onboarding.clickClose(
                        page,
                        page
                    ), this
                )
            }
            AnalyticsHelper.instance.trackEvent(
                this,
                "close_onboarding",
                readCurrentPageName()
            )
            // Home opens after both analytics events, while the pager still reports the page being
            // closed.
            closeActivity()
        }

        findViewById<ButtonDS>(ResourceIds.onboardingv2_new_here_btn).setOnClickListener {
            readCurrentPageName()?.let { page ->
                AnalyticsHelper.instance.sendEvent(
                    AnalyticsHelper.instance.onboarding.clickCreateAccount(
                        page,
                        page
                    ), this
                )
            }

            // This event's label is a fixed button name, not the page label.
            AnalyticsHelper.instance.trackEvent(
                this,
                "account_click_button",
                "criar-cadastro"
            )
            openLogin()
        }

        findViewById<LinearLayoutCompat>(ResourceIds.onboardingv2_login_btn).setOnClickListener {
            readCurrentPageName()?.let { page ->
                AnalyticsHelper.instance.sendEvent(
                    AnalyticsHelper.instance.onboarding.clickAccessMyAccount(
                        page,
                        page
                    ), this
                )
            }
            AnalyticsHelper.instance.trackEvent(
                this,
                "account_click_button",
                "acessar-minha-conta"
            )
            // Both buttons open the same login route with this screen's name, and only their
            // analytics differ.
            openLogin()
        }
        // Page 0 is reported here because onPageSelected does not fire for the pager's initial
        // page.
        AnalyticsHelper.instance.trackEvent(
            this,
            "view_tela_1_onboarding",
            readCurrentPageName()
        )
    }

    override fun onPause() {
        super.onPause()
        UserEventManager.removeListener(this)
        // Only the auto-slide Runnable is cancelled here, and onResume posts it again with a fresh
        // full delay.
        autoSlideRunnable?.let { handler?.removeCallbacks(it) }
    }

    override fun onResume() {
        super.onResume()
        UserEventManager.addListener(this)
        scheduleAutoSlide()
    }

    private fun scheduleAutoSlide() {
        // Removing the old Runnable first keeps at most one auto-slide pending, even though
        // onCreate, onResume and onPageSelected all call this.
        autoSlideRunnable?.let { handler?.removeCallbacks(it) }
        // Each Runnable moves the pager one step and does not post itself again. The next timer
        // comes from onPageSelected, which setCurrentItem triggers.
        autoSlideRunnable = Runnable {
            findViewById<ViewPager>(ResourceIds.onboardingv2_view_page)
                .setCurrentItem(nextPage, true)
        }
        handler?.postDelayed(autoSlideRunnable!!, autoSlideDelay)
    }

    override fun onStateChanged(logged: Boolean) {
        // Any login or logout while the screen is live sends the user home. The isFinishing check
        // stops a later event from navigating again once finish has been called.
        if (!isFinishing) closeActivity()
    }

    private fun closeActivity() {
        IntentNavigator.openHome(this)
        overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
        finish()
    }

    private fun openLogin() {
        IntentNavigator.openLogin(this, null, getScreenName())
    }

    private fun readCurrentPageName(): String? {
        // The label comes from passing the pager's current index to BenefitType.fromCode. Any
        // exception returns null, which skips the sendEvent calls wrapped in let.
        return try {
            findViewById<ViewPager>(ResourceIds.onboardingv2_view_page)
                ?.let { pager ->
                    BenefitType.fromCode(pager.currentItem).label
                }
        } catch (_: Exception) {
            null
        }
    }
}
