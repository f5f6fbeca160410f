/*
 * Fragment that lists only price-alert notifications and acts as the NotificationView driven by a
 * NotificationPresenterImpl over a NotificationDataSource. The presenter is built and asked to
 * refresh in onViewCreated, then calls back into the show and hide methods here to swap between
 * the list, the empty message and the progress views. A row click stores the parsed notification
 * url in pendingUri before asking the presenter to open it, and the presenter can read it back
 * through getPendingUri. A broadcast receiver, registered and unregistered through the
 * NotificationView methods, triggers another refresh when a push notification arrives.
 */
package com.galsalin.zoomandroid.notificationcenter.presentation.ui.activity.fragments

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
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.landingpage.ui.whatsapp.activity.LandingPageWhatsappActivity
import com.galsalin.zoomandroid.notifications.data.NotificationDataSource
import com.galsalin.zoomandroid.notifications.presentation.NotificationPresenter
import com.galsalin.zoomandroid.notifications.presentation.NotificationView
import com.galsalin.zoomandroid.notifications.presentation.adapter.NotificationAdapter
import com.galsalin.zoomandroid.notifications.presentation.presenter.NotificationPresenterImpl
import com.galsalin.zoomandroid.util.NotificationConstants.NotificationType
import com.galsalin.zoomandroid.util.StringUtils
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview
import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification
import com.crash.reporting.CrashReporter
import com.galsalin.zoomandroid.util.AnalyticsTracker
import com.galsalin.zoomandroid.util.AnalyticsTracker as ActivityAnalyticsTracker

class AlertFragment : Fragment(), NotificationView {

    /**
     * Nullable so that calls made before onViewCreated, or after onDestroy, do nothing through the
     * ?. operator.
     */
    private var presenter: NotificationPresenter? = null
    /**
     * Replaced with a new adapter on every showNotifications call.
     */
    private var adapter: NotificationAdapter? = null
    /**
     * Set on each row click; if Uri.parse throws, the previous value is kept.
     */
    private var pendingUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notification_center, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released when the fragment is destroyed, not when only its view is.
        presenter?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears the loading overlay each time the fragment resumes, for example on return from a
        // screen opened after a row click called showLoading.
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Iniciar presenter
        val dataSource = NotificationDataSource(activity as FragmentActivity)
        presenter = NotificationPresenterImpl(this, dataSource)

        presenter?.refresh()
    }

    /**
     * Hides the whole loading overlay, while hideProgress hides only the progress bar.
     */
    override fun hideLoading() {
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.GONE
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).visibility = View.GONE
    }

    /**
     * The uid hash extra is added only when it is non-empty, and the uri is passed both as a
     * string and as a Uri extra.
     */
    override fun openDeepLink(mUri: Uri, deepLinkResultApiDTO: DeepLinkResultApiDTO) {

        val intent = Intent(activity!!, ActivityDeeplinkCustomWebview::class.java)
        intent.putExtra("deeplink.webview.url", mUri.toString())
        if (!StringUtils.isNullOrEmpty(deepLinkResultApiDTO.uidHash)) {
            intent.putExtra("deeplink.uid.hash", deepLinkResultApiDTO.uidHash)
        }
        intent.putExtra("DeepLinkUri", mUri)
        activity!!.startActivity(intent)
        // Called right after startActivity so the slide animation applies to this transition.
        activity!!.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    override fun onNotificationOpened(name: String) {
        // ActivityAnalyticsTracker is an import alias of AnalyticsTracker, so both calls go to the
        // same tracker.
        ActivityAnalyticsTracker.trackScreen(activity!!, name)
        AnalyticsTracker.trackEvent(activity!!, "NotificationCenter", "Open", name, null)
    }

    override fun showEmptyState() {
        requireView().findViewById<RecyclerView>(ViewIds.alerts_recycler_view).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.notification_center_message_content).visibility = View.VISIBLE
    }

    /**
     * Keeps only items whose type equals the PRICE_ALERT code; for three notifications with one
     * price alert, the adapter receives one item, and with none the empty state is shown.
     */
    override fun showNotifications(notifications: List<Notification>) {
        val alertsList = ArrayList<Notification>()
        notifications.forEach{
            if(it.type == NotificationType.PRICE_ALERT.code()) {
                alertsList.add(it)
            }
        }

        val notificationList = ArrayList(alertsList)

        // Built even for an empty list, but attached to the RecyclerView only when there is
        // something to show.
        adapter = NotificationAdapter(activity!!,
                notificationList,
                object : NotificationAdapter.OnNotificationClickListener {
                    override fun onNotificationClick(notification: Notification) {
                        // The overlay is shown first; if the url cannot be parsed, an error toast
                        // is shown, the overlay is hidden again and nothing is opened.
                        showLoading()
                        try {
                            pendingUri = Uri.parse(notification.url)
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                            showServerError()
                            hideLoading()
                            return
                        }

                        // Passes the uri just stored, which the presenter can also read through
                        // getPendingUri.
                        presenter?.openNotification(activity!!, notification.type, pendingUri)
                    }
                })

        if (alertsList.isEmpty()) {
            // Carregar imagem e mensagem vazia
            showEmptyState()
        } else {
            // Preencher a lista
            requireView().findViewById<View>(ViewIds.notification_center_message_content).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.alerts_recycler_view).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.alerts_recycler_view).adapter = adapter
        }
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).visibility = View.VISIBLE
        // Tints the spinner's indeterminate drawable with the purple color using MULTIPLY.
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).indeterminateDrawable
                .setColorFilter(resources.getColor(R.color.purple), PorterDuff.Mode.MULTIPLY)
    }

    override fun showServerError() {
        Toast.makeText(activity!!, getString(R.string.server_issue), Toast.LENGTH_LONG).show()
    }

    /**
     * Used by the receiver to skip a refresh while the host activity is finishing.
     */
    override fun isActivityFinishing(): Boolean {
        return activity!!.isFinishing
    }

    override fun openWhatsappLanding() {
        val intent = Intent(activity, LandingPageWhatsappActivity::class.java)
        startActivity(intent)
    }

    override fun registerNotificationReceiver() {
        try {
            // Registration errors are logged instead of thrown.
            activity!!.registerReceiver(notificationReceiver, IntentFilter("push.notification.received"))
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }

    override fun unregisterNotificationReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException on
            // Android; here it is logged instead of crashing.
            activity!!.unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
            CrashReporter.logError(e)
        }
    }

    override fun showLoading() {
        requireView().findViewById<RelativeLayout>(ViewIds.load_content_progress).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(ViewIds.notification_progress).indeterminateDrawable
                .setColorFilter(resources.getColor(R.color.purple), PorterDuff.Mode.MULTIPLY)
    }

    override fun getPendingUri(): Uri? = pendingUri

    /**
     * Reacts to broadcasts with the push.notification.received action by reloading the list
     * through the presenter.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // If the fragment is detached, activity!! throws inside isActivityFinishing and
                // the empty catch ends the call without a refresh.
                if (isActivityFinishing()) return
                presenter?.refresh()
            } catch (e: Exception) { }
        }
    }
}
