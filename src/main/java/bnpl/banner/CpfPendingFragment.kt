/*
 * Fragment whose view is a UserCPFPendingActions. Its companion check uses UserUtil's EP+ state
 * and the approved credit amount to decide whether the fragment applies to the current user.
 */
package bnpl.banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telvelor.bnpl.banner.UserCPFPendingActions
import com.galsalin.zoomnetwork.util.UserUtil

class CpfPendingFragment : Fragment() {

    /**
     * The EP+ eligibility test counts only together with a null or zero amount, while isEpPlusLoan
     * alone is enough. Bank info is fetched once for each comparison.
     */
    companion object {

        // Shown when the credit amount is missing or zero, or when EP+ applies to the user
        fun isEligible(context: Context): Boolean =
            (UserUtil.isEpPlusEligible() &&
                (
                    UserUtil.getBankInfo()?.approvedCreditAmount == null ||
                    UserUtil.getBankInfo()?.approvedCreditAmount == 0.0
                )) || UserUtil.isEpPlusLoan(context)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new view is built with no attribute set each time the fragment's view is created.
        return UserCPFPendingActions(requireContext(), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
