/*
 * Backs a RecyclerView with a list of article hits. setHits replaces the whole list and redraws
 * it, and onCreateViewHolder inflates the articles_items layout into an ItemViewHolder.
 * onBindViewHolder fills in the title and image and sets a click that opens the item's url.
 */
package articlerail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ids5.LayoutIds
import app.image.ImageLoader
import app.routing.IntentNavigator
import com.galsalin.zoomnetwork.api.algolia.responsemodel.ArticlesHitsDTO
import ids.ViewIds
import product.holders.ItemViewHolder

/**
 * The article rail's items: title and picture of each hit; a tap opens the article in the
 * article webview. The screen is the rail's source screen.
 */
class ArticleRailAdapter(private val screen: String?) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Owned by the adapter. setHits copies elements into it, so later changes to the caller's list
     * are not seen here.
     */
    private val hits = ArrayList<ArticlesHitsDTO>()

    /**
     * Accepts a list of any element type and keeps only ArticlesHitsDTO elements, which drops
     * other types and nulls. For example, three items where one is a String give two rows.
     * notifyDataSetChanged redraws every row, because the old and new lists are not compared.
     */
    fun setHits(list: List<*>) {
        hits.clear()
        hits.addAll(list.filterIsInstance<ArticlesHitsDTO>())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.articles_items, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = hits[position]
        val view = holder.mView
        view.findViewById<AppCompatTextView>(ViewIds.article_item_title).text = item.title
        ImageLoader.loadImage(view.context, item.imageUrl, view.findViewById<AppCompatImageView>(ViewIds.article_item_img))
        // The listener captures this position's item, so a recycled holder gets a new listener
        // with the new item's url when it is rebound.
        view.setOnClickListener { IntentNavigator.openArticlesWebview(it.context, item.url) }
    }

    override fun getItemCount(): Int = hits.size
}
