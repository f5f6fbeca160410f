/*
 * Shows a temporary card over the activity's content root saying a price alert was removed. show()
 * adds the card, fades it in, waits a fixed delay, then slides it down and removes it. setup()
 * must run first, because it fills the lateinit product fields that showCreated and showRemoved
 * pass on, points the presenter at the product and wires the switch. Tapping the switch logs an
 * analytics event, asks for notification permission, hands the new switch state to the presenter,
 * then runs the caller's callback. A broadcast sent on show, and a receiver held while attached,
 * let a newer card push an older one off screen upward.
 */
package com.galsalin.zoomatoms.molecules.alert.alertstatus

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.resources9.CreditLayoutResources
import resources9.ViewIds
import app.theme.HomeItemRegistry
import app.ui.makeGone
import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.presentation.activity.NotificationPermissionHelper
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.molecules.alert.tagcontent.TagContent
import com.galsalin.zoomnetwork.util.UserUtil
import alert.AlertCardPresenterImpl
import alert.AlertPresenter
import alert.AlertView

class AlertRemovedView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CustomView(context, attrs), AlertView {
    /**
     * Built on first use, which is the setTargetId call in setup or a switch tap; the presenter
     * gets this view as its AlertView.
     */
    private val presenter: AlertPresenter by lazy { AlertCardPresenterImpl(this) }

    /**
     * The activity's android.R.id.content frame. It stays null when the context is not a
     * FragmentActivity, and then show adds nothing and the exit animations remove nothing.
     */
    private var contentParent: ViewGroup? = null

    private var targetPrice: Double? = null
    private var productId: Int? = null
    /**
     * Set only by setup; showCreated and showRemoved read these fields, so calling either before
     * setup throws.
     */
    private lateinit var categoryName: String
    private lateinit var productName: String
    private lateinit var pageType: AppEvents.Favorites.PageTypeEnum

    /**
     * False until the receiver gets its first broadcast, which is the one this view sends itself
     * from show.
     */
    private var active = false
    private var touchReceiver: BroadcastReceiver? = null

    private val animationDuration: Long = 500L
    /**
     * Delay between the end of the fade-in and the downward exit: with the 500 ms entry and 1000
     * ms exit, a card left alone stays on screen about 4.5 s.
     */
    private val duration: Long
        get() = 3000L


    init {
        val activity = context as? FragmentActivity
        contentParent = activity?.findViewById(android.R.id.content)
        inflateLayout()
    }

    private fun animateOutDown() {
        // Auto-dismiss exit: slides 800 px downward while fading to transparent over 1000 ms, then
        // hides the view and detaches it from the content frame.
        animate()
            .setDuration(1000L)
            .alpha(0f)
            .translationY(0f)
            .translationYBy(800f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@AlertRemovedView.makeGone()
                    contentParent?.removeView(this@AlertRemovedView)
                }
            })
    }

    private fun animateIn(function: () -> Unit) {
        // Start state for the entry: invisible and 50 px below its resting place, so the 500 ms
        // animation fades it in while it rises to translationY 0.
        alpha = 0f
        translationY = 50f
        visibility = View.VISIBLE

        animate()
            .setDuration(animationDuration)
            .alpha(1f)
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs only after the entry finishes; show uses it to start the dismiss timer.
                    function()
                }
            })
    }

    private fun animateOutUp() {
        // Exit used when a newer card appears or a replacement is shown: the same as
        // animateOutDown, but 800 px upward.
        animate()
            .setDuration(1000L)
            .alpha(0f)
            .translationY(0f)
            .translationYBy(-800f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@AlertRemovedView.makeGone()
                    contentParent?.removeView(this@AlertRemovedView)
                }
            })
    }

    private fun registerTouchReceiver() {
        // The first broadcast is this view's own announcement; any later one means another toast appeared
        touchReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "com.galsalin.zoomatoms.molecules.favorites.TouchPointView" && active) {
                    animateOutUp()
                }
                // Set after the check, so the first delivery only arms the receiver and never
                // dismisses the card.
                active = true
            }
        }

        val filter = IntentFilter("com.galsalin.zoomatoms.molecules.favorites.TouchPointView")
        // Registered on the view's own context, while the broadcast goes out through the
        // application context. Registration happens on attach, so the receiver is live before show
        // broadcasts.
        context.registerReceiver(touchReceiver, filter)
    }

    private fun unregisterTouchReceiver() {
        try {
            // Clearing the field makes a second detach do nothing; any failure while unregistering
            // is ignored.
            touchReceiver?.let {
                context.unregisterReceiver(it)
                touchReceiver = null
            }
        } catch (e: Exception) {}
    }

    fun show() {
        // Hides the tag row and the price subtitle inside the card's TagContent; the rest of the
        // card stays visible.
        findViewById<TagContent>(ViewIds.alert_removed_tag_content)
            .findViewById<LinearLayoutCompat>(ViewIds.tag_content).makeGone()

        findViewById<TagContent>(ViewIds.alert_removed_tag_content)
            .findViewById<TextView>(ViewIds.subtitle_alert_price).makeGone()

        // Adding the view attaches it to the window, which registers its receiver before the
        // broadcast below goes out. Any older card still attached receives that broadcast and
        // slides away upward.
        contentParent?.addView(this)

        broadcastTouchPoint()

        // Once shown, dismiss automatically after the display duration
        animateIn {
            // Uses the looper of the thread running the animation callback. If there is none, no
            // timer is posted, and only a later broadcast or callback removes the card.
            Looper.myLooper()?.let { looper ->
                Handler(looper).postDelayed({
                    animateOutDown()
                }, duration)
            }
        }
    }

    override fun showCreated(price: Double?) {
        // Replaces this card with an AlertCreatedView that carries the same product data plus the
        // current price; its callback slides this card out upward.
        val createdAlert = AlertCreatedView(context)
        createdAlert.setup(
            productId,
            targetPrice,
            price,
            categoryName,
            productName,
            pageType
        ) {
            animateOutUp()
        }
        createdAlert.show()
    }

    private fun broadcastTouchPoint() {
        val intent = Intent("com.galsalin.zoomatoms.molecules.favorites.TouchPointView")
        // Reaches every receiver registered for this action, including this view's own and those
        // of any other attached cards.
        context.applicationContext.sendBroadcast(intent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerTouchReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterTouchReceiver()
    }

    private fun inflateLayout() {
        View.inflate(
            context,
            CreditLayoutResources.alert_removed,
            this
        )
    }

    fun setup(
        productId: Int?,
        targetPrice: Double?,
        categoryName: String,
        productName: String,
        pageType: AppEvents.Favorites.PageTypeEnum,
        onClickToggle: () -> Unit
    ) {
        this.targetPrice = targetPrice
        this.productId = productId
        this.categoryName = categoryName
        this.productName = productName
        this.pageType = pageType

        // With a null productId the presenter gets no target id.
        productId?.let {
            presenter.setTargetId(it)
        }

        applyMargins()
        // The card always starts with its switch off, whatever state the presenter last held.
        setSwitchOff()
        findViewById<TagContent>(ViewIds.alert_removed_tag_content)
            .findViewById<SwitchCompat>(ViewIds.alert_switch_tag)
            .setOnClickListener {

                // Only search tells logged-in users from logged-out users; product and home always
                // log unableAlert.
                when(pageType) {
                    AppEvents.Favorites.PageTypeEnum.search -> {

                        val option = if(UserUtil.isLoggedIn()){
                            AnalyticsHelper.favoritesOptionCompanion.unableAlert
                        }else{
                            AnalyticsHelper.favoritesOptionCompanion.unableAlertUnlogged
                        }

                        val data = AnalyticsHelper.favorites.toast(
                            option,
                            categoryName,
                            AnalyticsHelper.favoritesPageTypeCompanion.search,
                            AnalyticsHelper.favoritesAreaCompanion.toastAlert,
                            productName
                        )
                        AnalyticsHelper.sendEvent(data,context)
                    }
                    AppEvents.Favorites.PageTypeEnum.product -> {

                        val data = AnalyticsHelper.favorites.toast(
                            AnalyticsHelper.favoritesOptionCompanion.unableAlert,
                            categoryName,
                            AnalyticsHelper.favoritesPageTypeCompanion.product,
                            AnalyticsHelper.favoritesAreaCompanion.toastAlert,
                            productName
                        )
                        AnalyticsHelper.sendEvent(data,context)

                    }
                    AppEvents.Favorites.PageTypeEnum.home -> {

                        val data = AnalyticsHelper.favorites.toast(
                            AnalyticsHelper.favoritesOptionCompanion.unableAlert,
                            categoryName,
                            AnalyticsHelper.favoritesPageTypeCompanion.home,
                            AnalyticsHelper.favoritesAreaCompanion.toastAlert,
                            productName
                        )
                        AnalyticsHelper.sendEvent(data,context)

                    }
                }

                // Runs on every tap, but requests permission only when the activity lacks it.
                askNotificationPermission()

                // The click listener runs after SwitchCompat has toggled, so isChecked holds the
                // new state the user chose.
                presenter.onSwitchToggled(
                    targetPrice,
                    findViewById<SwitchCompat>(ViewIds.alert_switch_tag).isChecked)

                // Called after the presenter on every tap, whatever the new switch state.
                onClickToggle()
            }
    }

    private fun askNotificationPermission() {
        // Hosts that are not an AppCompatActivity skip the permission check.
        val activity = context as? AppCompatActivity ?: return

        if (!NotificationPermissionHelper.hasNotificationPermission(activity)) {
            NotificationPermissionHelper.requestNotificationPermission(activity)
        }
    }

    override fun setSwitchOn() {
        findViewById<SwitchCompat>(ViewIds.alert_switch_tag).isChecked = true
    }

    override fun showAlertView() {

    }

    override fun hideAlertView() {

    }

    override fun setSwitchOff() {
        findViewById<SwitchCompat>(ViewIds.alert_switch_tag).isChecked = false
    }

    override fun showAlertPrice(value: String) {

    }

    override fun showRemoved() {
        // Without an AppCompatActivity no replacement card is shown.
        val activity = context as? AppCompatActivity ?: return

        // Replaces this card with a fresh one carrying the same product data. The new card's show
        // broadcast pushes this card off screen, and its own callback slides it out upward.
        val removedAlert = AlertRemovedView(activity)
        removedAlert.setup(
            productId,
            targetPrice,
            categoryName,
            productName,
            pageType
        ) {
            removedAlert.animateOutUp()
        }
        removedAlert.show()
    }

    override fun hideAlertPrice() {

    }

    private fun applyMargins() {
        // Side margins are 16 dp; the bottom margin is 80 dp when HomeItemRegistry.isEnabled() is
        // true, otherwise 16 dp.
        val horizontal = ViewHelper.dpToPx(context, 16)
        val container = findViewById<LinearLayoutCompat>(ViewIds.ll_alert_removed)

        (container.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Applied only when the container's layout params support margins; otherwise the
            // layout is left unchanged.
            setMargins(
                horizontal,
                0,
                horizontal,
                ViewHelper.dpToPx(context, if(HomeItemRegistry.isEnabled()) 80 else 16)
            )
        }
    }
}
