/*
 * Builds the wallet card list from remote config and hands it to the view. An MGM invite card may
 * go first, and its link depends on login state. The deal cards from CASHBACK_DEALS_CARDS follow.
 * When there are no deal cards the view hides the whole list.
 */
package com.galsalin.wallet.home.balance

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.mgm.OneLinkParams
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.util.UserUtil

class WalletBalancePresenter(val view: WalletBalanceContract.View):
    WalletBalanceContract.Presenter {

    override fun syncData() {
        // Both sync calls are started before the cards are built.
        CashbackAPI.getBankList(null)
        CashbackAPI.syncPaymentAccount()
        updateCards()
    }

    override fun updateCards() {
        // Any MGM card is added here, so it always comes before the deal cards.
        val cards = ArrayList<WalletBalanceCardsDTO>()
        if (canShowMgm()) {
            val oneLinkParams = RemoteConfig.getInstance()
                .getJsonObject("ONE_LINK_PARAMS", OneLinkParams::class.java)
            if (oneLinkParams == null) {
                // Without the one-link config there is no MGM card to build
            } else if (UserUtil.isLoggedIn) {
                // A logged-in user gets the invite link. Anyone else gets a login link that
                // redirects to the invite page.
                cards.add(WalletBalanceCardsDTO().apply {
                    this.image = oneLinkParams.cta_wallet_logged
                    this.url = "app://shop.example/invite"
                })
            } else {
                cards.add(WalletBalanceCardsDTO().apply {
                    this.image = oneLinkParams.cta_wallet_not_loged
                    this.url = "app://shop.example/login?redirect=app://shop.example/invite"
                })
            }
        }
        val aux = RemoteConfig.getInstance()
            .getJsonObject("CASHBACK_DEALS_CARDS", Array<WalletBalanceCardsDTO>::class.java)
        // A missing or empty deal list hides the cards even when an MGM card was built. For
        // example, with MGM enabled and the deal config set to an empty list, hideCards is called.
        if (null == aux || aux.isEmpty()) {
            view.hideCards()
        } else {
            cards.addAll(aux)
            view.loadCards(cards)
        }
    }

    private fun canShowMgm(): Boolean {
        // Internal accounts may see the MGM card through their own flag
        val zoomerAccount = RemoteConfig.getInstance()
            .getBoolean("ENABLE_MGM_ZOOM_BUSCAPE") && UserUtil.isLoggedIn
                && (UserUtil.email?.contains("@company.example") == true
                || UserUtil.email?.contains("@partner.example") == true)
        val mgmEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_MGM")
        // Either flag is enough. The account flag also requires login and an e-mail containing
        // one of the two domains.
        return zoomerAccount || mgmEnabled
    }

}
