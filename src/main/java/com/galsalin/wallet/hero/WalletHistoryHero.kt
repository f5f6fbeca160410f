/*
 * A compound view for the wallet history header card, which also serves as the CashbackView that
 * its own WalletBalancePresenter drives. The card starts invisible, and the presenter's state
 * calls decide what it shows. Not logged shows the empty face and the login section. Loading shows
 * the empty face and hides the other sections. Error shows the error section. Available swaps in
 * the full face icon. The redeem button logs a click and then opens one of two screens. With a
 * stored payment account it opens the cashout keys screen with the presenter's balance; otherwise
 * it opens the redeem agreement screen.
 */
package com.galsalin.wallet.hero

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import app.access.PaymentBrand
import app.resources8.DrawableIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.setSourceScreen
import app.ui.showView
import app.wallet.CashbackView
import app.wallet.WalletBalancePresenter
import analytics2.AnalyticsHelper
import com.galsalin.base.utils.view.CustomView
import com.galsalin.wallet.cashoutkeys.activity.CashoutKeysActivity
import com.galsalin.wallet.redeem.agreement.RedeemAgreementActivity
import com.galsalin.zoomatoms.atoms.icons.login.LoginIcon
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil

class WalletHistoryHero(context: Context, attrs: AttributeSet?) : CustomView(context, attrs),
    CashbackView {

    /**
     * Built with this view as its target, so the state methods below are its callbacks; its
     * balance is read again on each redeem click.
     */
    val presenter = WalletBalancePresenter(this)

    init {
        addView(View.inflate(context, LayoutIds.wallet_hero, null))

        // The card stays hidden until the not-logged, loading or error state shows the container.
        makeInvisible(findViewById<LinearLayoutCompat>(ResourceIds.wallet_hero_container))
        findViewById<LinearLayoutCompat>(ResourceIds.wallet_hero_container).setOnClickListener {
            // The click is consumed here so it does not reach the views behind the card.
        }

        findViewById<AppCompatButton>(ResourceIds.wallet_redeem_cta).setOnClickListener {
            startRedeem()
        }
    }

    override fun setStateNotLogged() {
        showView(findViewById<LinearLayoutCompat>(ResourceIds.wallet_hero_container))
        // The face icon is shown and set to the empty drawable, the same as in loading.
        showView(findViewById<ImageView>(ResourceIds.wallet_hero_face_icon))
        findViewById<ImageView>(ResourceIds.wallet_hero_face_icon).setImageResource(DrawableIds.ic_wallet_face_empty)
        makeGone(findViewById<AppCompatTextView>(ResourceIds.wallet_hero_title))
        makeGone(findViewById<LinearLayout>(ResourceIds.wallet_hero_error_content))
        showView(findViewById<LinearLayout>(ResourceIds.wallet_hero_login_content))
        // The login icon gets the wallet style and the source screen that was set on this view.
        findViewById<LoginIcon>(ResourceIds.wallet_hero_login).setStyle(PaymentBrand.WALLET)

        findViewById<LoginIcon>(ResourceIds.wallet_hero_login).setSourceScreen(
            this.getSourceScreen()
        )
    }

    override fun showRedeemEnabledBanner() {
        //empty
    }

    override fun showBalance(balanceDTO: AccountBalanceDTO) {
        //empty
    }

    override fun showPanRedeem() {
        //empty
    }

    override fun setStateDisabled() {
        //empty
    }

    override fun setStateError() {
        // This state can arrive after the view has left the window, and then nothing changes. The
        // container and the error section are shown; the login section is hidden.
        if (!isAttachedToWindow) return
        showView(findViewById<LinearLayoutCompat>(ResourceIds.wallet_hero_container))
        makeGone(findViewById<LinearLayout>(ResourceIds.wallet_hero_login_content))
        showView(findViewById<LinearLayout>(ResourceIds.wallet_hero_error_content))
    }

    override fun setStateLoading() {
        // The loading state reveals the container and hides the title, error and login sections,
        // so only the empty face remains.
        showView(findViewById<LinearLayoutCompat>(ResourceIds.wallet_hero_container))
        makeGone(findViewById<LinearLayout>(ResourceIds.wallet_hero_error_content))
        makeGone(findViewById<LinearLayout>(ResourceIds.wallet_hero_login_content))
        makeGone(findViewById<AppCompatTextView>(ResourceIds.wallet_hero_title))
        showView(findViewById<ImageView>(ResourceIds.wallet_hero_face_icon))
        findViewById<ImageView>(ResourceIds.wallet_hero_face_icon).setImageResource(DrawableIds.ic_wallet_face_empty)
    }

    override fun setStateAvailable() {
        // This state never touches the container, so the card stays invisible unless an earlier
        // state already showed it.
        showView(findViewById<ImageView>(ResourceIds.wallet_hero_face_icon))
        findViewById<ImageView>(ResourceIds.wallet_hero_face_icon).setImageResource(DrawableIds.ic_wallet_face_full)
        makeGone(findViewById<AppCompatTextView>(ResourceIds.wallet_hero_title))
        makeGone(findViewById<LinearLayout>(ResourceIds.wallet_hero_login_content))
        makeGone(findViewById<LinearLayout>(ResourceIds.wallet_hero_error_content))
    }

    override fun hideAutomaticBanner() {

    }

    override fun reset() {

    }

    override fun showExpire() {
        TODO("Not yet implemented")
    }

    override fun showRedeemDisabledBanner(minValue: Float) {
        //empty
    }

    override fun setMinValue(value: Float) {
        //empty
    }

    override fun setProgress(progress: Float) {
        //empty
    }

    override fun hideDetails() {
        //empty
    }

    override fun hideExpire() {
        TODO("Not yet implemented")
    }

    private fun startRedeem() {
        AnalyticsHelper.trackEventWithLabel(
            context,
            context.getString(StringIds.ga_category_wallet),
            context.getString(StringIds.ga_event_action_click_wallet_redeem),
            context.getString(StringIds.ga_labels_available)
        )

        // The branch is chosen from the stored flag at the moment of the click.
        if (CashbackConfigStorage.hasPaymentAccount) {
            // The amount is the presenter's balance at click time, and the account data carries
            // only the user's name and email, with its other three fields null.
            val args = CashoutRequest().apply {
                amount = presenter.balance
                accountData = CashoutRequest.AccountData(
                    null,
                    UserUtil.getName(),
                    null,
                    UserUtil.email,
                    null
                )
            }
            // If the view's context is not a FragmentActivity, the safe cast passes null to the
            // start method, and the same holds on the other branch.
            CashoutKeysActivity.start(context as? FragmentActivity, args)
        } else {
            // No request is built on this path; the agreement screen is started with null.
            RedeemAgreementActivity.start(context as? FragmentActivity, null)
        }
    }
}
