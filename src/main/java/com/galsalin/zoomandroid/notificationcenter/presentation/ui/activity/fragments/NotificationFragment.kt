/*
 * Shows the notification center list and routes taps on its entries. onViewCreated builds a
 * NotificationPresenterImpl around this fragment, which implements NotificationView, and a
 * NotificationDataSource, then asks it to load. The view callbacks below show or hide the list,
 * the two progress indicators and errors, and start the tracking, landing page and deep link
 * screens. A tap parses the entry's link into notificationUri, which the presenter receives
 * directly and can also read back through getNotificationUri. A broadcast receiver, registered and
 * unregistered only through the view callbacks, reloads the list when a push arrives.
 */
package com.galsalin.zoomandroid.notificationcenter.presentation.ui.activity.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.crash.reporting.CrashReporter
import com.galsalin.zoomandroid.util.AnalyticsTracker
import com.galsalin.zoomandroid.util.AnalyticsTracker as ActivityAnalyticsTracker
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.landingpage.ui.whatsapp.activity.LandingPageWhatsappActivity
import com.galsalin.zoomandroid.notifications.data.NotificationDataSource
import com.galsalin.zoomandroid.notifications.presentation.NotificationPresenter
import com.galsalin.zoomandroid.notifications.presentation.NotificationView
import com.galsalin.zoomandroid.notifications.presentation.adapter.NotificationAdapter
import com.galsalin.zoomandroid.notifications.presentation.presenter.NotificationPresenterImpl
import com.galsalin.zoomandroid.util.StringUtils
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview
import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO
import com.galsalin.zoomnetwork.localstorage.notification.entity.Notification
import kotlinx.android.synthetic.main.fragment_notification_center.*

class NotificationFragment : Fragment(), NotificationView {

    // Created in onViewCreated and released in onDestroy, so it outlives the view; the null-safe
    // calls cover events that arrive before it exists.
    private var presenter: NotificationPresenter? = null
    private var adapter: NotificationAdapter? = null
    // Link of the most recently tapped notification; if parsing a later link fails, the earlier
    // value stays.
    private var notificationUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_center, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears the overlay that a notification tap turns on, for example when coming back from
        // the screen the tap opened.
        hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDefaultView(view)
        // The cast requires the fragment to be attached to a FragmentActivity; a detached fragment
        // throws here.
        presenter = NotificationPresenterImpl(this, NotificationDataSource(activity as FragmentActivity))
        presenter?.loadNotifications()
    }

    private fun initDefaultView(view: View) {
        val loadingText = view.findViewById<TextView>(ViewIds.notification_loading_text)
        loadingText.text = getString(R.string.notification_no_alerts)
    }

    // Shows the full content overlay and tints notification_progress purple, but leaves
    // notification_progress's visibility alone; showProgress handles that.
    override fun showLoading() {
        load_content_progress.visibility = View.VISIBLE
        notification_progress.indeterminateDrawable
                .setColorFilter(resources.getColor(R.color.purple), android.graphics.PorterDuff.Mode.MULTIPLY)
    }

    override fun hideLoading() {
        load_content_progress.visibility = View.GONE
    }

    override fun showNotifications(notifications: List<Notification>) {
        adapter = NotificationAdapter(activity!!,
                ArrayList(notifications),
                object : NotificationAdapter.OnNotificationClickListener {
                    override fun onNotificationClick(notification: Notification) {
                        // The overlay goes up before parsing so that a failure can take it down
                        // again and return without calling the presenter.
                        showLoading()
                        try {
                            notificationUri = Uri.parse(notification.link)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showServerError()
                            hideLoading()
                            return
                        }
                        presenter?.openNotification(activity!!, notification.title, notificationUri)
                    }
                })

        // An empty list shows the message area instead; the adapter is still built but never
        // attached.
        if (notifications.isEmpty()) {
            hideAlerts()
        }else{
            alerts_recycler_view.visibility = View.VISIBLE
            notification_center_message_content.visibility = View.GONE
            alerts_recycler_view.adapter = adapter
        }
    }

    override fun hideAlerts() {
        alerts_recycler_view.visibility = View.GONE
        notification_center_message_content.visibility = View.VISIBLE
    }

    override fun showProgress() {
        notification_progress.visibility = View.VISIBLE
        notification_progress.indeterminateDrawable
                .setColorFilter(resources.getColor(R.color.purple), android.graphics.PorterDuff.Mode.MULTIPLY)
    }

    override fun hideProgress() {
        notification_progress.visibility = View.GONE
    }

    override fun showServerError() {
        Toast.makeText(activity!!, getString(R.string.server_issue), Toast.LENGTH_LONG).show()
    }

    override fun openNotification(name: String) {
        // Both calls go through the same AnalyticsTracker class imported under two names: one
        // tracks the name alone, the other an event with fixed NotificationCenter and Open strings
        // plus the name.
        ActivityAnalyticsTracker.track(activity!!, name)
        AnalyticsTracker.trackEvent(activity!!, "NotificationCenter", "Open", name, null)
    }

    override fun isActivityFinishing(): Boolean {
        return activity!!.isFinishing
    }

    override fun openLandingPage() {
        startActivity(Intent(activity, LandingPageWhatsappActivity::class.java))
    }

    // Returns null until the first successful tap.
    override fun getNotificationUri(): Uri? {
        return notificationUri
    }

    override fun openDeepLink(mUri: Uri, deepLinkResultApiDTO: DeepLinkResultApiDTO) {
        val intent = Intent(activity!!, ActivityDeeplinkCustomWebview::class.java)
        intent.putExtra("deeplink.webview.url", mUri.toString())
        // The uid hash extra is added only when non-empty; the Uri travels twice, as a string
        // under the webview url key and as a Parcelable under DeepLinkUri.
        if (!StringUtils.isNullOrEmpty(deepLinkResultApiDTO.uidHash)) {
            intent.putExtra("deeplink.uid.hash", deepLinkResultApiDTO.uidHash)
        }
        intent.putExtra("DeepLinkUri", mUri)
        activity!!.startActivity(intent)
        activity!!.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    // Reloads through the presenter on any broadcast with the push action it is registered for,
    // unless the host activity is finishing; any exception, including a missing activity, is
    // discarded.
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (activity!!.isFinishing()) return
                presenter?.loadNotifications()
            } catch (e: Exception) {
            }
        }
    }

    override fun registerNotificationReceiver() {
        try {
            activity!!.registerReceiver(notificationReceiver,
                    IntentFilter("push.notification.received"))
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    // Android throws when unregistering a receiver that was never registered; that, like a
    // register failure above, is only reported to CrashReporter.
    override fun unregisterNotificationReceiver() {
        try {
            activity!!.unregisterReceiver(notificationReceiver)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }}
