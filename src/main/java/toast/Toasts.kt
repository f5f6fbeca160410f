/*
 * Shows a message as an overlay view added to the activity's content frame. show attaches the
 * inflated view and fades it in over 500 ms. When the fade-in ends, a fade-out is posted 3000 ms
 * later on the current Looper, and the end of the fade-out removes the view. Use build to set the
 * text before calling show.
 */
package toast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.resources9.CreditLayoutResources
import toastres.MessageViewIds
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

class Toasts(private val context: Context ) {

    companion object {
        fun build(context: Context, text: String) = Toasts(context).apply { setMessage(text) }
    }
    /**
     * Null when the context isn't a FragmentActivity; the view is then never attached, though the
     * animations still run.
     */
    private var container: ViewGroup? = (context as? FragmentActivity)?.findViewById(android.R.id.content)
    private val view: View = inflateView(CreditLayoutResources.message_toast, context)
    private val duration = 500L

    private fun fadeOut() {

        view.animate()
            .setDuration(duration)
            .alpha(0.0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.makeGone()
                    container?.removeView(view)
                }
            })
    }

    private fun fadeIn(onEnd: () -> Unit) {
        view.showView()
        // Alpha is reset to 0 so the fade always starts from fully transparent.
        view.alpha = 0f

        view.animate()
            .setDuration(duration)
            .alpha(1.0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.showView()
                    onEnd.invoke()
                }
            })


    }

    fun show() {
        container?.let {
            // Call show once per instance, because addView rejects a view that already has a
            // parent.
            it.addView(view)
        }
        fadeInThenHide()
    }

    private fun fadeInThenHide() {
        // If the current thread has no Looper, nothing is posted and the message stays on screen.
        val scheduleFadeOut: () -> Unit = {
            Looper.myLooper()?.let {
                Handler(it).postDelayed({
                    fadeOut()
                }, displayDuration())
            }
        }
        fadeIn(scheduleFadeOut)
    }

    private fun displayDuration() = 3000L

    private fun setMessage(text: String) {
        view.findViewById<AppCompatTextView>(MessageViewIds.message_text)!!.text = text
    }
}
