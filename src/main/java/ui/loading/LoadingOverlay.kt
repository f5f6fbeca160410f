/*
 * Shows a loading view over an activity's content and later removes it, using alpha animations.
 * Callers set message, parent and an optional auto-hide delay with chained setters, then call
 * show, which adds the view and fades it in. When a delay is set, the end of the fade-in posts a
 * delayed fadeOut on the current thread's looper. hide cancels that pending post before fading
 * out, and the end of the fade-out hides and detaches the view.
 */
package ui.loading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.resources9.CreditLayoutResources
import app.resources9.ViewIds
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

/** Loading overlay that fades in over the activity content. */
class LoadingOverlay(private val context: Context) {
    private val view = CreditLayoutResources.loading_lottie.inflateView(context)
    /**
     * Defaults to the activity's content frame only when context is a FragmentActivity; otherwise
     * it is null and show adds nothing.
     */
    private var parent: ViewGroup? = (context as? FragmentActivity)?.findViewById(android.R.id.content)
    private var duration = 500L
    private var delay: Long? = null
    private var autoHideHandler: Handler? = null

    private fun showAndAutoHide() {
        if (delay == null) {
            fadeIn()
        } else {
            fadeIn {
                // On a thread without a looper, no auto-hide is scheduled.
                Looper.myLooper()?.run {
                    autoHideHandler = Handler(this).also {
                        it.postDelayed(
                            {
                                fadeOut()
                            }, delay!!
                        )
                    }
                }
            }
        }
    }

    private fun fadeOut() {
        view.animate()
            .setDuration(duration)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.makeGone()
                    parent?.removeView(view)
                }
            })
    }

    /**
     * b runs only after the fade-in animation ends.
     */
    private fun fadeIn(b: (() -> Unit)? = null) {
        view.animate()
            .setDuration(duration)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.showView()
                    b?.invoke()
                }

            })
    }


    fun setMessage(text: String): LoadingOverlay {
        val tv_title_loading = view.findViewById<AppCompatTextView>(ViewIds.tv_title_loading)
        tv_title_loading.text = text
        return this
    }

    fun show() {
        parent?.addView(view)
        showAndAutoHide()
    }

    /** Fades the overlay out and removes it from its parent. */
    fun hide() {
        // Clearing pending callbacks stops a scheduled auto-hide from running fadeOut a second
        // time after this one.
        autoHideHandler?.removeCallbacksAndMessages(null)
        autoHideHandler = null
        fadeOut()
    }

    /**
     * The delay is in milliseconds for postDelayed; null turns auto-hide off.
     */
    fun setAutoHideDelay(delay: Long?): LoadingOverlay {
        this.delay = delay
        return this
    }

    /**
     * fadeOut removes the view from whichever parent is set when it ends.
     */
    fun setParent(parent: ViewGroup?): LoadingOverlay {
        this.parent = parent
        return this
    }
}
