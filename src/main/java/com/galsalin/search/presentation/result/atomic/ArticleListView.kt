/*
 * Renders search article hits as a titled carousel in a view pager. setArticles records the screen
 * name and rebinds. Binding hides the content, turns each hit into an article carousel item and
 * shows the content only when there is at least one hit. The pager adapter is built on the first
 * non-empty bind and afterwards only receives new items, so its other constructor arguments come
 * from that first bind.
 */
package com.galsalin.search.presentation.result.atomic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.ids5.StringIds
import ids.LayoutIds
import ids.ViewIds
import carousel.CarouselPagerAdapter
import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO
import com.galsalin.zoomnetwork.api.algolia.responsemodel.ArticlesHitsDTO
import com.galsalin.zoomnetwork.sharedenumerations.CarouselItemType
import com.galsalin.zoomnetwork.sharedmodels.ArticleApiDTO
import com.galsalin.zoomnetwork.sharedmodels.CarouselItemApiDTO

class ArticleListView(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {

  val viewCache = mutableMapOf<Int, View>()
  private var contentView: View? = null

  private var pagerAdapter: CarouselPagerAdapter? = null
  private var screenName: String? = null

  init {
    initView()
  }

  /**
   * Content is attached at full width and wrap-content height with no margins, and it starts
   * hidden.
   */
  private fun initView() {
    contentView = View.inflate(context, LayoutIds.article_and_media_content_view_render, null)
    hide()

    val params = LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT
        )

    params.setMargins(
        0, 0, 0, 0
    )

    addView(contentView, params)
  }

  /**
   * Null articles or null hits leave the content hidden from the first step. An empty list also
   * hides it.
   */
  private fun bindArticles(activity: AppCompatActivity, itemScreen: String?, articles: AlgoliaArticlesDTO?) {
    hide()

    articles?.hits?.let {
      if (it.isNotEmpty()) {
        populateArticles(activity, itemScreen, it)
        show()
      } else {
        hide()
      }
    }
  }

  private fun populateArticles(activity: AppCompatActivity, itemScreen: String?, todoArticles: ArrayList<ArticlesHitsDTO>) {

    with (contentView?.findViewById(ViewIds.content_list_title) as TextView ) {
      this.text = activity.getString(StringIds.search_articles_title)
    }

    with(contentView?.findViewById(ViewIds.content_list_subtitle) as TextView ) {
      this.text = activity.getString(StringIds.search_articles_subtitle)
    }

    val carouselItems= arrayListOf<CarouselItemApiDTO>()

      // The field mapping shifts: a hit's title becomes the article's category name, and its
      // subtitle becomes the article's title. Three hits give three ARTICLE items in hit order.
      todoArticles.forEach {
        val item = CarouselItemApiDTO()

        item.resultType = CarouselItemType.ARTICLE
        val article = ArticleApiDTO()
        article.categoryName = it.title
        article.title = it.subtitle
        article.imageUrl = it.imageUrl
        article.url = it.url

        item.article = article
        carouselItems.add(item)
      }

    val viewPager = contentView?.findViewById(ViewIds.content_list_view_pager) as ViewPager?

    if (pagerAdapter == null) {
      pagerAdapter = CarouselPagerAdapter(activity.supportFragmentManager, carouselItems, activity.getString(StringIds.ga_article_click), itemScreen, screenName)
    } else {
      pagerAdapter?.setItems(carouselItems)
    }

    // Set again on every bind, even when the adapter is the same instance.
    viewPager?.adapter = pagerAdapter
  }

  fun setArticles(activity: AppCompatActivity, itemScreen: String?, screenName: String?, articlesDTO: AlgoliaArticlesDTO?) {
    // Stored before binding because the adapter constructor reads this field.
    this.screenName = screenName
    bindArticles( activity, itemScreen, articlesDTO )
  }

  fun hide() {
    contentView?.visibility = View.GONE
  }

  fun show() {
    contentView?.visibility = View.VISIBLE
  }
}
