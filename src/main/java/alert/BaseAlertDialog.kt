/*
 * Supplies the shared bottom-sheet frame for the alert dialogs. Subclasses provide a layout, a tag
 * and an optional close view. This class inflates the layout, applies the no-title style, sets the
 * enter animation and full-screen size on start, and wires the close view. showSafely adds the
 * fragment to the hosting activity even after the activity's state has been saved.
 */
package alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.config2.ErrorReporter
import app.resources3.StyleIds
import app.resources9.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseAlertDialog(
    private var activity: AppCompatActivity?,
    val onDismiss: (() -> Unit)? = null
) : BottomSheetDialogFragment() {

    abstract fun getLayoutId() : Int
    abstract fun getDialogTag() : String
    abstract fun getActionView() : View?

    private fun onCloseClick(view: View) {
        // invoke returns Unit, so the elvis branch runs only when no onDismiss was given. In that
        // case the hosting activity is finished, so a dialog built with a null callback closes the
        // whole screen.
        onDismiss?.invoke() ?: getActivity()?.finish()
        dismiss()
    }

    fun showSafely(){
        activity?.let {
            try {
                it.supportFragmentManager.beginTransaction().apply {
                    add(this@BaseAlertDialog, getDialogTag())
                    commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                // Fall back to the regular show() when adding through a transaction fails
                try {
                    super@BaseAlertDialog.show(it.supportFragmentManager, tag)
                } catch (error: Exception) {
                    ErrorReporter.logException(error)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleResources.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate( getLayoutId(), container, false)
    }

    /** Clears the synthetic view cache of a subclass; a no-op here. */
    open fun `_$_clearFindViewByIdCache`() {}

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(
            StyleIds.DialogEnterAnimation
        )
        dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        // Subclasses that call super.onStart first can still replace this listener on the same
        // view, as the delete dialog does.
        getActionView()?.setOnClickListener { v -> onCloseClick(v) }
    }
}
