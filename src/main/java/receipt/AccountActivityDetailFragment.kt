package receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.format.AppUtils
import com.galsalin.wallet.R
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO

/**
 * The receipt of one statement entry as the server wrote it: the entry's statement details are
 * HTML, shown as formatted text under the entry's summary.
 */
class AccountActivityDetailFragment() : Fragment() {

    // Kept in the arguments, so a fragment the system makes again (rotation, process restore) keeps it.
    constructor(accountDetail: AccountActivityDetailDTO?) : this() {
        arguments = Bundle().apply { putSerializable("accountDetail", accountDetail) }
    }

    private val accountDetail: AccountActivityDetailDTO?
        get() = arguments?.getSerializable("accountDetail") as AccountActivityDetailDTO?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_activity_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.account_detail_title).text = accountDetail?.accountEvent?.summary
        view.findViewById<TextView>(R.id.account_detail_html).text =
            AppUtils.fromHtml(accountDetail?.accountEvent?.accountStatementDetails)
    }
}
