/*
 * Home-screen banner for the cashback wallet that shows login state, an active or inactive label
 * and an account balance, acting as the BalanceView for a BalanceBannerPresenter. Construction
 * inflates the layout, asks the presenter to show, registers with HomeItemRegistry and runs
 * refresh, then chooses its own visibility. The overridden view methods either switch child views
 * between the logged-in and logged-out states or send analytics events. Visibility depends on the
 * companion's accountClosed flag, which all instances share, together with login state and the
 * cashback V2 switch. A tap calls presenter.reset, and onReset opens the wallet with a slide
 * transition.
 */
package com.galsalin.zoomatoms.cashback.banner

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.access.PaymentBrand
import app.access.RefreshListener
import app.config2.BannerStringIds
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources3.AnimationRes
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import app.resources9.StringRes
import resources.ViewIds
import app.routing.IntentNavigator
import app.theme.HomeItemRegistry
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.atoms.icons.login.LoginIcon
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil
import wallet.BalanceView
import wallet.ToggleCallbacks

/**
 * Self-managed cashback banner view.
 *
 * Use [setAccountClosed] to indicate that the cashback account has been closed.
 */
class CashbackBannerView(context: Context, attrs: AttributeSet?) : CustomView(context, attrs),
    BalanceView, HomeItemRegistry.HomeItem {

    /**
     * Property initializers run before init in declaration order, so the presenter exists when
     * setupViews calls it.
     */
    private var presenter: ToggleCallbacks = wallet.BalanceBannerPresenter(this)

    init {
        setupViews()
    }

    private fun setupViews() {
        val viewContainer = View.inflate(context, CreditLayoutResources.cashback_banner, null)
        addView(viewContainer)

        val login: LoginIcon = findViewById(ViewIds.cashback_banner_login)
        // Gives the login icon this view's source screen, so both report the same screen.
        login.setSourceScreen(getSourceScreen())
        login.setStyle(PaymentBrand.WALLET)

        // The visibility block below runs last, so whatever visibility the earlier calls set on
        // this view is overridden by it.
        presenter.show()
        HomeItemRegistry.register(this)
        refresh()
        setOnClickListener {
            presenter.reset()
        }
        // If account has been closed and user is logged in do not display the banner.
        if (accountClosed && UserUtil.isLoggedIn) {
            makeGone()
        } else if (CashbackConfigStorage.isCashbackV2Enabled()) {
            showView()
        } else {
            makeGone()
        }
    }

    /**
     * Applies the same rule as setupViews, then asks the presenter to show again.
     */
    fun refreshVisibility() {
        if (accountClosed && UserUtil.isLoggedIn) {
            makeGone()
        } else if (CashbackConfigStorage.isCashbackV2Enabled()) {
            showView()
        } else {
            makeGone()
        }
        presenter.show()
    }

    /**
     * Home-category view event, with the action prefixed "view_" and the not-logged label. finish
     * sends the same event with the logged label.
     */
    override fun showEmpty() {
        AnalyticsHelper.trackEventWithLabel(
            context, context?.getString(BannerStringIds.ga_category_home),
            "view_" + context.getString(StringRes.ga_event_cashback_stripe_view_stripe),
            context.getString(StringRes.ga_labels_not_logged)
        )
    }

    override fun showError() {
        val login = findViewById<LoginIcon>(ViewIds.cashback_banner_login)
        login.setStyle(PaymentBrand.WALLET)
    }

    /**
     * Click event under the source screen with the logged label. hideNotice sends the same event
     * with the not-logged label.
     */
    override fun hideBanner() {
        AnalyticsHelper.trackEventWithLabel(
            context, getSourceScreen(),
            context.getString(StringRes.ga_event_action_click_cashback_stripe),
            context.getString(StringRes.ga_labels_logged)
        )
    }

    /**
     * Active state: the cashback icon, the close button and the balance container are shown, while
     * the not-logged image and the login icon are hidden.
     */
    override fun hideEmpty() {
        findViewById<ImageView>(ViewIds.cashback_banner_icon).showView()
        findViewById<ImageView>(ViewIds.cashback_banner_not_logged).makeGone()
        findViewById<TextView>(ViewIds.cashback_banner_state).text =
            context.getString(StringRes.cashback_active)
        val login = findViewById<LoginIcon>(ViewIds.cashback_banner_login)
        login.visibility = View.GONE
        val accountClose = findViewById<ImageView>(ViewIds.cashback_banner_account_close)
        accountClose.visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.cashback_banner_account_balance_container).visibility =
            View.VISIBLE

        accountClose.setOnClickListener {
            // Sets the shared flag, so later refreshVisibility calls and new instances hide the
            // banner while the user is logged in.
            accountClosed = true
            // Height animates from measuredHeight to its negative over 1000 ms, e.g. 120 down to
            // -120. makeGone is posted to run halfway through, at 500 ms.
            val anim: ValueAnimator = ValueAnimator.ofInt(measuredHeight, -measuredHeight)
            anim.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                // Reads this view's params on each frame and reassigns them so the new height gets
                // laid out.
                val layoutParams: ViewGroup.LayoutParams = layoutParams
                layoutParams.height = value
                setLayoutParams(layoutParams)
            }

            handler.postDelayed({ makeGone() }, 500)
            anim.duration = 1000
            anim.start()
        }
    }

    /**
     * Inactive state, the reverse of hideEmpty: the not-logged image and login icon are shown,
     * while the close button and balance are hidden.
     */
    override fun showNotice() {
        findViewById<ImageView>(ViewIds.cashback_banner_icon).makeGone()
        findViewById<ImageView>(ViewIds.cashback_banner_not_logged).showView()
        findViewById<TextView>(ViewIds.cashback_banner_state).text =
            context.getString(StringRes.cashback_inactive)
        val login = findViewById<LoginIcon>(ViewIds.cashback_banner_login)
        login.visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.cashback_banner_account_close).visibility = View.GONE
        findViewById<RelativeLayout>(ViewIds.cashback_banner_account_balance_container).visibility =
            View.GONE
    }

    override fun hideNotice() {
        AnalyticsHelper.trackEventWithLabel(
            context, getSourceScreen(),
            context.getString(StringRes.ga_event_action_click_cashback_stripe),
            context.getString(StringRes.ga_labels_not_logged)
        )
    }

    /**
     * Null hides the balance. Zero or less gets the plain background and anything above zero gets
     * the active one, e.g. 0f is plain and 0.01f is active. The value is then shown as
     * default-formatted currency.
     */
    override fun setBalance(balance: Float?) {
        if (balance == null) {
            findViewById<RelativeLayout>(ViewIds.cashback_banner_account_balance_container).visibility =
                View.GONE
        } else {
            if (balance <= 0.0f) {
                findViewById<RelativeLayout>(ViewIds.cashback_banner_account_balance_container).background =
                    ContextCompat.getDrawable(
                        context,
                        DrawableIds.shape_cashback_account_balance_bg
                    )
            } else {
                findViewById<RelativeLayout>(ViewIds.cashback_banner_account_balance_container).background =
                    ContextCompat.getDrawable(
                        context,
                        DrawableIds.shape_cashback_account_balance_bg_active
                    )
            }
            findViewById<RelativeLayout>(ViewIds.cashback_banner_account_balance_container).visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.cashback_banner_account_balance_value).text =
                FormatUtils.formatCurrencyDefault(balance, null)
        }
    }

    /**
     * Busy shows the container and spinner and clears the text. Not busy hides only the spinner
     * and leaves the container and text to setBalance.
     */
    override fun setBusy(busy: Boolean) {
        if (busy) {
            findViewById<RelativeLayout>(ViewIds.cashback_banner_account_balance_container).visibility =
                View.VISIBLE
            findViewById<ProgressBar>(ViewIds.cashback_banner_account_balance_progress).visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.cashback_banner_account_balance_value).text = ""
        } else {
            findViewById<ProgressBar>(ViewIds.cashback_banner_account_balance_progress).visibility =
                View.GONE
        }
    }

    override fun dismiss() {
    }

    override fun finish() {
        AnalyticsHelper.trackEventWithLabel(
            context, context?.getString(BannerStringIds.ga_category_home),
            "view_" + context.getString(StringRes.ga_event_cashback_stripe_view_stripe),
            context.getString(StringRes.ga_labels_logged)
        )
    }

    /**
     * When at least half the banner is on screen, e.g. 60 percent, the presenter is hidden.
     * Otherwise it is enabled.
     */
    override fun refresh() {
        if (ViewHelper.getVisiblePercent(this) >= 50) {
            presenter.hide()
        } else {
            presenter.setEnabled(true)
        }
    }

    override fun onReset() {
        // Opens the wallet with a null second argument. The slide transition applies only when the
        // context is an Activity.
        IntentNavigator.openWallet(context, null)
        (context as? Activity)?.overridePendingTransition(
            AnimationRes.slide_in_right,
            AnimationRes.slide_out_left
        )
    }

    companion object {
        /**
         * A plain in-memory flag shared by every instance. It starts false and does not survive a
         * process restart.
         */
        private var accountClosed = false

        /**
         * Only stores the flag. It takes effect on the next setupViews or refreshVisibility.
         */
        fun setAccountClosed(closed: Boolean) {
            accountClosed = closed
        }
    }
}
