/*
 * Fragment whose view is a CreditAvailableBanner. Its companion check combines login state, the
 * approved credit amount, and either the ENABLE_EP_PLUS remote flag or the user's EP+ loan state.
 */
package bnpl.banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telvelor.bnpl.banner.CreditAvailableBanner
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.UserUtil

class CreditBannerFragment : Fragment() {

    /**
     * The && chain short-circuits, so a logged-out user never reaches bank info or remote config.
     * The null check guards the !! that follows, so a null or 0.0 amount yields false.
     */
    companion object {

        // Shown to logged-in users with a positive credit amount when EP+ is enabled or applies to them
        fun isEligible(context: Context): Boolean =
            UserUtil.isLoggedIn() &&
                (UserUtil.getBankInfo()?.approvedCreditAmount != null &&
                    UserUtil.getBankInfo()?.approvedCreditAmount!! > 0.0) &&
                (
                    RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS") ||
                    UserUtil.isEpPlusLoan(context)
                    )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new banner is built with no attribute set each time the fragment's view is created.
        return CreditAvailableBanner(requireContext(), null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
