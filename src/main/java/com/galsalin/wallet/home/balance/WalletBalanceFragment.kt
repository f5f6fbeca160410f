/*
 * Hosts the wallet balance screen: a balance hero, a next-release hero and a list of deal cards.
 * onViewCreated creates the presenter and runs its first sync. onResume and pull-to-refresh both
 * reload the two heroes and ask the presenter to rebuild the cards. The presenter answers through
 * hideCards or loadCards, and loadCards hands the drawing to WalletBalanceCardViewRender.
 */
package com.galsalin.wallet.home.balance

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.ui.makeGone
import app.ui.sourceScreen
import app.ui.showView
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.hero.WalletHero
import com.galsalin.wallet.next.WalletNextRelease
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI

class WalletBalanceFragment: BaseLoadingFragment(), WalletBalanceContract.View {
    /**
     * This stays null until onViewCreated, so the safe calls in onResume and onSwipeRefresh skip
     * the cards until then.
     */
    private var presenter: WalletBalanceContract.Presenter? = null

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun setContentView(): Int {
        return LayoutIds.wallet_balance_fragment
    }

    override fun onResume() {
        super.onResume()
        // sourceScreen is set before each reload so that the heroes always reload tagged as
        // "wallet".
        requireView().findViewById<WalletNextRelease>(ResourceIds.wallet_next_release_hero).sourceScreen = "wallet"
        requireView().findViewById<WalletNextRelease>(ResourceIds.wallet_next_release_hero).reloadPresenter()
        requireView().findViewById<WalletHero>(ResourceIds.wallet_balance_hero).sourceScreen = "wallet"
        requireView().findViewById<WalletHero>(ResourceIds.wallet_balance_hero).reloadBalance()
        // The cards are rebuilt on every resume, so remote config changes show up when the user
        // comes back.
        presenter?.updateCards()
    }

    override fun onViewCreated(view: View, bundle: Bundle?, isAuth: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).setOnRefreshListener {
            onSwipeRefresh()
            // The spinner is stopped after a fixed 1000 ms, whether or not the refresh calls have
            // finished. The isAdded and view checks skip the reset once the fragment or its view is gone.
            val handler = Handler()
            handler.postDelayed({
                if (isAdded && this.view != null) {
                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipe_refresh).isRefreshing = false
                    hideLoading()
                }
            }, 1000)
        }
        // syncData starts the bank list and payment account syncs and then builds the cards once.
        presenter = WalletBalancePresenter(this)
        presenter!!.syncData()
    }

    fun scrollTop() {
        requireView().findViewById<ScrollView>(ResourceIds.wallet_balance_scroll).smoothScrollTo(0, 0)
    }

    /**
     * A refresh first asks for fresh cashback data, then reloads the balance hero, then the
     * next-release hero, then the cards.
     */
    override fun onSwipeRefresh() {
        CashbackAPI.refreshCashbackData()
        requireView().findViewById<WalletHero>(ResourceIds.wallet_balance_hero).reloadBalance()
        requireView().findViewById<WalletNextRelease>(ResourceIds.wallet_next_release_hero).reloadPresenter()
        presenter?.updateCards()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onErrorClickRetryLoading() {
        // Retry only invalidates the hero view; it does not fetch anything again.
        requireView().findViewById<WalletHero>(ResourceIds.wallet_balance_hero).invalidate()
    }

    override fun hideCards() {
        makeGone(requireView().findViewById<LinearLayout>(ResourceIds.wallet_balance_cards))
    }

    override fun loadCards(walletBalanceCards: ArrayList<WalletBalanceCardsDTO>) {
        // The container is shown before rendering. A null activity makes the renderer clear the
        // container and add nothing.
        showView(requireView().findViewById<LinearLayout>(ResourceIds.wallet_balance_cards))
        WalletBalanceCardViewRender.renderCards(
            activity,
            requireView().findViewById<LinearLayout>(ResourceIds.wallet_balance_cards),
            walletBalanceCards
        )
    }
}
