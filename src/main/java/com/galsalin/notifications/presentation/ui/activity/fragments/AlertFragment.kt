/*
 * Shows stored notifications, filtered down to price alerts, as the view half of a RoutePresenter.
 * onViewCreated builds the presenter and starts load(). The presenter then drives the screen
 * through the RouteView callbacks: loading indicators, showNotifications, the empty state and the
 * error hooks. Tapping a row parses the notification's uri into pendingUri, shows the content
 * spinner and passes the activity, the type and that Uri to handleActivityResult. openRoute later
 * opens the Uri in a webview. A broadcast receiver, attached and detached through the
 * register/unregister callbacks, reloads the list whenever a "push.notification.received"
 * broadcast arrives.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.contract.RoutePresenterContract
import app.contract.RouteView
import app.deeplink.ColorIds
import app.deeplink.DeeplinkLauncher
import app.deeplink.NotificationLayouts
import app.deeplink.NotificationStrings
import app.deeplink.ViewIds
import app.notifications.NotificationAdapter
import app.push.PushNotificationType
import app.route.RoutePresenter
import app.routing.IntentNavigator
import app.tracking.AppsFlyerTracker
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification
import com.galsalin.zoomnetwork.util.NotificationUtil

class AlertFragment : Fragment(), RouteView {

    private var presenter: RoutePresenterContract? = null

    private var adapter: NotificationAdapter? = null

    private var pendingUri: Uri? = null
    private var attachedContext: Context? = null

    /**
     * Reloads through the presenter on each matching broadcast. Any exception thrown while
     * reloading is swallowed so that it cannot reach the broadcast dispatcher.
     */
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // isFinishing() is also true when the fragment has no activity, so a broadcast
                // that arrives after detach does nothing.
                if (isFinishing()) return
                presenter?.load()
            } catch (_: Exception) {}
        }
    }

    override fun openNotification(name: String) {
        // The !! throws if this runs before onViewCreated has assigned attachedContext.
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
        // Returning to this screen after a tapped item was opened clears the content spinner shown
        // in onItemClick.
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = RoutePresenter(this, DeeplinkLauncher(activity as FragmentActivity))
        presenter!!.load()
        // showNotifications, openRoute and the receiver calls read this field. It is assigned only
        // after load() has been started.
        attachedContext = context
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).visibility = View.VISIBLE
        // Tints the spinner's drawable with the primary colour. MULTIPLY keeps the drawable's
        // alpha.
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).indeterminateDrawable
            .setColorFilter(resources.getColor(ColorIds.primary), PorterDuff.Mode.MULTIPLY)
    }

    override fun openRoute(mUri: Uri, deepLinkResultApiDTO: RouteDTO) {
        attachedContext?.let { IntentNavigator.openDeeplinkWebview(it, mUri.toString()) }
    }

    override fun showContentLoading() {
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).indeterminateDrawable
            .setColorFilter(resources.getColor(ColorIds.primary), PorterDuff.Mode.MULTIPLY)
    }

    override fun showNotifications(notifications: List<Notification>) {
        // Only price alerts are listed in this tab
        val filteredAlerts = notifications.filter {
            // Only the two price-alert codes are kept. For example, a list holding one
            // PRICE_ALERT, one PRICE_ALERT_BUSCAPE and one entry of any other type leaves two
            // rows.
            it.notificationType == PushNotificationType.PRICE_ALERT.code ||
            it.notificationType == PushNotificationType.PRICE_ALERT_BUSCAPE.code
        }

        attachedContext?.let {
            // The adapter gets its own ArrayList copy of the filtered rows. If attachedContext is
            // null, the adapter built by an earlier call stays in place.
            adapter = NotificationAdapter(it, ArrayList(filteredAlerts), object : NotificationAdapter.OnItemClickListener {
                override fun onItemClick(notification: Notification) {
                    showContentLoading()
                    // If parsing throws, the user sees the server-error toast and the spinner is
                    // hidden again. The presenter is then not called.
                    try {
                        pendingUri = Uri.parse(notification.uri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showServerError()
                        hideContentLoading()
                        return
                    }

                    // getPendingUri() returns the Uri that was just parsed, so the presenter sees
                    // the same value that the click stored.
                    presenter?.handleActivityResult(
                            activity!!,
                            notification.notificationType,
                            getPendingUri()
                    )
                }
            })
        }

        // Emptiness is tested after filtering. Three notifications with no price alert among them
        // still show the empty message.
        if (filteredAlerts.isEmpty()) {
            showEmptyState()
        } else {
            // Hides a message left visible by an earlier empty result before the list is shown.
            requireView().findViewById<View>(ViewIds.notification_center_message_content).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.alerts_recycler_view).apply {
                visibility = View.VISIBLE
                this.adapter = this@AlertFragment.adapter
            }
        }
    }

    override fun hideContentLoading() {
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.GONE
    }

    override fun showServerError() {
        Toast.makeText(attachedContext, getString(NotificationStrings.server_issue), Toast.LENGTH_LONG).show()
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).visibility = View.GONE
    }

    override fun isFinishing(): Boolean {
        // A missing activity counts as finishing.
        return this.activity?.isFinishing ?: true
    }

    override fun unregisterNotificationReceiver() {
        try {
            // Exceptions are swallowed, for example the one Android raises when unregistering a
            // receiver that is not registered.
            attachedContext?.unregisterReceiver(notificationReceiver)
        } catch (_: Exception) {}
    }

    override fun getPendingUri(): Uri? {
        return pendingUri
    }

    override fun onError() {
        NotificationUtil.deleteOlderThanOneDay(attachedContext)
    }

    override fun registerNotificationReceiver() {
        try {
            // Registers with the host activity under the same action name that the receiver
            // reloads on. A failure to register is ignored.
            this.activity?.registerReceiver(notificationReceiver, IntentFilter("push.notification.received"))
        } catch (_: Exception) {}
    }
}
