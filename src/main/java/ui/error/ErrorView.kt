/*
 * Builds a full-screen error overlay from an inflated layout and adds it to the activity's content
 * root. build fills only the title, subtitle, image and retry action that are non-null, and the
 * layout's own content stays for the rest. attach wires the back, close and retry controls and
 * shows the view, and each of those controls removes it again.
 */
package ui.error

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.resources9.CreditLayoutResources
import app.resources9.ViewIds
import app.ui.inflateView
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class ErrorView(private val context: Context) {

    private val view = inflateView(CreditLayoutResources.error_view, context)

    private val activity = context as? FragmentActivity

    /**
     * This is set only through build. When it is absent, the retry button just dismisses the
     * overlay.
     */
    private var retryAction: (() -> Unit)? = null

    /**
     * This is null when the context is not a FragmentActivity. In that case attach never shows the
     * view and detach has nothing to remove.
     */
    private val container: ViewGroup? = activity?.findViewById(
        android.R.id.content
    )

    companion object {

        fun build(
            context: Context,
            title: String?,
            subtitle: String? = null,
            image: Int? = null,
            retry: (() -> Unit)? = null
        ): ErrorView {
            return ErrorView(context).apply {
                title?.let {
                    setTitle(it)
                }

                subtitle?.let {
                    setSubtitle(it)
                }

                image?.let {
                    setImage(it)
                }

                retry?.let {
                    setRetryAction(it)
                }
            }
        }
    }

    fun attach() {
        view.findViewById<AppCompatImageView>(
            ViewIds.error_back
        ).setOnClickListener {
            detach()
        }

        view.findViewById<ButtonDS>(
            ViewIds.error_close_button
        ).setOnClickListener {
            detach()
        }

        view.findViewById<ButtonDS>(
            ViewIds.error_try_button
        ).setOnClickListener {
            // The retry action runs before the overlay is removed.
            retryAction?.invoke()
            detach()
        }

        container?.addView(view)
    }

    private fun detach() {
        container?.removeView(view)
    }

    private fun setImage(
        image: Int
    ) {
        view.findViewById<AppCompatImageView>(
            ViewIds.error_img
        ).setImageResource(image)
    }

    private fun setRetryAction(
        retryAction: () -> Unit
    ) {
        this.retryAction = retryAction
    }

    private fun setSubtitle(
        subtitle: String
    ) {
        view.findViewById<AppCompatTextView>(
            ViewIds.error_subtitle
        ).text = subtitle
    }

    private fun setTitle(
        title: String
    ) {
        view.findViewById<AppCompatTextView>(
            ViewIds.error_title
        ).text = title
    }
}
