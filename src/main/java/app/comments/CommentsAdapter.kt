/*
 * Lists comments in a RecyclerView, showing at most maxItems rows from a list that only grows.
 * addComments appends a batch and refreshes everything. Each row shows a capitalized and truncated
 * title and text, the user name and a star rating, and a tap on its card calls onClick without
 * saying which comment it was.
 */
package app.comments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import com.galsalin.zoomatoms.molecules.rating.RatingStars
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO
import product.holders.ItemViewHolder
import resources3.LayoutIds
import app.res2.ResourceIds

internal class CommentsAdapter(
    private val onClick: () -> Unit,
) : RecyclerView.Adapter<ItemViewHolder>() {

    private var comments = mutableListOf<CommentApiDTO>()
    /**
     * Caps the visible rows; it never changes here, so at most four comments show.
     */
    private var maxItems: Int = 4

    /**
     * A null batch is ignored with no refresh; a batch that is already present is appended again
     * as duplicates.
     */
    fun addComments(comments: List<CommentApiDTO>?) = comments?.let {
        this.comments.apply {
            addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.rating_cell_comment_item, parent, false)

        return ItemViewHolder(view)
    }

    /**
     * With 6 comments this returns 4, and with 3 it returns 3, so only list positions 0 to 3 are
     * ever bound.
     */
    override fun getItemCount(): Int = if (comments.size > maxItems) maxItems else comments.size


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = comments[position]

        with(holder.itemView) {
            // Bind data to views
            findViewById<AppCompatTextView>(ResourceIds.comment_item_title).text =
                FormatUtils.truncate(FormatUtils.capitalizeFirst(item.title), 60)

            findViewById<AppCompatTextView>(ResourceIds.comment_item_username).text =
                FormatUtils.capitalizeFirst(item.userName)

            findViewById<AppCompatTextView>(ResourceIds.comment_item_comment).text =
                FormatUtils.truncate(FormatUtils.capitalizeFirst(item.text), 160)
            findViewById<CardView>(ResourceIds.comment_item_card).setOnClickListener { onClick() }
            findViewById<RatingStars>(ResourceIds.comment_item_rating_stars).setRating(item.rating.toFloat())
        }
    }
}
