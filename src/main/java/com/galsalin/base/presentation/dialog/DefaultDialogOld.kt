/*
 * Base class for dialog fragments that sets up the dialog window itself and leaves the content to
 * subclasses. onCreateView first styles the dialog: no title, cancel on an outside touch,
 * centered, an optional enter animation and a rounded background. It then asks the subclass for
 * its view through createContentView and passes that view to bindView.
 */
package com.galsalin.base.presentation.dialog

import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.resources3.DrawableRes
import app.resources3.StyleIds

abstract class DefaultDialogOld : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setupDialog(dialog)
        // The view goes back to the framework even when it is null. The call to also only adds the
        // bind step.
        return createContentView(inflater, container).also { dispatchView(it) }
    }

    private fun dispatchView(view: View?) {
        // A null view from createContentView stops here, so bindView only ever gets a non-null
        // view even though its parameter is nullable.
        view ?: return
        bindView(view)
    }
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?
    abstract fun bindView(view: View?)

    private fun setupDialog(dialog: Dialog) {
        dialog.apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        dialog.window?.apply {
            setGravity(Gravity.CENTER)
            if (windowAnimated) {
                attributes.windowAnimations = StyleIds.DialogEnterAnimation
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }

    /**
     * Starts as true and is read only in setupDialog, so the enter animation style is set on the
     * window attributes.
     */
    private var windowAnimated = true

}
