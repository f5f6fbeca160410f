/*
 * Shows the wallet cashback balance card and switches its sections between loading, error,
 * logged-out, progress and redeemable states. A WalletBalancePresenter is built with this view and
 * drives it through the CashbackView overrides, while the click listeners set up in init send
 * analytics events and then open dialogs, deep links or redeem screens. Balances are split into a
 * whole part and a cents part for two text views. The redeem flow reads the presenter's balance to
 * build the cashout request, and the retry button calls back into the presenter through
 * reloadBalance.
 */
package com.galsalin.wallet.hero

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.access.PaymentBrand
import app.format.AppUtils
import app.format.FeatureFlags
import app.format.FormatUtils
import app.resources8.DrawableIds
import app.resources8.LayoutIds
import app.resources8.StringIds
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.setSourceScreen
import app.ui.showView
import app.wallet.CashbackView
import app.wallet.WalletAutomaticRedeemDialog
import app.wallet.WalletBalancePresenter
import app.wallet.WalletDisabledDialog
import app.wallet.WalletKnowDialog
import app.wallet2.WalletTabEvents
import analytics2.AnalyticsHelper
import com.galsalin.base.utils.view.CustomView
import com.galsalin.wallet.cashoutkeys.activity.CashoutKeysActivity
import com.galsalin.wallet.redeem.agreement.RedeemAgreementActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.UserUtil
import kotlinx.android.synthetic.main.wallet_hero.view.*

class WalletHero(context: Context, attrs: AttributeSet?) : CustomView(context, attrs), CashbackView {

    // Receives this view as its CashbackView, so the overrides below are the callbacks it can
    // drive; redeem also reads its balance.
    val presenter = WalletBalancePresenter(this)

    init {
        // Inflates the layout and adds it as a child, so the synthetic view references used
        // throughout resolve inside it.
        addView(View.inflate(context, LayoutIds.wallet_hero, null))
        // Invisible rather than gone, so the card keeps its space until a state method shows it.
        wallet_hero_container.makeInvisible()
        wallet_hero_container.setOnClickListener {
            // Drops every pending message and runnable posted to this view's handler.
            handler.removeCallbacksAndMessages(null)

        }
        wallet_redeem_cta.setOnClickListener {
            val enableAutocashout = RemoteConfig.getInstance()
                .getBoolean("ENABLE_PAN_AUTOCASHOUT")
            // The label is "has account" only when the remote flag is on and the stored bank info
            // reports bank accounts; a missing bank info counts as no account.
            val eventLabel = if (enableAutocashout && UserUtil.getBankInfo()?.hasBankAccounts == true) {
                AnalyticsHelper.instance.summaryBalanceCompanion.hasAccount
            } else {
                AnalyticsHelper.instance.summaryBalanceCompanion.notHasAccount
            }

            AnalyticsHelper.instance.apply {
                sendEvent(wallet.clickRedeem(eventLabel), context)
                trackEventWithValue(
                    context,
                    context.getString(StringIds.ga_category_wallet_account),
                    context.getString(StringIds.ga_event_action_wallet_resume_click_button),
                    context.getString(StringIds.ga_labels_redeem_balance),
                    0L
                )
            }
            // Runs after both analytics calls, so the click is tracked whichever screen redeem
            // opens.
            redeem()
        }

        wallet_know_btn.setOnClickListener {
            (context as? FragmentActivity)?.let { activity ->
                val enableAutocashout = RemoteConfig.getInstance()
                    .getBoolean("ENABLE_PAN_AUTOCASHOUT")
                // Same label rule as the redeem button.
                val eventLabel = if (enableAutocashout && UserUtil.getBankInfo()?.hasBankAccounts == true) {
                    AnalyticsHelper.instance.summaryBalanceCompanion.hasAccount
                } else {
                    AnalyticsHelper.instance.summaryBalanceCompanion.notHasAccount
                }

                AnalyticsHelper.instance.apply {
                    sendEvent(wallet.knowMore(eventLabel), context)
                    trackEventWithValue(
                        context,
                        context.getString(StringIds.ga_category_wallet_account),
                        context.getString(StringIds.ga_event_action_wallet_resume_click_button),
                        context.getString(StringIds.ga_labels_understand),
                        0L
                    )
                }

                val enableAutoCashout = RemoteConfig.getInstance()
                    .getBoolean("ENABLE_PAN_AUTOCASHOUT")

                // Chooses between the automatic redeem dialog and the plain info dialog using the
                // same flag and bank info test as the analytics label.
                if (enableAutoCashout && UserUtil.getBankInfo()?.hasBankAccounts == true) {
                    WalletAutomaticRedeemDialog.create(activity).showRedeemDialog()
                } else {
                    WalletKnowDialog.create(activity).showDialog()
                }
            }
        }

        automatic_banner.setOnClickListener {
            AnalyticsHelper.instance.apply {
                // The presenter's balance event serves both as the event argument and, through its
                // raw value, as the tracked label.
                sendEvent(wallet.automaticCashout(presenter.resolveBalanceEvent()), context)
                trackEventWithValue(
                    context,
                    context.getString(StringIds.ga_category_wallet_account),
                    context.getString(StringIds.ga_event_action_wallet_resume_banner_autocashout_open_account),
                    presenter.resolveBalanceEvent().pyRawValue.toString(),
                    0L
                )
            }
            // The only difference between the two deep links is the campaign parameter, chosen by
            // the brand flag.
            val url = if (FeatureFlags.isAlternateBrand()) "https://partner-bank.example/?adj_t=TRACKER_TOKEN&adj_campaign=ccdig_app_brand_b&adj_label=Parcerias_Aquisicao&ext=true"
                else "https://partner-bank.example/?adj_t=TRACKER_TOKEN&adj_campaign=ccdig_app_brand_a&adj_label=Parcerias_Aquisicao&ext=true"
            DeeplinkUtils.openDeeplink(context, url)
        }

        this.setupExpireClick()
    }

    override fun showRedeemEnabledBanner() {
        automatic_banner.showView()
        // The string resource is parsed as HTML, so it can carry formatting.
        banner_msg.text = AppUtils.fromHtml(context.getString(StringIds.cashout_banner_enabled_redeem))
    }

    override fun showRedeemDisabledBanner(minValue: Float) {
        automatic_banner.showView()
        // The minimum value is formatted as currency and inserted into the disabled banner text.
        banner_msg.text = AppUtils.fromHtml(
            context.getString(
                StringIds.cashout_banner_disabled_redeem,
                FormatUtils.instance.formatCurrencyDefault(minValue, null)
            )
        )
    }

    // Stops the loading shimmers and shows the progress bar again.
    override fun reset() {
        wallet_hero_progress_loading_content.makeGone()
        wallet_hero_available_amount.wallet_hero_loading_price_content.stopShimmer()
        wallet_hero_available_amount.wallet_hero_loading_price_content.makeGone()
        wallet_hero_progress.showView()
    }

    // Makes the card visible and shows only the bonus field of the DTO as the available amount.
    override fun showBalance(balanceDTO: AccountBalanceDTO) {
        wallet_hero_container.showView()
        wallet_hero_balance_content.showView()
        this.showAmount(wallet_hero_available_amount, balanceDTO.bonus.toFloat())
    }

    // Shows the balance section with shimmer placeholders in place of both the progress bar and
    // the amount, and hides the error and login sections.
    override fun setStateLoading() {
        AnalyticsHelper.instance.wallet.loadingView()
        wallet_hero_container.showView()
        wallet_hero_balance_content.showView()
        wallet_hero_error_content.makeGone()
        wallet_hero_login_content.makeGone()
        wallet_hero_progress.makeGone()
        wallet_hero_progress_loading_content.showView()
        wallet_hero_progress_loading_content.startShimmer()
        wallet_hero_available_amount.showPriceLoading()
    }

    // Extension on the amount container: the synthetic lookups inside resolve against the receiver
    // view, not the whole card.
    private fun View.showPriceLoading() {
        wallet_hero_available_amount_price.makeGone()
        wallet_hero_available_amount_cents.makeGone()
        wallet_hero_available_amount_currency.makeGone()
        wallet_hero_hide_price.makeGone()
        wallet_hero_loading_price_content.showView()
        wallet_hero_loading_price_content.startShimmer()
    }

    override fun setStateError() {
        this.apply {
            // This return exits setStateError itself, not just the apply block, so a detached view
            // changes nothing and gets no retry listener.
            if (!isAttachedToWindow) return
            wallet_hero_login_content.makeGone()
            wallet_hero_balance_content.makeGone()
            wallet_hero_error_content.showView()
            wallet_hero_container.showView()
        }
        // The listener is set again on each error state; it replaces any earlier one.
        this.wallet_hero_retry.setOnClickListener {
            onRetryClick(it)
        }
    }

    override fun setStateNotLogged() {
        AnalyticsHelper.instance.wallet.notLoggedView()
        wallet_hero_balance_content.makeGone()
        wallet_hero_container.showView()
        wallet_hero_login_content.showView()
        // Forwards this card's source screen to the login view so it can report where the login
        // started.
        wallet_hero_login.setStyle(PaymentBrand.WALLET_HERO)
        wallet_hero_login.setSourceScreen(this.getSourceScreen())
    }

    override fun setStateAvailable() {
        AnalyticsHelper.instance.wallet.redeemView()
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            getSourceScreen(),
            "wallet_resume_view",
            "saldo_para_resgate_view"
        )
        // The full progress image and the redeem button replace the partial progress bar and the
        // info button.
        wallet_hero_progress_full.showView()
        wallet_hero_progress.makeGone()
        wallet_redeem_cta.showView()
        wallet_know_btn.makeGone()
        wallet_hero_title.text = context.getString(StringIds.wallet_hero_redeem)
    }

    override fun setStateDisabled() {
        AnalyticsHelper.instance.wallet.errorView()
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            getSourceScreen(),
            "wallet_resume_view",
            "erro_para_resgate_view"
        )
        AnalyticsHelper.instance.wallet.errorView()
        // Hides both active buttons and shows a disabled button whose click opens the disabled
        // dialog.
        wallet_redeem_cta.makeGone()
        wallet_know_btn.makeGone()
        wallet_hero_title.text = context.getString(StringIds.wallet_hero_disable_text)
        wallet_redeem_disabled_cta.showView()
        wallet_redeem_disabled_cta.setOnClickListener {
            onDisabledRedeemClick(it)
        }
    }

    // The progress is read against the max set by setMinValue; the float is truncated, so 7.9
    // becomes 7 and with a minimum of 20.0 the bar shows 7 of 20.
    override fun setProgress(p: Float) {
        wallet_hero_balance_content.showView()
        wallet_hero_progress.showView()
        wallet_hero_progress_loading_content.makeGone()
        wallet_hero_progress.progress = p.toInt()
    }

    // The minimum is both the progress bar's max (truncated to an int) and the amount shown in the
    // title.
    override fun setMinValue(minValue: Float) {
        wallet_hero_title.showView()
        wallet_hero_progress.max = minValue.toInt()
        wallet_hero_title.text = context.getString(
            StringIds.wallet_hero_title,
            FormatUtils.instance.formatCurrencyDefault(minValue, null)
        )
    }

    override fun showPanRedeem() {
        AnalyticsHelper.instance.wallet.redeemView()
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            getSourceScreen(),
            "wallet_resume_view",
            "saldo_para_resgate_view"
        )
        wallet_hero_progress_full.showView()
        // The PAN redeem state swaps both images for their pan variants and shows the redeem button in
        // place of the progress bar.
        wallet_hero_progress_full.setImageDrawable(context.resources.getDrawable(DrawableIds.wallet_progress_full_pan_img))
        wallet_hero_face_icon.setImageDrawable(context.resources.getDrawable(DrawableIds.wallet_hero_img_pan_loading))
        wallet_hero_progress.makeGone()
        wallet_redeem_cta.showView()
        wallet_know_btn.makeGone()
        wallet_hero_title.text = context.getString(StringIds.wallet_hero_redeem_pan)
    }

    // Changes only the title and face image; it does not touch visibility or buttons.
    override fun showPanHero() {
        wallet_hero_title.text = context.getString(StringIds.wallet_hero_pan)
        wallet_hero_face_icon.setImageDrawable(context.resources.getDrawable(DrawableIds.wallet_hero_img_pan_loading))
    }

    override fun hideAutomaticBanner() {
        automatic_banner.makeGone()
    }

    // Without a payment account the user goes to the agreement screen first; with one, a cashout
    // request is built and passed to the cashout keys screen.
    private fun redeem() {
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            context.getString(StringIds.ga_category_wallet),
            context.getString(StringIds.ga_event_action_click_wallet_redeem),
            context.getString(StringIds.ga_labels_available)
        )

        if (!CashbackConfigStorage.hasPaymentAccount) {
            RedeemAgreementActivity.start(context as? FragmentActivity, null)
        } else {
            // Only the name and email come from the stored user; the other account fields stay
            // null.
            val accountData = CashoutRequest.AccountData(
                null,
                UserUtil.getName(),
                null,
                UserUtil.email,
                null
            )
            CashoutKeysActivity.start(
                context as? FragmentActivity,
                CashoutRequest().apply {
                    // The amount is the presenter's current balance when the button is clicked.
                    amount = presenter.balance
                    this.accountData = accountData
                }
            )
        }
    }

    override fun showExpire() {
        // showExpire and hideExpire only toggle the expire section; they do not reload the balance.
        constraint_expire.showView()
    }

    // Counterpart of showExpire.
    override fun hideExpire() {
        constraint_expire.makeGone()
    }

    // The view argument is unused; the dialog is shown only when the context is a
    // FragmentActivity.
    private fun onDisabledRedeemClick(@Suppress("UNUSED_PARAMETER") view: View) {
        (context as? FragmentActivity)?.let {
            WalletDisabledDialog.create(it).showDisabledDialog()
        }
    }

    // Tracks the retry click before asking the presenter for a fresh balance.
    private fun onRetryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        AnalyticsHelper.instance.apply {
            wallet.clickTryAgain()
            trackEventWithLabel(
                context,
                this@WalletHero.getSourceScreen(),
                "wallet_resume_click_button",
                "saldo_carregar_novamente"
            )
        }
        reloadBalance()
    }

    // Swaps the shimmer placeholder for the price, cents and currency views inside parent, then
    // fills the first two from the amount.
    private fun showAmount(parent: View, amount: Float) {
        with(parent) {
            wallet_hero_available_amount_price.showView()
            wallet_hero_available_amount_cents.showView()
            wallet_hero_available_amount_currency.showView()
            wallet_hero_loading_price_content.stopShimmer()
            wallet_hero_loading_price_content.makeGone()
            wallet_hero_hide_price.makeGone()
            this@WalletHero.wallet_hero_container.showView()

            // The formatted value uses '.' or ',' as decimal separator depending on the locale
            val splitedValue = String.format("%.2f", amount).split(".")
            val splitedValueComma = String.format("%.2f", amount).split(",")

            // Example: 12.5 gives "12.50" with a dot, so the price shows "12," and the cents "50";
            // in a comma locale "12,50" fails this test and is handled by the next branch with the
            // same result.
            if (splitedValue.size >= 2) {
                wallet_hero_available_amount_price.text = splitedValue[0] + ","
                wallet_hero_available_amount_cents.text = splitedValue[1]
            } else if (splitedValueComma.size >= 2) {
                wallet_hero_available_amount_price.text = splitedValueComma[0] + ","
                wallet_hero_available_amount_cents.text = splitedValueComma[1]
            } else {
                // Reached only when the text has neither separator; the whole text goes in the
                // price view and the cents view shows ",00".
                wallet_hero_available_amount_price.text = splitedValue[0]
                wallet_hero_available_amount_cents.text = ",00"
            }
        }
    }

    // Called once from init, so the expire section's listener is set before any state method runs.
    private fun setupExpireClick() {
        constraint_expire.setOnClickListener {
            this.onExpireClick(it)
        }
    }

    private fun onExpireClick(it: View?) {

        // Switches the wallet tabs to the balance tab with the completed activity status; the
        // clicked view is ignored.
        WalletTabEvents.notifyTabChanged(WalletTabEvents.balanceTab, AccountActivityStatus.COMPLETED)
    }

    // Public entry point, also used by the retry button, that hands the reload to the presenter.
    fun reloadBalance() {
        presenter.refresh()
    }

}
