package app.cashout5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.resources8.ArgKeys
import com.galsalin.wallet.R

/**
 * The body of the cashout error screen: the message the server gave for the refused cashout
 * (the host activity's extra), or the layout's default text when there is none.
 */
class CashoutErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cashout_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.intent?.extras?.getString(ArgKeys.errorMessageKey())?.let {
            view.findViewById<TextView>(R.id.cashout_error_message).text = it
        }
    }
}
