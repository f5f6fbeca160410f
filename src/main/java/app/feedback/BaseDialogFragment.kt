/*
 * Supplies a centered, title-less dialog with a rounded background to subclasses. onCreateView
 * styles the dialog window, asks the subclass for its content through createContentView, and
 * passes a non-null result to onContentViewCreated. Subclasses supply only those two hooks, while
 * the window setup and the call order stay here.
 */
package app.feedback

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.resources3.DrawableRes
import app.resources3.StyleIds

abstract class BaseDialogFragment : DialogFragment() {

    private var useEnterAnimation = true

    private fun setupDialogProperties(dialog: Dialog) {
        dialog.run {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.run {
                setGravity(Gravity.CENTER)
                if (useEnterAnimation)
                    attributes.windowAnimations = StyleIds.DialogEnterAnimation
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
            }
        }
    }

    /**
     * True only while the dialog exists, is showing and the fragment is not being removed, so a
     * dialog still on screen during removal counts as not showing.
     */
    fun isDialogShowing() = dialog?.isShowing == true && !isRemoving

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    abstract fun onContentViewCreated(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Assumes the fragment is shown as a dialog, since dialog is dereferenced with !!. The
        // no-title feature is requested here, before the returned view becomes the dialog content.
        dialog!!.run {
            setupDialogProperties(this)
        }

        val view = createContentView(inflater, container)
        setupContent(view)

        return view
    }

    private fun setupContent(view: View?) = if (view == null) Unit else onContentViewCreated(view)
}
