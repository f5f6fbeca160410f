/*
 * Fills a home-screen carousel with products from a search described by a publication. bindItems
 * records a section key, replaces the custom-tabs lead launcher and calls bindRail. bindRail
 * either hides the carousel when the publication carries no search parameters, or shows the title
 * and starts loadProducts. The search reply then sets up the product cell with the current
 * launcher, whose service binding is released in onDestroyView.
 */
package carousel2

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lead.CustomTabsLeadLauncher
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.setSourceScreen
import carousel4.CarouselFragment
import com.telvelor.productcell.ProductListCellView
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import search2.SearchClient

open class ProductCarouselFragment : CarouselFragment<PublicationBody>() {
    /**
     * Built as the id and title joined by a dash, for example "12-Deals", and returned as the
     * section title.
     */
    private var sectionKey: String? = null
    private var loader: CustomTabsLeadLauncher? = null

    override fun getSectionTitle(): String? = sectionKey
    override fun getLayoutResId(): Int = LayoutIds.base_carousel
    override fun bindContent(item: PublicationBody) = bindItems(item)

    fun getLeadLauncher(): CustomTabsLeadLauncher? = loader

    protected fun loadProducts(sectionTitle: String?, gaCategoryLabel: String?,
                             query: String, leadChannel: Int?, refinements: List<SearchRequestRefinementDTO>?) {

        // The cell shows its loading state until a filtered result with hits arrives. onResults
        // and onError leave it unchanged, so after an error it stays in the loading state.
        requireView().findViewById<ProductListCellView>(ResourceIds.product_list_cell).showLoading()
        // Searches sorted by relevance from the HOME source, applying the publication's
        // refinements.
        SearchClient().searchResults(query, SearchSortDTO.RELEVANCE, 0, SearchSourceDTO.HOME, refinements,
                resultListener = object : SearchClient.SearchResultListener {

                    override fun onFilteredResults(resultDTO: SearchResultDTO) {
                        resultDTO.hits?.run {
                            // The result can arrive after the fragment is detached or its view is
                            // destroyed; then nothing is bound. With empty hits, setup isn't called
                            // and the cell stays in its loading state.
                            if (isAdded && isNotEmpty()) {
                                val activity = activity
                                // Setup needs an AppCompatActivity; any other host leaves the cell
                                // unbound.
                                if (activity is AppCompatActivity) {
                                    view?.findViewById<ProductListCellView>(ResourceIds.product_list_cell)?.run {
                                        setSourceScreen(screenName)
                                        // The loader is read when the reply arrives, so a rebind
                                        // that finished before this reply hands over the newer
                                        // launcher.
                                        setup(activity, sectionTitle, gaCategoryLabel, loader, leadChannel,
                                                resultDTO.index, resultDTO.queryId, resultDTO.hits)
                                    }
                                }
                            }
                        }
                    }

                    override fun onResults(resultDTO: SearchResultDTO) = Unit
                    override fun onError() = Unit
                })
    }

    override fun bindItems(publication: PublicationBody?) {
        sectionKey = "${publication?.id}-${publication?.sectionHeader?.title}"
        // A new launcher is created on each bind, once the previous one is unbound; the last one's
        // service binding is released in onDestroyView.
        loader?.unbindCustomTabsService()
        loader = CustomTabsLeadLauncher(activity).apply { bindCustomTabsService() }
        bindRail(publication)
    }

    protected open fun bindRail(publication: PublicationBody?) {
        // Without search parameters nothing is requested and the whole carousel view is hidden.
        if (publication?.searchParametersZsearch != null) {
            publication.run {
                requireView().findViewById<TextView>(ResourceIds.carousel_title).text = sectionHeader?.title
                SearchFiltersHelper.clearAll()
                loadProducts(sectionHeader?.title, sectionHeader?.gaCategoryLabel,
                        searchParametersZsearch?.query ?: "", leadChannel?.toInt(), searchParametersZsearch?.refinements)
            }
        } else {
            view?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        loader?.unbindCustomTabsService()
        super.onDestroyView()
    }
}
