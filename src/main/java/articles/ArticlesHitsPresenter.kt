package articles

import app.article.listener.ArticleDisplay
import app.article.listener.ArticlesHitsListener
import com.galsalin.zoomnetwork.api.algolia.responsemodel.ArticlesHitsDTO

/**
 * Puts one article hit on its display: title, the first tag as category, subtitle as description,
 * and the image. A null hit clears the texts and the image.
 */
class ArticlesHitsPresenter(private val display: ArticleDisplay) : ArticlesHitsListener {

    override fun onArticlesHits(articlesHits: ArticlesHitsDTO?) {
        display.setTitle(articlesHits?.title)
        display.setCategory(articlesHits?.tags?.firstOrNull()?.name)
        display.setDescription(articlesHits?.subtitle)
        display.setImage(articlesHits?.imageUrl)
    }
}
