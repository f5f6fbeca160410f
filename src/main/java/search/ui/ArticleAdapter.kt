/*
 * Binds article search hits into rows that show a title and an image. On a tap it records an
 * analytics event, opens the article's URL in a webview screen and then finishes the current
 * activity. The adapter reads the list given at construction directly, so changes to that list
 * appear only after the caller notifies the adapter.
 */
package search.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.BaseStringIds
import analytics2.AnalyticsHelper
import app.ids5.LayoutIds
import app.ids5.StringIds
import ids.ViewIds
import app.image.ImageLoader
import app.routing.IntentNavigator
import com.galsalin.zoomnetwork.api.algolia.responsemodel.ArticlesHitsDTO
import product.holders.ItemViewHolder

class ArticleAdapter(
    private val activity: Activity,
    private val screen: String,
    private val list: ArrayList<ArticlesHitsDTO>
) :
    RecyclerView.Adapter<ItemViewHolder>() {

    private fun onArticleClick(item: ArticlesHitsDTO, view: View, v: View) {
        // The event label is "ir-artigo-" plus the lowercased title with spaces turned into
        // hyphens, so "Best Phones" gives "ir-artigo-best-phones". A null title makes the safe
        // calls yield null, and string concatenation then produces "ir-artigo-null".
        AnalyticsHelper.trackEventWithValue(
            activity,
            activity.getString(BaseStringIds.ga_zoom_base_category, screen),
            activity.getString(StringIds.search_click_article),
            "ir-artigo-" + item.title?.lowercase()?.replace(" ", "-"),
            null
        )
        val intent = IntentNavigator.articlesWebviewIntent(view.context, item.url)
        activity.startActivity(intent)
        // Finishing after the new activity starts removes this screen from the back stack, so
        // going back from the article does not return here.
        activity.finish()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = list[position]
        val view = holder.mView
        view.findViewById<AppCompatTextView>(ViewIds.article_item_title).text = item.title
        // Clipping to the outline trims the loaded image to the shape of the view's background
        // instead of its rectangular bounds.
        view.findViewById<AppCompatImageView>(ViewIds.article_item_img).clipToOutline = true
        ImageLoader.loadImage(
            view.context,
            item.imageUrl,
            view.findViewById<AppCompatImageView>(ViewIds.article_item_img)
        )
        view.setOnClickListener {
            onArticleClick(
                item,
                view,
                it
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.articles_items, parent, false)
        )


    override fun getItemCount(): Int {
        return list.size
    }
}
