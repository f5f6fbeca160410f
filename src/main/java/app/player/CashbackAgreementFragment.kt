/*
 * Hosts the cashback agreement screen: a two-page ViewPager with dot indicators and a continue
 * button, driven by AgreementPresenterImpl through the MediaControls methods. onStart sets the
 * empty button style, gives the pager a new adapter and reports page 0 to the presenter. Each
 * swipe is logged and then forwarded to the presenter, which restyles the button. A continue click
 * is logged and passed to the presenter, which calls back seekTo, start or stop. start chooses
 * between a fingerprint prompt and e-mail login validation, and stop opens the redeem form and
 * closes the host activity.
 */
package app.player

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.format.ViewHelper
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.redeem.form.RedeemFormActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil

class CashbackAgreementFragment : BaseLoadingFragment(), MediaControls {

    /**
     * The presenter is created together with the fragment, so its current page lives as long as
     * this instance.
     */
    private var presenter: SelectionListener = AgreementPresenterImpl(this)

    private var screenName: String? = ""

    /**
     * The click is logged before the presenter is asked, so every press is tracked, whether it
     * advances a page or leaves the pager.
     */
    private fun trackContinueClick(view: View) {
        val analytics = analytics2.AnalyticsHelper.instance
        analytics.trackEvent(
            context,
            context?.getString(app.resources8.StringIds.ga_category_welcome_redeem),
            context?.getString(app.resources8.StringIds.ga_event_action_click_continue_form)
        )
        presenter.onStart()
    }

    /**
     * Does nothing without an activity. When the remote flag is off, or strong biometrics are
     * unavailable, it opens login validation directly. Otherwise it shows a prompt limited to
     * BIOMETRIC_STRONG, and BiometricAuthCallback handles the outcome.
     */
    override fun start() {
        activity?.run {
            val biometricManager = BiometricManager.from(this)
            val isBiometricFlagEnabled =
                RemoteConfig.getInstance().getBoolean("ENABLE_FINGERPRINT_CASHBACK")


            if (isBiometricFlagEnabled) {
                when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                    BiometricManager.BIOMETRIC_SUCCESS -> {

                        // The callbacks run on the main executor, so BiometricAuthCallback can
                        // start activities and call stop() directly.
                        val biometricPrompt = BiometricPrompt(this@CashbackAgreementFragment,
                            ContextCompat.getMainExecutor(this), BiometricAuthCallback(this,
                                this@CashbackAgreementFragment)).apply {

                            // The negative button text is required because DEVICE_CREDENTIAL is
                            // not among the allowed authenticators; without it build() throws.
                            authenticate(
                                BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Identifique-se com a sua digital")
                                    .setDescription("Para resgatar o seu cashback é necessário validar sua identidade")
                                    .setNegativeButtonText("Validar por email")
                                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                                    .build()
                            )
                        }
                    }
                    else -> {
                        // Any status other than success, such as no hardware or nothing enrolled,
                        // falls back to login validation. With no stored e-mail, nothing opens.
                        UserUtil.email?.let {
                            IntentNavigator.openLoginValidation(this, it)
                        }
                    }
                }
            }
            else {
                UserUtil.email?.let {
                    IntentNavigator.openLoginValidation(this, it)
                }
            }
        }
    }

    /**
     * The context check only skips the work when the fragment is detached. The redeem form starts
     * with no extras, and this activity is finished so it does not stay behind the form.
     */
    override fun stop() {
        context?.let {
            RedeemFormActivity.start(activity, null)
            activity?.finish()
        }
    }

    /**
     * Empty style: no background, the secondary text colour and the empty label; the presenter
     * applies it on every page except the last.
     */
    override fun pause() {
        context?.let {
            (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_redeem_continue) as ButtonDS).background = null
            (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_redeem_continue) as ButtonDS).setTextColor(
                ContextCompat.getColor(
                    it,
                    app.resources8.ColorIds.wallet_text_color_1
                )
            )
            (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_redeem_continue) as ButtonDS).text =
                it.getString(app.resources8.StringIds.wallet_redeem_empty_button_text)
        }
    }

    /**
     * Filled style with the ripple background; the presenter applies it only on the last page.
     */
    override fun release() {
        context?.let {
            (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_redeem_continue) as ButtonDS).setBackground(
                ViewHelper.instance.getDrawableOrNull(
                    it,
                    app.resources8.DrawableIds.ripple_rectangle_w_corners_flavor
                )
            )
            (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_redeem_continue) as ButtonDS).setTextColor(
                ContextCompat.getColor(
                    it,
                    app.resources8.ColorIds.neutral_high
                )
            )
            (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_redeem_continue) as ButtonDS).setText(
                it.getString(
                    app.resources8.StringIds.wallet_redeem_filled_button_text
                )
            )
        }
    }

    /**
     * Returns early when the fragment is not added, so the base class hides the loading state only
     * while the fragment is attached.
     */
    override fun hideLoading() {
        if (!isAdded) return
        super.hideLoading()
    }

    override fun setContentView(): Int {
        return app.resources8.LayoutIds.cashback_redeem_agreement
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 3022 continues to the redeem form
        when (resultCode) {
            3022 -> {
                stop()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onStop()
    }

    /**
     * pause() first forces the empty style, and presenter.onProgress(0) below confirms it, because
     * page 0 is not the last page.
     */
    override fun onStart() {
        super.onStart()
        pause()

        // The screen name is only read from a BaseActivity host; with any other host it keeps its
        // previous value, which starts out empty.
        if (activity is BaseActivity) {
            screenName = (activity as BaseActivity).getScreenName()
        }

        activity?.let { activity ->
            activity.supportFragmentManager?.let { supportFragmentManager ->
                val pagerAdapter = AgreementPagerAdapter(
                    this.childFragmentManager, screenName
                )

                (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_agreement_pages) as ViewPager?)?.adapter = pagerAdapter
                presenter.onProgress(0)

                (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_agreement_pages_dots) as LinearLayout).removeAllViews()
                // Logs a swipe event in a category built from the screen name, then updates the
                // presenter, so the button style and the next click both match the visible page.
                val pageSelectedListener = object : ViewHelper.PageSelectedListener {
                    override fun onPageSelected(position: Int) {

                        analytics2.AnalyticsHelper.instance.trackEventWithValue(
                            this@CashbackAgreementFragment.activity, this@CashbackAgreementFragment.activity?.getString(
                                app.resources8.StringIds.ga_zoom_base_category,
                                screenName
                            ),
                            this@CashbackAgreementFragment.activity?.getString(app.resources8.StringIds.ga_zoom_overview_content_swipe_action),
                            this@CashbackAgreementFragment.activity?.getString(app.resources8.StringIds.ga_zoom_overview_content_swipe_action),
                            null
                        )

                        presenter.onProgress(position)
                    }
                }
                ViewHelper.instance.setupDotsWithOptions(
                    activity,
                    requireView().findViewById(app.resources8.ResourceIds.wallet_agreement_pages_dots),
                    requireView().findViewById(app.resources8.ResourceIds.wallet_agreement_pages),
                    pagerAdapter,
                    pageSelectedListener,
                    app.resources8.DrawableIds.wallet_dot,
                    8,
                    8,
                    15
                )
            }
        }
    }

    /**
     * The click listener is set once per created view, while onStart may run many times.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?, internetConnection: Boolean) {
        (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_redeem_continue) as ButtonDS).setOnClickListener { trackContinueClick(it) }
    }

    /**
     * Scrolls with animation; the presenter only calls it with currentPage + 1, so it moves
     * forward exactly one page.
     */
    override fun seekTo(position: Int) {
        (requireView().findViewById<View>(app.resources8.ResourceIds.wallet_agreement_pages) as ViewPager).setCurrentItem(position, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onErrorClickRetryLoading() {}

    override fun enableSwipeRefresh(): Boolean = false

    override fun onSwipeRefresh() {}
}
