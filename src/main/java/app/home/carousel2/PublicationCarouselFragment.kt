/*
 * Shows a publication carousel and fills it from a search request when the body arrives without
 * articles. bindItems does one of three things: it binds the articles to a
 * PublicationCarouselAdapter, starts loadArticles when search parameters exist, or hides the view.
 * ArticlesCallback turns search hits into articles and stores them on that same body. It then
 * calls bindItems again, which now takes the binding branch, while an empty result or a failure
 * hides the view.
 */
package app.home.carousel2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.makeGone
import app.ui.showView
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationArticles
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationVideoThumb
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class PublicationCarouselFragment : CarouselFragment<PublicationBody>() {
    /**
     * Stays null until articles are bound. For example, id 12 and header "Ofertas" give
     * "12-Ofertas", and a missing header gives "12-null".
     */
    private var sectionId: String? = null

    override fun getSectionTitle() = sectionId

    override fun getLayoutResId() = LayoutIds.base_carousel

    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun bindItems(body: PublicationBody?) {
        // Covers a null body, a null list and an empty list alike.
        if (body == null || body.articles == null || body.articles!!.size <= 0) {
            // No articles yet: fetch them from the search rail, or hide the carousel
            if (body?.searchParametersZsearch != null) {

                loadArticles(body)
            } else {
                view?.let { makeGone(it) }
            }

        } else {

            sectionId = body.id.toString() + '-' + body.sectionHeader?.title

            setCarouselTitle(body.sectionHeader?.title)

            // The body's title serves as the tracking source and the header's gaCategoryLabel as
            // the category.
            val adapter = PublicationCarouselAdapter(
                activity, body.title,
                body.sectionHeader?.gaCategoryLabel, screenName,
                body.articles
            )
            // requireView throws when the fragment has no view, which is why the callback checks
            // for a view before rebinding.
            requireView().findViewById<RecyclerView>(ResourceIds.carousel_recycler).adapter =
                adapter
        }
    }

    private fun loadArticles(body: PublicationBody?) {
        if (body == null || body.searchParametersZsearch == null) return
        // A missing query is sent as an empty string.
        val query = body.searchParametersZsearch?.query ?: ""
        val source = SearchSourceDTO.LANDING_PAGE
        // The callback keeps the body and fragment so that results land on the same body that
        // requested them.
        SearchAPI.search(query, source, body.searchParametersZsearch?.refinements, ArticlesCallback(body, this))

    }

    private class ArticlesCallback(private val body: PublicationBody, private val fragment: PublicationCarouselFragment) :
        ResponseCallback<AlgoliaArticlesDTO> {
        override fun onSuccess(dto: AlgoliaArticlesDTO?) {
            handleArticles(dto)
        }

        /**
         * No loading state is shown while the search runs.
         */
        override fun onLoading() {

        }

        override fun onFailure(exception: HttpException) {
            fragment.view?.let { makeGone(it) }
        }

        /**
         * A null dto changes nothing. Null hits still assign an empty list, which hides the
         * carousel instead of running populate again.
         */
        private fun handleArticles(dto: AlgoliaArticlesDTO?) {
            val articles = ArrayList<PublicationArticles>()
            if (dto != null) {
                if (dto.hits != null) {
                    for (articlesHits in dto.hits!!) {
                        // Hits supply only the title, URL and image URL, so categoryName stays
                        // unset and the card shows an empty category.
                        val article = PublicationArticles()
                        article.title = articlesHits.title
                        article.url = articlesHits.url
                        val thumb = PublicationVideoThumb()
                        thumb.url = articlesHits.imageUrl
                        article.image = thumb
                        articles.add(article)
                    }
                }
                // Storing the list on the body means the next bindItems call binds it instead of
                // searching again.
                body.articles = articles
                if (articles.isEmpty()) {
                    fragment.view?.let { makeGone(it) }
                } else if (fragment.view != null) {
                    fragment.bindItems(body)
                }
            }
        }
    }

    /**
     * showView undoes any earlier makeGone when a non-blank title arrives.
     */
    private fun setCarouselTitle(sectionTitle: String?) {
        if (FormatUtils.isBlank(sectionTitle)) {
            makeGone(requireView().findViewById<View>(ResourceIds.carousel_title) as TextView)
        } else {
            val textView = requireView().findViewById<View>(ResourceIds.carousel_title) as TextView
            showView(textView)
            textView.text = sectionTitle
        }
    }
}
