/*
 * Shows a short-lived "alert created" card over the activity's content, where the user can switch
 * the price alert off or answer a yes/no feedback survey, and each tap is logged to analytics by
 * page type. The view inflates its layout and finds its host container when it is built. Call
 * setup before show, because setup fills the lateinit fields that the listeners and presenter
 * callbacks read. show attaches the card, broadcasts a touch-point intent, fades the card in and
 * schedules a slide-down dismissal. While the card is attached, a receiver slides it up on later
 * touch-point broadcasts, and presenter callbacks open a new created or removed card.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources9.CreditLayoutResources
import app.resources9.StringRes
import app.resources9.ViewIds
import app.theme.HomeItemRegistry
import app.ui.makeGone
import app.ui.showView
import com.telvelor.androidappevents.AppEvents
import com.telvelor.androidappevents.EventData
import com.galsalin.base.presentation.activity.NotificationPermissionHelper
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.molecules.alert.tagcontent.TagContent
import com.galsalin.zoomnetwork.util.UserUtil
import alert.AlertCardPresenterImpl
import alert.AlertPresenter
import alert.AlertView

class AlertCreatedView(context: Context, attrs: AttributeSet? = null) :
    CustomView(context, attrs), AlertView {

    /**
     * Built on first access with this view as its AlertView, so the presenter's callbacks land on
     * this card's overrides.
     */
    private val presenter: AlertPresenter by lazy { AlertCardPresenterImpl(this) }
    /**
     * Stays null when the context is not a FragmentActivity; then show adds the card to no parent
     * and the out animations remove nothing.
     */
    private var container: ViewGroup? = null
    private val fadeInDuration: Long = 500L
    /**
     * The getter yields 3000 ms on every read: the wait between the end of the fade-in and the
     * start of the automatic slide-down.
     */
    private val duration: Long
        get() = 3000L

    /**
     * Reading any of these before setup throws UninitializedPropertyAccessException; showCreated
     * and showRemoved read all three, so presenter callbacks must come after setup.
     */
    private lateinit var catName: String
    private lateinit var prodName: String
    private lateinit var pageType: AppEvents.Favorites.PageTypeEnum

    /**
     * A null productId makes setup skip loadAlert.
     */
    private var productId: Int? = null
    private var price : Double? = null

    init {
        // android.R.id.content is the root of the activity's layout, so the card is added above
        // everything the activity shows.
        container = (context as? FragmentActivity)?.findViewById(android.R.id.content)
        inflateLayout()
    }

    private var touchPointReceiver: BroadcastReceiver? = null
    /**
     * Stays false until the receiver gets its first broadcast; after that, any touch-point
     * broadcast dismisses the card.
     */
    private var tagToggled: Boolean = false

    /**
     * Stores the values, loads the alert, checks the switch, sets the margins and wires the three
     * click handlers; onClickToggle runs last on each switch tap, after analytics, the permission
     * check and the presenter.
     */
    fun setup(
        productId: Int?,
        price:  Double?,
        priceTriggerPrice: Double?,
        catName: String,
        prodName: String,
        pageType: AppEvents.Favorites.PageTypeEnum,
        onClickToggle: () -> Unit
    ) {
        // These are assigned before loadAlert, so any callback it triggers finds them set.
        this.productId = productId
        this.price = price
        this.catName = catName
        this.prodName = prodName
        this.pageType = pageType

        if(productId!=null)
            presenter.loadAlert(productId)

        // Every setup leaves the switch checked; only setSwitchOff, called through AlertView,
        // unchecks it.
        setSwitchOn()

        applyMargins()

        findViewById<TagContent>(ViewIds.created_tag_content).apply {
            (this.findViewById<View>(ViewIds.alert_switch_tag) as SwitchCompat).setOnClickListener {
                // Only the search case picks a different option for logged-out users; product and
                // home always send the logged-in value, and a page type not listed sends no event.
                when (pageType){
                    AppEvents.Favorites.PageTypeEnum.search -> {
                        val oe = if (UserUtil.isLoggedIn()) AnalyticsHelper.favoritesOption.unableAlert else AnalyticsHelper.favoritesOption.unableAlertUnlogged
                        val data = AnalyticsHelper.favorites.toast(oe, catName, AnalyticsHelper.favoritesPageType.search, AnalyticsHelper.favoritesArea.toastAlert, prodName)
                        AnalyticsHelper.sendEvent(data, this@AlertCreatedView.context)
                    }
                    AppEvents.Favorites.PageTypeEnum.product -> {
                        val data = AnalyticsHelper.favorites.toast(AnalyticsHelper.favoritesOption.unableAlert, catName, AnalyticsHelper.favoritesPageType.product, AnalyticsHelper.favoritesArea.toastAlert, prodName)
                        AnalyticsHelper.sendEvent(data, this@AlertCreatedView.context)
                    }
                    AppEvents.Favorites.PageTypeEnum.home -> {
                        val data = AnalyticsHelper.favorites.toast(AnalyticsHelper.favoritesOption.unableAlert, catName, AnalyticsHelper.favoritesPageType.home, AnalyticsHelper.favoritesArea.toastAlert, prodName)
                        AnalyticsHelper.sendEvent(data, this@AlertCreatedView.context)
                    }
                }
                askNotificationPermission()
                // A SwitchCompat toggles before it runs its click listener, so isChecked here is
                // already the new state given to the presenter with the price.
                presenter.onSwitchToggled(price, this@AlertCreatedView.findViewById<SwitchCompat>(ViewIds.alert_switch_tag).isChecked)
                onClickToggle()
            }

            // Inside apply, setup resolves to TagContent's own method and not to this one; the
            // trigger price is passed as a currency string.
            this.setup(
                productId,
                price,
                FormatUtils.formatCurrencyDefault(priceTriggerPrice, null),
                catName,
                prodName,
                pageType
            )
        }
        // After the survey answer is logged, the negative subtitle replaces the feedback row, and
        // hiding that row stops a second answer.
        findViewById<LinearLayoutCompat>(ViewIds.btn_no).setOnClickListener {
            when (pageType){
                AppEvents.Favorites.PageTypeEnum.search -> {
                    val oe = if (UserUtil.isLoggedIn()) AnalyticsHelper.favoritesOption.no else AnalyticsHelper.favoritesOption.noUnlogged
                    val data = AnalyticsHelper.favorites.toast(oe, catName, AnalyticsHelper.favoritesPageType.search, AnalyticsHelper.favoritesArea.toastSurvey, prodName)
                    AnalyticsHelper.sendEvent(data, context)
                }
                AppEvents.Favorites.PageTypeEnum.product -> {
                    val data = AnalyticsHelper.favorites.toast(AnalyticsHelper.favoritesOption.no, catName, AnalyticsHelper.favoritesPageType.product, AnalyticsHelper.favoritesArea.toastSurvey, prodName)
                    AnalyticsHelper.sendEvent(data, context)
                }
                AppEvents.Favorites.PageTypeEnum.home -> {
                    val data = AnalyticsHelper.favorites.toast(AnalyticsHelper.favoritesOption.no, catName, AnalyticsHelper.favoritesPageType.home, AnalyticsHelper.favoritesArea.toastSurvey, prodName)
                    AnalyticsHelper.sendEvent(data, context)
                }
            }
            findViewById<AppCompatTextView>(ViewIds.tv_feedback_subtitle_toast).showView()
            findViewById<AppCompatTextView>(ViewIds.tv_feedback_subtitle_toast).setText(context.getString(StringRes.in_feedback_negative))
            findViewById<LinearLayoutCompat>(ViewIds.ll_feedback).makeGone()
        }

        // Same as the no handler, but logs the yes option and shows the positive subtitle.
        findViewById<LinearLayoutCompat>(ViewIds.btn_yes).setOnClickListener {
            when (pageType){
                AppEvents.Favorites.PageTypeEnum.search -> {
                    val oe = if (UserUtil.isLoggedIn()) AnalyticsHelper.favoritesOption.yes else AnalyticsHelper.favoritesOption.yesUnlogged
                    val data = AnalyticsHelper.favorites.toast(oe, catName, AnalyticsHelper.favoritesPageType.search, AnalyticsHelper.favoritesArea.toastSurvey, prodName)
                    AnalyticsHelper.sendEvent(data, context)
                }
                AppEvents.Favorites.PageTypeEnum.product -> {
                    val data = AnalyticsHelper.favorites.toast(AnalyticsHelper.favoritesOption.yes, catName, AnalyticsHelper.favoritesPageType.product, AnalyticsHelper.favoritesArea.toastSurvey, prodName)
                    AnalyticsHelper.sendEvent(data, context)
                }
                AppEvents.Favorites.PageTypeEnum.home -> {
                    val data = AnalyticsHelper.favorites.toast(AnalyticsHelper.favoritesOption.yes, catName, AnalyticsHelper.favoritesPageType.home, AnalyticsHelper.favoritesArea.toastSurvey, prodName)
                    AnalyticsHelper.sendEvent(data, context)
                }
            }
            findViewById<AppCompatTextView>(ViewIds.tv_feedback_subtitle_toast).showView()
            findViewById<AppCompatTextView>(ViewIds.tv_feedback_subtitle_toast).setText(context.getString(StringRes.in_feedback_positive))
            findViewById<LinearLayoutCompat>(ViewIds.ll_feedback).makeGone()
        }
    }

    /**
     * Asks only when the context is an AppCompatActivity and the permission is not yet granted;
     * otherwise it does nothing.
     */
    private fun askNotificationPermission() {
        (context as? AppCompatActivity)?.let {
            if (!NotificationPermissionHelper.hasNotificationPermission(it)) {
                NotificationPermissionHelper.requestNotificationPermission(it)
            }
        }
    }

    /**
     * Sets 16 dp side margins; the bottom margin is 80 dp when HomeItemRegistry.isEnabled() and 16
     * dp otherwise. Nothing changes unless the layout params are MarginLayoutParams.
     */
    private fun applyMargins() {
        val margin16DP = ViewHelper.dpToPx(context, 16)
        val findViewById = findViewById<LinearLayoutCompat>(ViewIds.ll_alert_created)
        (findViewById.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            margin16DP,
            0,
            margin16DP,
            ViewHelper.dpToPx(context, if (HomeItemRegistry.isEnabled()) 80 else 16)
        )
    }

    private fun inflateLayout() {
        // Passing this as the root attaches the inflated children to this view, which lets the
        // ViewIds lookups in setup find them.
        inflate(context, CreditLayoutResources.alert_created, this)
    }

    override fun showAlertView() {

    }

    override fun hideAlertView() {
    }

    override fun showAlertPrice(value: String) {

    }

    /**
     * Builds a second card from this card's stored values plus the new trigger price; within
     * apply, animateOutUp refers to that new card, so its switch tap dismisses itself, not this
     * card.
     */
    override fun showCreated(triggerPrice: Double?) {

        AlertCreatedView(context).apply {
            setup(this@AlertCreatedView.productId, this@AlertCreatedView.price, triggerPrice, this@AlertCreatedView.catName, this@AlertCreatedView.prodName, this@AlertCreatedView.pageType) {
                animateOutUp()
            }
            show()
        }
    }

    /**
     * Here the callback names this@AlertCreatedView, so a tap on the removed card slides this
     * original card away.
     */
    override fun showRemoved() {
        AlertRemovedView(context).apply {
            setup(this@AlertCreatedView.productId, this@AlertCreatedView.price, this@AlertCreatedView.catName, this@AlertCreatedView.prodName, this@AlertCreatedView.pageType) {
                this@AlertCreatedView.animateOutUp()
            }
            show()
        }
    }

    override fun hideAlertPrice() {

    }

    override fun setSwitchOn() {
        findViewById<TagContent>(ViewIds.created_tag_content).apply {
            (this.findViewById<View>(ViewIds.alert_switch_tag) as SwitchCompat).isChecked = true
        }
    }

    override fun setSwitchOff() {
        findViewById<TagContent>(ViewIds.created_tag_content).apply {
            (this.findViewById<View>(ViewIds.alert_switch_tag) as SwitchCompat).isChecked = false
        }
    }

    /**
     * addView comes first so that onAttachedToWindow registers the receiver before the broadcast
     * goes out; the card then gets its own broadcast and is only armed by it. Timeline: fade-in
     * ends at 0.5 s, slide-down starts at 3.5 s and ends at 4.5 s.
     */
    fun show() {
        container?.addView(this)
        sendTouchPointBroadcast()
        animateIn {
            // With no Looper on the calling thread, no auto-dismiss is scheduled and the card
            // stays until a broadcast or a tap removes it.
            Looper.myLooper()?.run {
                Handler(this).postDelayed({
                    animateOutDown()
                }, duration)
            }
        }
    }

    private fun sendTouchPointBroadcast() {
        // Every attached card gets this action, including older armed ones, so showing a new card
        // slides the earlier ones up.
        val intent = Intent("com.galsalin.zoomatoms.molecules.favorites.TouchPointView")
        context.applicationContext.sendBroadcast(intent)
    }

    private fun animateIn(onEnd: () -> Unit) {
        // Starts fully transparent and 50 px below its resting place, then animates to alpha 1 and
        // translationY 0 over fadeInDuration.
        alpha = 0f
        this@AlertCreatedView.translationY = 50f
        this@AlertCreatedView.visibility = View.VISIBLE

        this@AlertCreatedView.animate()
            .setDuration(fadeInDuration)
            .alpha(1f)
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd.invoke()
                }
            })
    }

    /**
     * Fades out over 1000 ms while moving upward; when it ends, the card is hidden and taken out
     * of the container, which detaches it and unregisters the receiver.
     */
    private fun animateOutUp() {
        this@AlertCreatedView.animate()
            .setDuration(1000)
            .alpha(0f)
            .translationY(0f)
            .translationYBy(-300f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@AlertCreatedView.makeGone()
                    container?.removeView(this@AlertCreatedView)
                }
            })
    }

    /**
     * The downward counterpart of animateOutUp, started by the delayed task that show schedules.
     */
    private fun animateOutDown() {
        this@AlertCreatedView.animate()
            .setDuration(1000)
            .alpha(0f)
            .translationY(0f)
            .translationYBy(300f)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@AlertCreatedView.makeGone()
                    container?.removeView(this@AlertCreatedView)
                }
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Listening only while attached limits touch-point handling to cards that are on screen.
        registerTouchPointReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterTouchPointReceiver()
    }

    private fun registerTouchPointReceiver() {
        touchPointReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The first broadcast is the one this view sends itself when shown; later ones dismiss it
                if (intent?.action == "com.galsalin.zoomatoms.molecules.favorites.TouchPointView") {
                    if (tagToggled) {
                        animateOutUp()
                    }
                }
                // This flag is set after every delivery, whatever the action. Example: card A arms
                // on its own broadcast; when card B is shown, A slides up and B arms.
                tagToggled = true
            }
        }
        val intentFilter = IntentFilter("com.galsalin.zoomatoms.molecules.favorites.TouchPointView")
        this.context.registerReceiver(touchPointReceiver, intentFilter)
    }

    private fun unregisterTouchPointReceiver() {
        // unregisterReceiver throws if the receiver is not registered; the exception is swallowed,
        // and the field is cleared only after a successful unregister.
        try {
            touchPointReceiver?.let {
                this.context.unregisterReceiver(it)
                this.touchPointReceiver = null
            }
        } catch (_: Exception) {

        }
    }
}
