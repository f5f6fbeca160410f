/*
 * Shows a text field prefilled with an optional starting message. Tapping the continue button
 * hands the field's current text back to the hosting activity as the "pix_message" extra with
 * RESULT_OK, then finishes that activity. The fragment has no separate loading layout and turns
 * off swipe refresh, so the refresh and retry callbacks do nothing.
 */
package app.pix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import app.resources8.LayoutIds
import app.resources8.ResourceIds
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class PixMessageFragment(private var initialMessage: String? = null) : BaseLoadingFragment() {

    override fun setContentView(): Int {
        return LayoutIds.fragment_input_pix_message
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, contentShown: Boolean) {
        val editText = requireView().findViewById<AppCompatEditText>(ResourceIds.input_pix_message_text)
        // A null initial message shows as an empty field.
        editText.setText(initialMessage ?: "")
        editText.requestFocus()

        requireView().findViewById<ButtonDS>(ResourceIds.input_pix_message_continue_button).setOnClickListener {
            val result = Intent()
            // The field is looked up again when the button is tapped, so any edits made after the
            // view was created are included.
            result.putExtra("pix_message", requireView().findViewById<AppCompatEditText>(ResourceIds.input_pix_message_text).text.toString())
            activity?.setResult(Activity.RESULT_OK, result)
            activity?.finish()
        }
    }

    override fun onSwipeRefresh() {
        // do nothing
    }

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun onErrorClickRetryLoading() {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
