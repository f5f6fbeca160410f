/*
 * Shows one article card: it inflates the card layout, fills the title, category, description and
 * image through the ArticleDisplay setters, and opens the article's url when the card is tapped.
 * setup hands the hit to a lazily created presenter that holds this view as its display. It then
 * installs a click handler that uses the same hit.
 */
package com.galsalin.zoomatoms.molecules.articles.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.article.listener.ArticleDisplay
import app.article.listener.ArticlesHitsListener
import articles.ArticlesHitsPresenter
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.api.algolia.responsemodel.ArticlesHitsDTO
import app.image.ImageLoader
import app.resources9.CreditLayoutResources
import resources.ViewIds
import app.routing.IntentNavigator

class ArticleView(context: Context, attributeSet: AttributeSet?) : CustomView(context, attributeSet), ArticleDisplay {
    /**
     * Built on first access, normally the first setup call, and given this view so it can call the
     * setters below.
     */
    val presenter: ArticlesHitsListener by lazy { ArticlesHitsPresenter(this) }
    init {
        viewInflate()
    }

    private fun viewInflate() {
        // Inflating with a null root returns the layout's own root. That root must be added as a
        // child here before the findViewById lookups below can find anything.
        View.inflate(context, CreditLayoutResources.article_view, null)
            .also {
                this.addView(it)
            }
    }

    override fun setTitle(title: String?) {
        findViewById<AppCompatTextView>(ViewIds.article_view_title).setText(title)
    }

    override fun setCategory(category: String?) {
        findViewById<AppCompatTextView>(ViewIds.article_view_category).setText(category)
    }

    override fun setDescription(description: String?) {
        findViewById<AppCompatTextView>(ViewIds.article_view_description).setText(description)
    }

    override fun setImage(image: String?) {
        // Clips the image to the view's outline, so a rounded background shape also rounds the
        // picture.
        findViewById<AppCompatImageView>(ViewIds.article_view_image).clipToOutline = true
        ImageLoader.loadImage(context, image, findViewById<AppCompatImageView>(ViewIds.article_view_image))
    }

    fun setup(articlesHitsDto: ArticlesHitsDTO?) {
        presenter.onArticlesHits(articlesHitsDto)
        // Each setup call replaces the listener, so a reused view opens the url of the latest hit.
        this.setOnClickListener {
            openArticle(articlesHitsDto)
        }
    }

    private fun openArticle(articlesHitsDto: ArticlesHitsDTO?) {
        // A null hit or a missing url reaches the navigator as null.
        IntentNavigator.deeplinkWebviewIntent(context, articlesHitsDto?.url)
    }

}
