/*
 * Binds each publication article to a carousel card showing an uppercased category, a title and an
 * image, plus a click handler that logs analytics and opens the article's URL as a deeplink.
 * onCreateViewHolder inflates the card and getItemCount caps positions at the list size.
 * onBindViewHolder then reads the article at that position. The constructor values are fixed for
 * the adapter's lifetime and shared by every card.
 */
package app.home.carousel2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.image.ImageLoader
import app.resources12.ColorIds
import app.resources12.DrawableIds
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationArticles
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import java.util.Locale
import product.holders.ItemViewHolder

/**
 * A null article list produces zero items rather than an error.
 */
class PublicationCarouselAdapter(
    private val activity: Activity?,
    private val trackingSource: String?,
    private val category: String?,
    private val screenName: String?,
    private val articles: List<PublicationArticles>?
) : RecyclerView.Adapter<ItemViewHolder?>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val v = holder.view
        // Positions stay below getItemCount, so with a non-null list this lookup is in range.
        val article = articles?.get(position)

        // Defaulting to an empty string keeps the click-time label and analytics calls non-null.
        val title = article?.title ?: ""
        val imageUrl = article?.image?.url

        val categoryName = article?.categoryName


        if (!FormatUtils.isBlank(categoryName)) {
            v.findViewById<TextView>(ResourceIds.carousel_article_category).text =
                categoryName?.uppercase(Locale.getDefault())
        } else {
            // Holders are recycled, so the else branches clear text left by an earlier article.
            v.findViewById<TextView>(ResourceIds.carousel_article_category).text = ""
        }

        if (!FormatUtils.isBlank(title)) {
            v.findViewById<TextView>(ResourceIds.carousel_article_title).text = title
        } else {
            v.findViewById<TextView>(ResourceIds.carousel_article_title).text = ""
        }
        val imgView = v.findViewById<View>(ResourceIds.carousel_article_image_image) as ImageView
        // Clearing first keeps a recycled card from showing the previous article's picture while
        // the new one loads.
        imgView.setImageResource(android.R.color.transparent)
        ImageLoader.loadImage(
            activity,
            imageUrl,
            imgView
        )

        val container = v.findViewById<LinearLayout>(ResourceIds.article_container)
        // The listener captures this binding's article, title and position, and each rebind
        // replaces it.
        container.setOnClickListener { view ->
            if (!FormatUtils.isBlank(trackingSource)) {
                // Only spaces become hyphens, so the title "Dicas de Compra" gives
                // "ir-artigo-dicas-de-compra".
                val gaLabel =
                    "ir-artigo-" + title.lowercase(Locale.getDefault()).replace(" ", "-")
                // The event category is prefixed with the screen name, for example
                // "Interact-home", and the action is the tracking source, lowercased and
                // hyphenated the same way.
                AnalyticsHelper.trackEventWithValue(
                    activity,
                    "Interact-$screenName",
                    trackingSource!!.lowercase(Locale.getDefault()).replace(" ", "-"),
                    gaLabel,
                    null
                )
            }
            AnalyticsHelper.getHome()
            // The article event goes out only on the home screen and only when the article has a
            // URL, with the category falling back to an empty string.
            if ("home" == screenName) {
                val categoryNameAna = category ?: ""
                val url = article?.url
                if (url != null) {
                    val data = AnalyticsHelper.getHome()
                        .article(title, url, categoryNameAna, position)
                    AnalyticsHelper.sendEvent(data, view.context)
                }
            }
            // The deeplink opens whether or not any analytics were sent.
            DeeplinkUtils.openDeeplink(activity, article?.url)
        }

        // Styling needs the activity's resources, so without an activity the card keeps its layout
        // defaults.
        if (activity != null) {
            val relative =
                v.findViewById<RelativeLayout>(ResourceIds.home_product_carousel_item_content)
            relative.setBackgroundColor(activity.resources.getColor(ColorIds.neutral_high))

            container.setBackgroundResource(DrawableIds.shape_corner_stroke_grey)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.zoom_home_article_carousel_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articles?.size ?: 0
    }
}
