/*
 * Shows the user's marketplace orders in a paginated list, fetched ten at a time through
 * OrdersAPIV2, and can restore a checkout validation dialog after the activity is recreated.
 * fetchOrders is the single entry point for requests. It checks its guards, then drives the
 * progress views from the callback, and hands results to showOrders. On the first result,
 * showOrders builds the adapter and attaches the scroll listener; after that it appends. The
 * scroll listener calls loadNextPage, which works out the next page from how many items the
 * adapter holds. The loading, totalCount and ordersAdapter fields are shared by these paths and
 * keep them from overlapping or over-fetching.
 */
package com.galsalin.userorders.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.EndlessScrollListener
import app.format.FormatUtils
import app.format.ViewHelper
import strings.StringResources
import app.resources5.AnimResources
import app.resources5.LayoutResources
import app.resources5.ViewIds.generic_error_view_button
import app.resources5.ViewIds.orders_empty_view_open_wallet
import app.resources5.ViewIds.orders_empty_view_text
import app.resources5.ViewIds.orders_purpose_btn
import app.resources5.ViewIds.user_order_progress
import app.resources5.ViewIds.user_orders_empty
import app.resources5.ViewIds.user_orders_error_view
import app.resources5.ViewIds.user_orders_toolbar
import app.resources5.ViewIds.your_orders_progressBar
import app.resources5.ViewIds.your_orders_recyclerview
import app.routing.IntentNavigator
import app.userorders.UserOrdersAdapter
import analytics2.AnalyticsHelper
import checkout.validation.CheckoutValidationDialog
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.orders.OrdersAPIV2
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderListPageResultDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.CheckJoinDTO
import com.galsalin.zoomnetwork.util.ConnectionUtil
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.StyleUtil
import com.galsalin.zoomnetwork.util.UserUtil
import dialogs.FreezeDialog

class UserOrdersActivity : BaseActivity()  {

    /**
     * Stays null until the first non-empty page arrives, and whether it is null decides if
     * showOrders creates the list or appends to it.
     */
    private var ordersAdapter: UserOrdersAdapter? = null
    /**
     * Set in onLoading and cleared only in hideOrdersProgress; loadNextPage and onResume check it
     * so they don't start a second request while one is running.
     */
    private var loading = false
    /**
     * The server's total for the whole list; it stays 0 until a page arrives, so loadNextPage asks
     * for nothing before then.
     */
    private var totalCount: Int = 0

    /**
     * Here it is only assigned from a restored bundle; onSaveInstanceState writes it back only
     * when its email passes FormatUtils.isBlank.
     */
    private var checkJoin: CheckJoinDTO? = null
    /**
     * True from showValidationDialog until the success or dismiss listener runs; it is saved so a
     * recreated activity can show the dialog again.
     */
    private var validationDialogShown: Boolean = false

    /**
     * Used both as the request size and as the divisor when loadNextPage derives a page number, so
     * the two stay consistent.
     */
    private val pageSize = 10
    private val firstPage = 1

    override fun getScreenName(): String {
        return AnalyticsHelper.mkpOrders.screenName
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide animation applies to this activity leaving.
        overridePendingTransition(AnimResources.slide_in_left_200, AnimResources.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.fragment_user_orders)
        initActionBar(findViewById(user_orders_toolbar), StringResources.user_orders_title)
        StyleUtil.applyThemeColor(this, findViewById(user_orders_toolbar))
        ViewHelper.tintToolbarChildren(findViewById(user_orders_toolbar),
                AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
        findViewById<Toolbar>(user_orders_toolbar).elevation = 0f

        // reset validation dialog on screen display
        validationDialogShown = false

        // initialize default validation dialog
        val checkoutValidationDialog = CheckoutValidationDialog()

        // Both saved keys are written by onSaveInstanceState; the checkJoin key exists only when
        // its email was present at save time.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.galsalin.saved.checkout.join")) {
            // If the activity was recreated and the checkJoin was saved,
            // restore the checkJoin object, which is the argument for the dialog
            checkJoin = savedInstanceState.getSerializable("com.galsalin.saved.checkout.join") as CheckJoinDTO

            // also, if we saved the information that the dialog was shown, we should re-call it
            if (savedInstanceState.getBoolean("com.galsalin.saved.validation.dialog", false)) {
                // This branch only runs when the checkJoin key was saved, and that key is written
                // only after the email check, so checkJoin and its email come from a bundle that
                // passed that check.
                showValidationDialog(checkJoin!!.email!!)
            }
            // reattach callback and dismiss listener
            checkoutValidationDialog.attachListeners(supportFragmentManager, createDialogCallback(), createDismissListener())
        }

        // A first-page load with loadingMore false shows the full-screen loader and checks
        // connectivity.
        fetchOrders(firstPage, false)

        findViewById<ButtonDS>(orders_purpose_btn).setOnClickListener {
            IntentNavigator.openWallet(this@UserOrdersActivity, null)
        }

        findViewById<AppCompatTextView>(orders_empty_view_open_wallet).setOnClickListener {
            IntentNavigator.openWallet(this@UserOrdersActivity, null)
        }

        // Puts the user's name in front of a fixed message that sends the user to the wallet for
        // cashback status.
        findViewById<AppCompatTextView>(orders_empty_view_text).text = UserUtil.name +
                ", Aqui voc\u00ea acompanha suas compras dentro da nossa plataforma. Caso queira saber sobre o status do seu cashback, confira na carteira"
    }

    /**
     * The RecyclerView's layout manager must be a LinearLayoutManager for this cast to work.
     */
    private inner class PaginationScrollListener(layoutManager: RecyclerView.LayoutManager?) :
        EndlessScrollListener(layoutManager as LinearLayoutManager) {

        override fun onScrolledUpdate(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // nothing to do on scroll
        }

        /**
         * The page number from the listener is ignored; loadNextPage works it out from the
         * adapter's item count instead.
         */
        override fun onLoadMore(page: Int) {
            loadNextPage()
        }
    }

    private fun loadNextPage() {
        val adapter = ordersAdapter ?: return

        val itemCount = adapter.itemCount

        if (!loading && itemCount < totalCount) {
            // Example: 20 items loaded and a total of 35 gives 20 / 10 + 1 = 3, so page 3 is
            // requested; once 35 items are loaded, the check above stops further loads.
            val page =  itemCount / pageSize + 1
            fetchOrders(page, true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!loading) {
            val adapter = ordersAdapter
            // The adapter is still null on first launch, so this does not repeat the onCreate
            // fetch; it reloads only when an existing list is empty.
            if (adapter != null && adapter.itemCount <= 0) {
                fetchOrders(firstPage, false)
            }
        }
    }

    private fun fetchOrders(page: Int, loadingMore: Boolean) {
        hideErrorView()

        // Users flagged as having no marketplace orders get the empty view with no network call.
        if (!UserUtil.hasMkpOrders) {
            findViewById<LinearLayout>(user_orders_empty).visibility = View.VISIBLE
            return
        }

        if (findViewById<View>(user_orders_error_view).visibility == View.VISIBLE) {
            return
        }

        // Connectivity is checked only for first-page loads; next-page loads go straight to the
        // request.
        if (!loadingMore && !ConnectionUtil.isConnected(this)) {
            showErrorView()
            return
        }

        OrdersAPIV2.getOrderListByUser(page, pageSize, object : ResponseCallback<OrderListPageResultDTO> {

            // `loading` stays true until hideOrdersProgress runs on success or on failure.
            override fun onLoading() {
                loading = true
                hideErrorView()
                // Next pages show the footer spinner below the list, while first loads cover the
                // screen with the overlay.
                if (loadingMore) {
                    findViewById<LinearLayout?>(your_orders_progressBar)?.visibility = View.VISIBLE
                    ViewHelper.tintProgressBar(findViewById(your_orders_progressBar))
                } else {
                    showLoading()
                }
            }

            override fun onSuccess(mOrderListPageResultDTO: OrderListPageResultDTO) {
                hideLoading()
                // A null order list is treated as an error and shows the error view; an empty
                // list shows the empty view.
                if (mOrderListPageResultDTO.orders?.result?.orderList != null) {
                    hideOrdersProgress()
                    // An empty page shows the empty view and leaves the adapter as it is.
                    if (mOrderListPageResultDTO.orders?.result?.orderList!!.isEmpty()) {
                        findViewById<LinearLayout>(user_orders_empty).visibility = View.VISIBLE
                    } else {
                        showOrders(mOrderListPageResultDTO)
                    }
                } else {
                    hideOrdersProgress()
                    // Code 0 with a fixed message stands for a response whose order list is
                    // missing.
                    handleLoadError(HttpException(0, "Unknown Error"))
                }

            }

            override fun onFailure(exception: HttpException) {
                hideLoading()
                hideOrdersProgress()
                handleLoadError(exception)
            }
        })
    }

    private fun hideOrdersProgress() {
        loading = false
        if (!isFinishing) {
            findViewById<LinearLayout?>(your_orders_progressBar)?.visibility = View.GONE
        }
    }

    /**
     * While the activity is finishing, the error view is skipped and finish is called; otherwise
     * the error view with its retry button appears.
     */
    private fun handleLoadError(exception: HttpException) {
        if (isFinishing) {
            finish()
        } else {
            showErrorView()
        }
    }

    private fun showOrders(result: OrderListPageResultDTO?) {
        if (result == null) {
            return
        }

        val orders = result.orders?.result?.orderList
        // A missing total becomes 0, which makes loadNextPage stop paging.
        totalCount = result.orders?.result?.total ?: 0

        val adapter = ordersAdapter

        if (adapter == null) {
            // Passes a mutable copy of the page to the adapter, and null if the list is missing.
            ordersAdapter = UserOrdersAdapter(this@UserOrdersActivity, orders?.toMutableList())

            // The scroll listener is attached only here, once, so later pages do not add duplicate
            // listeners.
            findViewById<RecyclerView>(your_orders_recyclerview).adapter = ordersAdapter

            val layoutManager = findViewById<RecyclerView>(your_orders_recyclerview).layoutManager

            val scrollListener =
                PaginationScrollListener(
                    layoutManager
                )

            scrollListener.setVisibleThreshold(3)

            findViewById<RecyclerView>(your_orders_recyclerview).addOnScrollListener(scrollListener)
        } else {
            // Later pages, including page 1 after a refresh, are appended to the adapter's current
            // list.
            adapter.addOrders(orders)
        }
    }

    private fun showLoading() {
        findViewById<RelativeLayout>(user_order_progress).visibility = View.VISIBLE
    }

    private fun hideLoading() {
        findViewById<RelativeLayout>(user_order_progress).visibility = View.GONE
    }

    //////////////////////
    /// Error Handling ///
    //////////////////////

    private fun showErrorView() {
        hideLoading()
        findViewById<View>(user_orders_error_view).visibility = View.VISIBLE
        // The retry listener is set again each time the view is shown; it hides the view and
        // reloads from page 1.
        findViewById<View>(generic_error_view_button).setOnClickListener {
            hideErrorView()
            refreshOrders()
        }
    }

    private fun hideErrorView() {
        findViewById<View>(user_orders_error_view).visibility = View.GONE
    }

    private fun refreshOrders() {
        val adapter = ordersAdapter
        // Existing rows are cleared first because showOrders appends whenever the adapter exists,
        // so page 1 would otherwise be added after stale rows.
        if (adapter != null && adapter.itemCount > 0) {
            ordersAdapter?.clearOrders()
        }

        fetchOrders(firstPage, false)


    }

    override fun onSaveInstanceState(outState: Bundle) {

        // if we have the checkJoin object saved, save it on the bundle
        if (checkJoin != null && !FormatUtils.isBlank(checkJoin!!.email))
            // Saved only together with a usable email, which matches the non-null assertions
            // onCreate makes when restoring.
            outState.putSerializable("com.galsalin.saved.checkout.join", checkJoin)

        // save information about the dialog being shown so that we can bring it back
        outState.putBoolean("com.galsalin.saved.validation.dialog",
            validationDialogShown)

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // The progress bar is hidden on stop. The loading flag stays set until a request still in
        // flight calls back.
        findViewById<LinearLayout?>(your_orders_progressBar)?.visibility = View.GONE
    }

    /**
     * Create the validation dialog and show it
     * @param email the email to validate
     */
    private fun showValidationDialog(email: String) {
        // The flag is set before the dialog is shown so any save from this point on records the
        // dialog as open.
        validationDialogShown = true
        val checkoutValidationDialog = CheckoutValidationDialog()
        val bundle = Bundle().apply {
            // Origin and screen name are passed to the dialog as its arguments, both set to the
            // same screen label.
            putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin", "SeusPedidos")
            putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", "SeusPedidos")
        }
        checkoutValidationDialog.arguments = bundle
        checkoutValidationDialog.showValidation(supportFragmentManager, email,
            CheckoutValidationDialog.ValidationType.DETACHED, createDialogCallback(),
            createDismissListener())
    }


    /**
     * Handle the validation dialog success callback: mark the dialog as not being shown
     * and refresh the orders
     */
    private fun createDialogCallback(): CheckoutValidationDialog.SuccessListener {
        // A successful validation clears the flag and reloads the list from page 1, clearing any
        // rows already shown.
        return CheckoutValidationDialog.SuccessListener {
            validationDialogShown = false
            refreshOrders()
        }
    }

    /**
     * Handle the dialog dismiss listener
     * @return the on dismiss listener that marks the dialog as not being shown
     */
    private fun createDismissListener(): FreezeDialog.OnDismissListener {
        // Dismissing only clears the flag; unlike success, it does not reload the orders.
        return object : FreezeDialog.OnDismissListener {
            override fun onDismiss() {
                validationDialogShown = false
            }
        }
    }

    companion object

}
