/*
 * Shows a full-screen bottom-sheet dialog whose one button runs an optional callback and then
 * closes the dialog. Only newInstance sets the host activity, whose fragment manager showDialog
 * uses; without it, showDialog does nothing. The button is bound in onStart, after onCreateView
 * has inflated the layout.
 */
package qanda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.question_and_answers_dialog.*
import resources.R

class QnaDialogFragment : BottomSheetDialogFragment() {
    private var onDismissListener: (() -> Unit)? = null

    // Activity whose fragment manager shows the dialog
    private var hostActivity: AppCompatActivity? = null

    companion object {
        fun newInstance(activity: AppCompatActivity): QnaDialogFragment {
            return QnaDialogFragment().also { it.hostActivity = activity }
        }
    }

    /**
     * The callback runs before dismiss, so it runs while the dialog is still showing.
     */
    private fun onButtonClick(view: View) {
        onDismissListener?.invoke()
        dismiss()
    }

    fun showDialog() {
        hostActivity?.let {
            show(it.supportFragmentManager, "q-and-a-dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return (inflater.inflate(R.layout.question_and_answers_dialog, container, false))
    }

    override fun onStart() {
        super.onStart()
        // dialog is null until the dialog exists, so the window calls are skipped then.
        // MATCH_PARENT on both axes makes the sheet fill the screen.
        val window = dialog?.window
        window?.setWindowAnimations(R.style.DialogEnterAnimation)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        bindButton()
    }

    private fun bindButton() {
        // The synthetic view lookup needs the inflated view. Binding again on each onStart
        // replaces the earlier listener rather than adding one.
        questions_and_answers_dialog_button.setOnClickListener {
            onButtonClick(it)
        }
    }

    /**
     * Returns this, so the call can be chained after newInstance.
     */
    fun setOnDismissListener(listener: (() -> Unit)?): QnaDialogFragment {
        onDismissListener = listener
        return this
    }
}
