/*
 * Hosts the wallet activity list and is the view that the activity presenter reports to.
 * onViewCreated binds the recycler to the adapter and then asks the presenter for activity. The
 * presenter's callbacks show a simple loading state, hide it on error, or hide it and pass the
 * list to the adapter. Swipe refresh is disabled, and retry and refresh do nothing, so activity is
 * requested once per created view.
 */
package app.wallet.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cashback3.CashbackActivityPresenter
import app.cashback3.CashbackActivityView
import app.resources8.LayoutIds
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import kotlinx.android.synthetic.main.fragment_wallet_extract.*

class WalletHistoryFragment : BaseLoadingFragment(), CashbackActivityView {
    override fun enableSwipeRefresh(): Boolean = false

    override fun setLoadingContentView(): Int? = null

    override fun setContentView(): Int = LayoutIds.fragment_wallet_extract

    // Created on first use in setupRecycler, when the fragment already has a context to pass in.
    private val adapter by lazy {
        WalletHistoryAdapter(context)
    }

    private val presenter by lazy {
        CashbackActivityPresenter(this)
    }

    private var recyclerView: RecyclerView? = null

    override fun setStateLoading() {
        showLoading(BaseLoadingFragment.LoadingType.SIMPLE)
    }

    override fun setStateError() {
        hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showHistory(list: List<AccountActivityDTO>?) {
        hideLoading()
        adapter.setItems(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, viewCreated: Boolean) {
        // Must be set before setupRecycler, whose safe calls would otherwise do nothing.
        recyclerView = wallet_full_history_recycler_view

        setupRecycler()

        presenter.loadActivity(10, 0, null)
    }

    override fun onErrorClickRetryLoading() {
        // NO-OP
    }

    override fun onSwipeRefresh() {
        // NO-OP
    }

    private fun setupRecycler() {
        recyclerView?.adapter = adapter

        recyclerView?.layoutManager = LinearLayoutManager(context)
    }
}
