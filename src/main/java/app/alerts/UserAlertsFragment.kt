/*
 * Shows the user's price alerts in two lists, reached and created, and implements AlertsView so
 * that a lazily created AlertsPresenterImpl can switch the loader, the sections, the error toast
 * and the empty state. onViewCreated wires both RecyclerViews to their adapters, asks the
 * presenter for alerts and attaches right-swipe handlers, and onResume clears the error view and
 * asks again. Taps and edits in either adapter go to the presenter for removals and price-alert
 * changes, or to IntentNavigator for price history and the product page. Every view method finds
 * its views through requireView, so none of them may run before the view exists or after it is
 * destroyed.
 */
package app.alerts

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources13.ViewIds
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO
import useralerts.UserAlertAdapter

class UserAlertsFragment : BaseLoadingFragment(), AlertsView {

    /**
     * Built on first use, which is the onRefresh call in onViewCreated, with this fragment as its
     * view.
     */
    private val presenter by lazy {
        AlertsPresenterImpl(this)
    }

    private val reachedAlertsAdapter: UserAlertAdapter by lazy {
        // The callbacks work in this order: a tap with a null current price does nothing and
        // otherwise opens price history, removal and price-alert changes go to the presenter, and
        // the product page opens by id.
        UserAlertAdapter(
            true,
            { productId, productName, currentPrice ->
                if (currentPrice != null) {
                    showToast(
                        productId = productId,
                        productName = productName,
                        currentPrice = currentPrice
                    )
                }
            },
            { productId ->
                presenter.onAlertRemoved(productId = productId)
            },
            { openAlert(productId = it) },
            { productId, areAlertsOn, currentPrice, targetPrice ->
                presenter.onPriceAlertChanged(
                    productId = productId,
                    notify = areAlertsOn,
                    currentAlert = currentPrice,
                    minPrice = targetPrice
                )
            },
            {
                // If the created list is already GONE, nothing is left on screen and the empty
                // state is shown; otherwise only the reached section is hidden. For example, while
                // created alerts are visible, this hides just the reached title and list.
                if (requireView().findViewById<RecyclerView>(ViewIds.created_alerts_recycler_view).visibility ==
                    View.GONE
                ) showEmptyState() else hideReachedSection()
            }
        )
    }

    private val createdAlertsAdapter: UserAlertAdapter by lazy {
        UserAlertAdapter(
            false,
            { productId, productName, currentPrice ->
                if (currentPrice != null) {
                    showToast(
                        productId = productId,
                        productName = productName,
                        currentPrice = currentPrice
                    )
                }
            },
            { productId ->
                presenter.onAlertRemoved(productId = productId)
            },
            { openAlert(productId = it) },
            { productId, areAlertsOn, currentPrice, targetPrice ->
                presenter.onPriceAlertChanged(
                    productId = productId,
                    notify = areAlertsOn,
                    currentAlert = currentPrice,
                    minPrice = targetPrice
                )
            },
            {
                // This mirrors the reached adapter's check: a GONE reached list means no alerts
                // remain, so the empty state is shown; otherwise only the created section is
                // hidden.
                if (requireView().findViewById<RecyclerView>(ViewIds.user_alerts_fragment_reached_alerts_recycler_view)
                        .visibility == View.GONE
                ) showEmptyState() else hideCreatedSection()
            }
        )
    }

    /**
     * Opens the price history screen with actions shown and passes the alert's current price;
     * nothing happens when the fragment has no context.
     */
    private fun showToast(productId: Int, productName: String?, currentPrice: Double) {
        context?.let {
            IntentNavigator.openPriceHistory(
                context = it,
                productId = productId,
                productName = productName,
                productPrice = currentPrice,
                showActions = true
            )
        }
    }

    private fun setupSwipeActions() {
        // No drag directions are set and only right swipes are enabled, and onMove returns false,
        // so rows are never reordered.
        val reachedAlertsItemTouchHelper =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                    // The swiped row is identified by its adapter position, and removal is left to
                    // the adapter.
                    val position = viewHolder.adapterPosition
                    reachedAlertsAdapter.removeAlert(position)
                }
            }

        val createdAlertsItemTouchHelper =
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                    val position = viewHolder.adapterPosition
                    createdAlertsAdapter.removeAlert(position)
                }
            }

        // Each helper is attached to the RecyclerView whose adapter its callback removes from, so
        // swapping them would remove rows from the wrong list.
        val reachedAlertsHelper = ItemTouchHelper(reachedAlertsItemTouchHelper)
        val createdAlertsHelper = ItemTouchHelper(createdAlertsItemTouchHelper)
        reachedAlertsHelper.attachToRecyclerView(
            requireView()
                .findViewById(ViewIds.user_alerts_fragment_reached_alerts_recycler_view)
        )
        createdAlertsHelper.attachToRecyclerView(
            requireView()
                .findViewById(ViewIds.created_alerts_recycler_view)
        )
    }


    private fun setupRecyclers() {
        // Runs from onViewCreated, so requireView succeeds here, and reading the lazy adapters
        // creates them at this point.
        val createdRecyclerView = requireView()
            .findViewById<RecyclerView>(ViewIds.created_alerts_recycler_view)
        createdRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        createdRecyclerView.adapter = createdAlertsAdapter

        val reachedRecyclerView = requireView()
            .findViewById<RecyclerView>(ViewIds.user_alerts_fragment_reached_alerts_recycler_view)
        reachedRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        reachedRecyclerView.adapter = reachedAlertsAdapter
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun setContentView(): Int {
        return R.layout.user_alerts_fragment
    }

    // True when there is no activity or it is finishing or destroyed
    override fun isClosing(): Boolean =
        !(activity?.isFinishing?.not() == true && activity?.isDestroyed == false)

    /**
     * Replaces the content with the base class error view, using the no-data image, the server
     * issue text and the alerts menu string.
     */
    override fun showServerError() {
        showErrorView(
            R.drawable.ic_no_data, R.string.server_issue,
            R.string.navdrawer_menu_alerts
        )
    }

    /**
     * Returns false, and onSwipeRefresh and onErrorClickRetryLoading are left empty, so alerts
     * reload only from onViewCreated and onResume.
     */
    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun showEmptyState() {
        showErrorView(
            R.drawable.ic_empty_alert, R.string.no_alerts_found,
            R.string.navdrawer_menu_alerts
        )
    }

    override fun onSwipeRefresh() {
        //empty
    }

    /**
     * Clears any error or empty view left from the last load before asking for fresh alerts. On
     * first display, onViewCreated also calls onRefresh, so alerts are requested twice.
     */
    override fun onResume() {
        super.onResume()
        hideErrorView()
        presenter.onRefresh()
    }

    override fun onErrorClickRetryLoading() {
        //empty
    }

    override fun showCreatedAlerts(alerts: MutableList<UserAlertDTO.AlertContentDTO>) {
        createdAlertsAdapter.updateAlerts(alerts)
    }

    /**
     * Reveals the created-alerts title and list. The presenter calls this together with
     * showCreatedAlerts when that list is non-empty.
     */
    override fun showCreatedSection() {
        requireView().findViewById<AppCompatTextView>(ViewIds.user_alerts_fragment_alerts_title).visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.created_alerts_recycler_view).visibility =
            View.VISIBLE
    }

    /**
     * Reveals the reached-alerts title and list. The presenter calls this together with
     * showReachedAlerts.
     */
    override fun showReachedSection() {
        requireView().findViewById<AppCompatTextView>(ViewIds.user_alerts_fragment_reached_alerts_title).visibility =
            View.VISIBLE

        requireView().findViewById<RecyclerView>(ViewIds.user_alerts_fragment_reached_alerts_recycler_view).visibility =
            View.VISIBLE
    }

    override fun showReachedAlerts(reachedAlerts: MutableList<UserAlertDTO.AlertContentDTO>) {
        reachedAlertsAdapter.updateAlerts(reachedAlerts)
    }

    /**
     * Hides the loader and shows the container, and showLoading below does the reverse.
     */
    override fun showContent() {
        requireView().findViewById<ProgressBar>(ViewIds.user_alerts_fragment_loader).visibility =
            View.GONE

        requireView().findViewById<LinearLayoutCompat>(ViewIds.user_alerts_fragment_container).visibility =
            View.VISIBLE
    }

    /**
     * The GONE set here is what the adapters' last callbacks test to choose between hiding one
     * section and showing the empty state.
     */
    override fun hideCreatedSection() {
        requireView().findViewById<AppCompatTextView>(ViewIds.user_alerts_fragment_alerts_title).visibility =
            View.GONE

        requireView().findViewById<RecyclerView>(ViewIds.created_alerts_recycler_view).visibility =
            View.GONE
    }

    /**
     * Shown when the repository reports a failed save, as a short toast with the server issue
     * text.
     */
    override fun showSaveError() {
        Toast.makeText(
            context,
            getString(R.string.server_issue),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, fromLoading: Boolean) {
        // The recyclers are set up before onRefresh so that both lists have a layout manager and
        // adapter when alerts arrive, and setupSwipeActions then attaches to the same
        // RecyclerViews.
        setupRecyclers()
        presenter.onRefresh()
        setupSwipeActions()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(ViewIds.user_alerts_fragment_loader).visibility =
            View.VISIBLE

        requireView().findViewById<LinearLayoutCompat>(ViewIds.user_alerts_fragment_container).visibility =
            View.GONE
    }

    /**
     * Does the same as hideCreatedSection, but for the reached title and list.
     */
    override fun hideReachedSection() {
        requireView().findViewById<AppCompatTextView>(ViewIds.user_alerts_fragment_reached_alerts_title).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.user_alerts_fragment_reached_alerts_recycler_view).visibility =
            View.GONE
    }

    /**
     * Opens the product page for the tapped alert, and is skipped when the fragment has no
     * context.
     */
    private fun openAlert(productId: Int) {
        context?.let { IntentNavigator.openProductPage(it, productId) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
