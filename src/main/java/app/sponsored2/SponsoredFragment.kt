/*
 * Hosts a SponsoredView that shows one sponsored offer. newInstance turns the sponsored hits into
 * JSON and stores it in the arguments along with screen and query. On each start the fragment
 * creates a fresh Custom Tabs launcher, binds its service, rebuilds the DTO and hands the
 * activity, launcher, query, screen and DTO to the view. The last launcher is unbound in
 * onDestroy.
 */
package app.sponsored2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.lead.CustomTabsLeadLauncher
import com.galsalin.search.presentation.result.atomic.sponsored.SponsoredView
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO
import com.galsalin.zoomnetwork.util.NetworkUtils
import app.ids5.LayoutIds
import app.ids5.ViewIds

class SponsoredFragment : Fragment() {

    private var adLoader: CustomTabsLeadLauncher? = null

    companion object {
        fun newInstance(sponsoredHitsDTO: SponsoredHitsDTO?, screen: String?, query: String?) =
            SponsoredFragment().apply {
                arguments = Bundle().apply {
                    // A Bundle holds strings, so the DTO is stored as JSON and parsed again on
                    // every start.
                    putString("sponsored", NetworkUtils.toJson(sponsoredHitsDTO))
                    putString("screen", screen)
                    putString("query", query)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.sponsored_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        adLoader?.unbindCustomTabsService()
    }

    override fun onStart() {
        super.onStart()
        // Unbinds the launcher from an earlier start first, so each start leaves exactly one bound
        // launcher.
        adLoader?.unbindCustomTabsService()
        // The launcher is bound even if the activity is not an AppCompatActivity or the JSON is
        // missing or fails to parse; in those cases the view is simply left unbound.
        adLoader = CustomTabsLeadLauncher(activity).also {
            it.bindCustomTabsService()
            val screen = arguments?.getString("screen")
            val query = arguments?.getString("query")
            (activity as? AppCompatActivity)?.let { activity ->
                arguments?.getString(
                    "sponsored"
                )?.let { json ->
                    NetworkUtils.fromJson(json, SponsoredHitsDTO::class.java)?.let { sponsoredHitsDTO ->
                        requireView().findViewById<SponsoredView>(ViewIds.sponsored_view)
                            .bindOffer(activity, it, query, screen, sponsoredHitsDTO)
                    }
                }
            }
        }
    }
}
