/*
 * Lists the screen operations a presenter calls to draw one account activity's details. Most
 * sections come as show and hide pairs: hero divider, loading, cashback status, cashout info,
 * timeline, FAQ and research. isAdded lets a caller ask whether the screen is still attached
 * before drawing.
 */
package app.wallet.activity

import com.galsalin.wallet.research.WalletResearch
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityUpdate

/**
 * The view of one statement entry's details (hero, cashback status and timeline, or cashout
 * info), driven by [WalletActivityDetailsPresenter].
 */
interface ActivityDetailsView {
    fun isAdded(): Boolean
    fun showHero(accountActivityDetail: AccountActivityDetailDTO?)
    fun showHeroDivider()
    fun hideHeroDivider()
    fun showLoading()
    fun hideLoading()
    fun showError()
    /**
     * Takes a non-null list, unlike the nullable detail that showHero and showReceiptInfo accept.
     */
    fun showTimelineUpdates(updates: List<AccountActivityUpdate>)
    fun showCashbackStatus()
    fun showFaq()
    fun showReceiptInfo(accountActivityDetail: AccountActivityDetailDTO?)
    fun showCashoutInfo()
    fun showResearch(researchType: WalletResearch.ResearchType)
    fun hideCashbackStatus()
    fun hideCashoutInfo()
    fun hideTimeline()
    fun clearTimeline()
    fun hideFaq()
    fun hideResearch()
    fun showTimeline()
}
