/*
 * Shows every stored notification, with no type filter, as the view half of a RoutePresenter. It
 * follows the same flow as the price-alert list: onViewCreated builds the presenter and calls
 * load(), and the presenter calls back into the RouteView methods. A tap stores the parsed Uri in
 * pendingUri and hands it to handleActivityResult, and openRoute opens the Uri in a webview. The
 * main loading indicator is a lazily built LoadingOverlay attached to the root view. The
 * empty-state text and image are set up when the view is created. A receiver registered on
 * attachedContext reloads the list on "push.notification.received".
 */
package com.galsalin.notifications.presentation.ui.activity.fragments

import analytics2.AnalyticsHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.contract.RoutePresenterContract
import app.contract.RouteView
import app.deeplink.ColorIds
import app.deeplink.DeeplinkLauncher
import app.deeplink.DrawableIds
import app.deeplink.NotificationLayouts
import app.deeplink.NotificationStrings
import app.deeplink.ViewIds
import app.notifications.NotificationAdapter
import app.route.RoutePresenter
import app.routing.IntentNavigator
import app.tracking.AppsFlyerTracker
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification
import com.galsalin.zoomnetwork.util.NotificationUtil
import ui.loading.LoadingOverlay

class NotificationFragment : Fragment(), RouteView {

    /**
     * Kotlin's lazy evaluates this block only once. If context is null on first access, null is
     * cached and every later getLoadingHelper() call also returns null.
     */
    private val loadingHelperLazy = lazy {
        context?.let { LoadingOverlay(it) }
    }

    private var presenter: RoutePresenterContract? = null

    private var adapter: NotificationAdapter? = null

    private var pendingUri: Uri? = null
    private var attachedContext: Context? = null

    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Skips the reload once the activity is finishing or the fragment is detached.
                // Exceptions are swallowed.
                if (isFinishing()) return
                presenter?.load()
            } catch (_: Exception) {}
        }
    }

    override fun openNotification(name: String) {
        // The !! throws if this is called before attachedContext is assigned at the end of
        // onViewCreated.
        AppsFlyerTracker.trackNotificationOpen(attachedContext!!, name)
        AnalyticsHelper.trackEventWithValue(attachedContext, "NotificationCenter", "Open", name, null)
    }

    override fun showEmptyState() {
        requireView().findViewById<RecyclerView>(ViewIds.alerts_recycler_view).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.notification_center_message_content).visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(NotificationLayouts.fragment_notification_center, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the empty-state message view with the no-alerts text and image before any data is
        // loaded.
        requireView().findViewById<AppCompatTextView>(ViewIds.notification_loading_text).text =
            getString(NotificationStrings.notification_no_alerts)
        requireView().findViewById<AppCompatImageView>(ViewIds.notification_loading_image)
            .setImageResource(DrawableIds.ic_empty_notifications)
        presenter = RoutePresenter(this, DeeplinkLauncher(activity as FragmentActivity))
        presenter!!.load()
        // Assigned after load() has started. The adapter building, the receiver calls and the
        // server-error toast's context depend on it.
        attachedContext = context
    }

    override fun showLoading() {
        // `view as? ViewGroup` yields null when the root is not a ViewGroup. The ?. chain skips
        // show() whenever the helper or setParent's result is null.
        getLoadingHelper()?.setParent(view as? ViewGroup)?.show()
    }

    override fun openRoute(mUri: Uri, deepLinkResultApiDTO: RouteDTO) {
        // Uses the fragment's current context rather than attachedContext. Nothing is opened once
        // the fragment is detached.
        context?.let { IntentNavigator.openDeeplinkWebview(it, mUri.toString()) }
    }

    override fun showContentLoading() {
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).indeterminateDrawable
            .setColorFilter(resources.getColor(ColorIds.primary), PorterDuff.Mode.MULTIPLY)
    }

    override fun showNotifications(notifications: List<Notification>) {
        attachedContext?.let {
            // The adapter receives a copy of the list. When attachedContext is null, no new
            // adapter is built and the field keeps its previous value.
            adapter = NotificationAdapter(it, ArrayList(notifications), object : NotificationAdapter.OnItemClickListener {
                override fun onItemClick(notification: Notification) {
                    showContentLoading()
                    // A parse failure shows the server-error toast, hides the spinner and returns
                    // before the presenter is called.
                    try {
                        pendingUri = Uri.parse(notification.uri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showServerError()
                        hideContentLoading()
                        return
                    }

                    presenter?.handleActivityResult(
                        activity!!,
                        notification.notificationType,
                        getPendingUri()
                    )
                }
            })
        }

        // An empty list switches to the message view, which was filled in onViewCreated. Otherwise
        // the recycler is shown with the newly built adapter.
        if (notifications.isEmpty()) {
            showEmptyState()
        } else {
            requireView().findViewById<RecyclerView>(ViewIds.alerts_recycler_view).apply {
                visibility = View.VISIBLE
                this.adapter = this@NotificationFragment.adapter
            }
        }
    }

    /**
     * Triggers the lazy creation described on loadingHelperLazy.
     */
    private fun getLoadingHelper(): LoadingOverlay? = loadingHelperLazy.value

    override fun hideContentLoading() {
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.GONE
    }

    override fun showServerError() {
        Toast.makeText(
            requireActivity(),
            getString(NotificationStrings.server_issue),
            Toast.LENGTH_LONG).show()
    }

    override fun hideLoading() {
        (getLoadingHelper()?.hide())
    }

    override fun isFinishing(): Boolean {
        return this.activity?.isFinishing ?: true
    }

    override fun unregisterNotificationReceiver() {
        try {
            attachedContext?.unregisterReceiver(notificationReceiver)
        } catch (_: Exception) {}
    }

    override fun getPendingUri(): Uri? {
        return pendingUri
    }

    override fun onError() {
        NotificationUtil.deleteOlderThanOneDay(context)
    }

    override fun registerNotificationReceiver() {
        try {
            // Registration is skipped while attachedContext is still null. Exceptions are
            // swallowed, as they are for unregistering.
            attachedContext?.registerReceiver(notificationReceiver, IntentFilter("push.notification.received"))
        } catch (_: Exception) {}
    }

}
