/*
 * Fragment whose whole content is a PanSponsoredView banner set to the account settings type. It
 * ignores the container and the saved state.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView

class AccountSettingsFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return PanSponsoredView(requireContext(), null).apply {
         setType(PanSponsoredView.BannerType.ACCOUNT_SETTINGS)
        }
    }
}
