/*
 * Shows product reviews. Each row gets the reviewer's name, date, title, text, like and dislike
 * counts, star rating, and a recommend or don't-recommend label. Reviews only accumulate: addItems
 * appends and redraws every row, and nothing here removes or replaces entries. Entries are held as
 * Any and cast to CommentApiDTO when bound, so every added item must be one.
 */
package product.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import com.galsalin.zoomatoms.molecules.rating.RatingStars
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO
import product.holders.ItemViewHolder
import productresources.LayoutIds
import productresources.ResourceIds
import app.res2.StringIds

class CommentAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    private val items = mutableListOf<Any?>()

    /**
     * A null list adds nothing but still triggers a full redraw.
     */
    fun addItems(newItems: List<Any>?) {
        newItems?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position] as CommentApiDTO
        with(holder.view) {
            findViewById<AppCompatTextView>(ResourceIds.product_tab_comment_user_name).text = FormatUtils.capitalizeFirst(item.userName)
            // The formatted date is inserted into the in_x string.
            findViewById<TextView>(ResourceIds.product_tab_comment_date).text = context.getString(StringIds.in_x, FormatUtils.formatDate(item.dateCreated))
            findViewById<AppCompatTextView>(ResourceIds.product_review_tab_comment_title).text = FormatUtils.capitalizeFirst(item.title)
            // Dislikes go to the cons counter and likes to the pros counter.
            findViewById<TextView>(ResourceIds.product_tab_comment_count_cons).text = item.dislikeCount.toString()
            findViewById<TextView>(ResourceIds.product_tab_comment_count_pros).text = item.likeCount.toString()

            if (item.isPositive) {
                findViewById<TextView>(ResourceIds.product_tab_comment_recommend_or_not).text = context.getString(StringIds.recommend)
            } else {
                findViewById<TextView>(ResourceIds.product_tab_comment_recommend_or_not).text = context.getString(StringIds.dont_recommend)
            }
            // Visibility is reset on every bind because rows are recycled. Without this reset, a
            // row that earlier showed an external review would keep its label hidden. External
            // reviews then hide the label again.
            findViewById<TextView>(ResourceIds.product_tab_comment_recommend_or_not).visibility = View.VISIBLE
            if (item.isExternal) {
                findViewById<TextView>(ResourceIds.product_tab_comment_recommend_or_not).visibility = View.GONE
            }

            findViewById<TextView>(ResourceIds.product_tab_comment_text).text = FormatUtils.capitalizeFirst(item.text)
            // The star view takes a Float, so the rating is converted.
            findViewById<RatingStars>(ResourceIds.item_product_review_rating_stars).setRating(item.rating.toFloat())
        }
    }

    /**
     * Inflates with the parent's context, not attached yet, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_product_review, parent, false))

}
