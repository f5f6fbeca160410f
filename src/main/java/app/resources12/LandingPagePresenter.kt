/*
 * Loads the landing page for a term through HomeAPI and passes each returned component to the
 * matching section callback on the view. Only one request runs at a time. On success, progress is
 * hidden and the components are rendered; when a non-empty lead channel is given, each component
 * is stamped with it first. On failure, progress is hidden and the error view is shown. Every
 * callback checks view.isAdded first, so a response that arrives after the fragment is gone
 * changes nothing.
 */
package app.resources12

import com.galsalin.zoomnetwork.api.bff.home.HomeAPI
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.LandingPageDTO
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedenumerations.PublicationsType
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback

class LandingPagePresenter constructor(val view: PublicationCallbacks) :
    OnValueSelectedListener {

    /**
     * Handle of the last request, used to tell whether a load is still running.
     */
    private var request: NetworkRequestInstance? = null

    /**
     * A missing DTO or a null component array counts as an error. Otherwise sections are added in
     * array order.
     */
    private fun renderBodies(dto: LandingPageDTO?) {
        val components = dto?.components
        if (dto == null || components == null) {
            if (view.isAdded) {
                view.showError()
            }
            return
        }

        for (body in components) {
            // Each type goes to the callback of its section. ARTICLE and ARTICLE_SEARCH_CARDS
            // share one renderer. Unlisted types are skipped.
            when (body.type) {
                PublicationsType.HERO -> view.showHero(body)
                PublicationsType.SEARCH_CARD -> view.showProducts(body)
                PublicationsType.OFFER -> view.showOffers(body)
                PublicationsType.OFFER_SHOWCASE -> view.showOfferShowcase(body)
                PublicationsType.ARTICLE -> view.showArticles(body)
                PublicationsType.ARTICLE_SEARCH_CARDS -> view.showArticles(body)
                PublicationsType.PRODUCT_HIGHLIGHT -> view.showProductHighlight(body)
                PublicationsType.CASHBACK_HIGHLIGHTED -> view.showCashbackHighlight(body)
                PublicationsType.MEDIA -> view.showVideos(body)
                PublicationsType.IMAGE -> view.showImage(body)
                PublicationsType.IMAGE_DIVIDER -> view.showImageDivider(body)
                PublicationsType.DIVIDER -> view.showText(body)
                PublicationsType.BANNER -> view.showBanners(body)
                PublicationsType.FAQ -> view.showFaq(body)
                PublicationsType.CASHBACK -> view.showCashback(body)
                else -> {}
            }
        }
    }

    override fun onSelected(term: String, leadChannel: String?) {
        // A call made while a request is active is dropped, not queued, so a refresh during
        // loading keeps the first request's term.
        if (!NetworkUtils.isInstanceActive(request)) {
            request = HomeAPI.getLandingPage(
                term,
                object : ResponseCallback<LandingPageDTO> {
                    override fun onSuccess(dto: LandingPageDTO?) {
                        if (view.isAdded) {
                            view.hideProgress()
                            // A null or empty lead channel renders the response unchanged.
                            if (leadChannel == null || leadChannel.isEmpty()) {
                                renderBodies(dto)
                            } else {
                                // Tag every component with the lead channel before rendering
                                val componentList = dto?.components
                                // The component objects are modified in place. For example, three
                                // components with lead channel "web" all get leadChannel "web",
                                // and a new three-element array replaces the old one.
                                val filteredComponents =
                                    if (dto == null || componentList == null) {
                                        null
                                    } else {
                                        val componentsFiltered = mutableListOf<PublicationBody>()
                                        for (component in componentList) {
                                            component.leadChannel = leadChannel
                                            componentsFiltered.add(component)
                                        }
                                        componentsFiltered
                                    }
                                dto?.components = filteredComponents?.toTypedArray()

                                // A null DTO reaches renderBodies and shows the error view there.
                                renderBodies(dto)
                            }
                        }
                    }

                    override fun onFailure(exception: HttpException) {
                        if (view.isAdded) {
                            view.hideProgress()
                            view.showError()
                        }
                    }

                    // Progress is shown only through this callback, not by the fragment when it
                    // starts a load.
                    override fun onLoading() {
                        if (view.isAdded) {
                            view.showProgress()
                        }
                    }
                }
            )
        }
    }
}
