/*
 * Builds a short-lived overlay that stacks a favorite touch point over an alert touch point. It
 * adds itself to the activity's content view, fades in, and slides away after a delay. Callers use
 * bind first, which fills both child views and sets alert visibility from the favorite and alert
 * repositories, then show, which attaches the overlay, sends a broadcast, sets margins and starts
 * the animation. Each attached overlay listens for BROADCAST_KEY and slides down when a later show
 * sends it, so only the newest overlay stays on screen. When an exit animation ends, the view
 * hides itself and leaves its parent.
 */
package com.galsalin.zoomatoms.molecules.favorites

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
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import app.format.ViewHelper
import app.resources9.CreditLayoutResources
import resources.ViewIds
import app.theme.HomeItemRegistry
import app.ui.makeGone
import app.ui.showView
import com.telvelor.androidappevents.AppEvents.Favorites.PageTypeEnum
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.molecules.alert.alerttouchpoint.AlertTouchPointView
import com.galsalin.zoomatoms.molecules.alert.tagcontent.TagContent
import com.galsalin.zoomnetwork.localstorage.favorite.data.FavoriteRepository
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository

class TouchPointView constructor(context: Context, attrs: AttributeSet? = null) :
    CustomView(context, attrs) {

    /**
     * This is false until the receiver has handled one broadcast; onReceive sets it true on every
     * call, so only the second and later broadcasts make it slide out.
     */
    private var favoriteUpdated: Boolean = false
    private var receiver: BroadcastReceiver? = null
    /**
     * Fade-in length in milliseconds for fadeInThen; the exit slides use their own 1000 ms.
     */
    private val animationDuration = 500L
    /**
     * Delay in ms between the end of the fade-in and the start of the downward exit.
     */
    private val duration: Long
        get() = 3000L

    /**
     * Read once at construction; if the context is not a FragmentActivity this is null, and show
     * adds nothing and exits remove nothing.
     */
    private var parentView: ViewGroup? =
        (context as? FragmentActivity)?.findViewById(android.R.id.content)

    init {
        addContentView()
    }

    /**
     * Fades to transparent while moving 800 px down from the current offset; on end the view is
     * hidden and detached, which also unregisters the receiver.
     */
    private fun slideOutDown() {
        animate()
            .setDuration(1000)
            .alpha(0f)
            .translationY(0F)
            .translationYBy(800F)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@TouchPointView.makeGone()
                    (parentView)?.removeView(this@TouchPointView)
                }
            })
    }

    /**
     * Same as slideOutDown but moving 800 px up; bind hands it to the alert touch point's setup as
     * its callback.
     */
    fun slideOutUp() {
        animate()
            .setDuration(1000)
            .alpha(0f)
            .translationY(0F)
            .translationYBy(-800F)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@TouchPointView.makeGone()
                    (parentView)?.removeView(this@TouchPointView)
                }
            })
    }

    /**
     * Wraps a lambda as an animator listener so fadeInThen can run the hide scheduling when the
     * fade ends.
     */
    private class AnimationEndListener(private val function: () -> Unit) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            function()
        }
    }

    /**
     * Sets the start state first (transparent, 50 px low, visible) so every fade starts from the
     * same point; function runs when the animation ends.
     */
    private fun fadeInThen(view: View, function: () -> Unit) {
        view.alpha = 0f
        view.translationY = 50F
        view.visibility = VISIBLE
        view.animate()
            .setDuration(animationDuration)
            .alpha(1f)
            .translationY(0F)
            .setInterpolator(DecelerateInterpolator())
            .setListener(AnimationEndListener(function))
    }

    private fun scheduleHide() {
        // Uses the looper of the thread running the animation callback; if there is none, nothing
        // is posted and the timer never hides the overlay.
        val handler = Looper.myLooper()?.let { Handler(it) }
        handler?.postDelayed({
            hideFromHandler()
        }, duration)
    }

    private fun hideFromHandler() {
        slideOutDown()
    }

    /**
     * Timeline: a 500 ms fade-in, a 3000 ms wait, then a 1000 ms slide down, about 4.5 s in all
     * unless a newer overlay or the alert callback ends it sooner.
     */
    private fun showThenScheduleHide() {
        fadeInThen(this) {
            scheduleHide()
        }
    }

    /**
     * Alert with no favorite hides only the price subtitle. Alert with favorite shows the tag
     * content and hides the subtitle. Favorite with no alert hides the whole alert view, and
     * neither shows it.
     */
    private fun updateAlertState(productId: Int?) {
        val isFavorite = FavoriteRepository.isFavorite(productId)
        val hasAlert = UserAlertRepository.hasAlert(productId)
        if (hasAlert && !isFavorite) {
            findViewById<AlertTouchPointView>(ViewIds.alert_content)
                .findViewById<TagContent>(ViewIds.touch_point_tag_content)
                .findViewById<TextView>(ViewIds.subtitle_alert_price)
                .makeGone()
        } else if (hasAlert) {
            findViewById<AlertTouchPointView>(ViewIds.alert_content)
                .findViewById<TagContent>(ViewIds.touch_point_tag_content)
                .visibility = View.VISIBLE
            findViewById<AlertTouchPointView>(ViewIds.alert_content)
                .findViewById<TagContent>(ViewIds.touch_point_tag_content)
                .findViewById<TextView>(ViewIds.subtitle_alert_price)
                .makeGone()
        } else if (!hasAlert && isFavorite) {
            findViewById<AlertTouchPointView>(ViewIds.alert_content)
                .makeGone()
        } else {
            findViewById<AlertTouchPointView>(ViewIds.alert_content).showView()
        }
    }

    /**
     * Stores the bind data, sets up the favorite child, applies alert visibility, then sets up the
     * alert child with slideOutUp as its callback; it returns this so show can be chained.
     */
    fun bind(
        productId: Int?,
        price: Double?,
        isFavorite: Boolean,
        categoryName: String,
        productName: String,
        pageType: PageTypeEnum
    ): TouchPointView {
        this.productId = productId
        this.categoryName = categoryName
        this.productName = productName
        this.pageType = pageType
        findViewById<FavoriteTouchPointView>(ViewIds.favorite_content).setup(
            isFavorite,
            categoryName,
            productName,
            pageType
        )
        updateAlertState(productId)
        findViewById<AlertTouchPointView>(ViewIds.alert_content).setup(productId, price, categoryName, productName, pageType) {
            slideOutUp()
        }
        return this
    }

    private fun registerUpdates() {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The first broadcast is this view's own; a later one means a newer touch point is shown.
                if (intent?.action == BROADCAST_KEY && favoriteUpdated) {
                    slideOutDown()
                }
                favoriteUpdated = true
            }
        }
        val filter = IntentFilter(BROADCAST_KEY)
        // Pairs with broadcastUpdate, so every overlay attached in the process hears each later
        // show.
        context.registerReceiver(receiver, filter)
    }

    private fun unregisterUpdates() {
        // The field is cleared after unregistering so a second detach does nothing; exceptions
        // from unregistering are ignored.
        try {
            receiver?.let {
                context.unregisterReceiver(it)
                receiver = null
            }
        } catch (ignored: Exception) {

        }
    }

    private fun broadcastUpdate() {
        val intent = Intent(BROADCAST_KEY)
        context.applicationContext.sendBroadcast(intent)
    }

    /**
     * Order matters here. addView attaches the view, which registers its receiver before the
     * broadcast goes out, so the view hears its own broadcast first while older overlays slide
     * out. Margins are set after bind has fixed the alert's visibility.
     */
    fun show() {
        parentView?.addView(this)
        broadcastUpdate()
        updateMargins()
        showThenScheduleHide()
    }

    /**
     * Bottom margin in dp: 80 when HomeItemRegistry reports enabled, otherwise 16.
     */
    private fun getAlertBottomMargin(): Int {
        val isItemEnabled = HomeItemRegistry.isEnabled()
        return if (isItemEnabled) {
            80
        } else {
            16
        }
    }

    /**
     * Both children must sit in a LinearLayoutCompat, or the casts throw. The favorite row gets a
     * 16 dp bottom margin when the alert is visible, otherwise the alert's margin; for example,
     * with the alert gone and the home item enabled, that is 80 dp. Sides are always 16 dp.
     */
    private fun updateMargins() {
        val favoriteLayoutParams =
            findViewById<FavoriteTouchPointView>(ViewIds.favorite_content).layoutParams as LinearLayoutCompat.LayoutParams
        val alertTouchPoint = findViewById<AlertTouchPointView>(ViewIds.alert_content)
        val alertLayoutParams = alertTouchPoint.layoutParams as LinearLayoutCompat.LayoutParams
        val marginAlertBottom = if(alertTouchPoint.visibility == VISIBLE) 16 else getAlertBottomMargin()
        val margin = ViewHelper.dpToPx(context, marginAlertBottom)
        val horizontalMargin = ViewHelper.dpToPx(context, 16)

        favoriteLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin, margin)
        alertLayoutParams.setMargins(
            horizontalMargin,
            0,
            horizontalMargin,
            ViewHelper.dpToPx(context, getAlertBottomMargin())
        )
        // Assigning layoutParams back makes the new margins take effect.
        findViewById<FavoriteTouchPointView>(ViewIds.favorite_content).layoutParams = favoriteLayoutParams
        alertTouchPoint.layoutParams = alertLayoutParams
    }

    private var productId: Int? = null
    private var categoryName: String? = null
    private var productName: String? = null
    private var pageType: PageTypeEnum? = null

    /**
     * The receiver lives only while the view is attached, so a detached overlay ignores
     * broadcasts.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerUpdates()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterUpdates()
    }

    /**
     * Makes the inflated content layout this view's child at construction; bind and updateMargins
     * find their children inside it by id.
     */
    private fun addContentView() {
        val view = inflate(context, CreditLayoutResources.touch_point_content, null)
        addView(view)
    }

    companion object {
        /**
         * Single action string shared by the sender and all receivers.
         */
        const val BROADCAST_KEY = "com.galsalin.zoomatoms.molecules.favorites.TouchPointView"
    }
}
