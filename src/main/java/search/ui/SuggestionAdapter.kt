/*
 * Renders search suggestions, each written as the typed query followed by the rest of the
 * suggestion in bold, with its best category name underneath. updateSuggestions replaces the
 * contents and the query but does not notify the adapter, so the caller has to trigger a refresh
 * before rows change. getItemCount caps the visible rows at maxItems. A row tap passes the
 * suggestion's objectID to clickItem. The arrow sends an analytics event and passes the text
 * currently shown in the row to clickArrow.
 */
package search.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.ids5.LayoutIds
import ids.ViewIds
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SuggestionAlgoliaResultDTO
import product.holders.ItemViewHolder

class SuggestionAdapter(
    private val clickItem: (String) -> Unit,
    private val clickArrow: (String) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Upper bound on the rows shown. Changing it affects the count only after the adapter is
     * notified.
     */
    var maxItems = 3

    private var query: String = ""

    private val suggestions: MutableList<SuggestionAlgoliaResultDTO> = mutableListOf()

    /**
     * With 5 suggestions and maxItems 3 the count is 3, and with 2 suggestions it is 2. Positions
     * beyond the cap are never bound.
     */
    override fun getItemCount(): Int =
        if (suggestions.size < maxItems) suggestions.size else maxItems

    fun updateSuggestions(list: ArrayList<SuggestionAlgoliaResultDTO>, query: String) {
        suggestions.clear()
        suggestions.addAll(list)
        this.query = query
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = suggestions[position]
        val view = holder.mView

        // The match is case-insensitive. The index is null when objectID is null and -1 when the
        // query is absent. For objectID "iPhone 13" and query "ipho" it is 0.
        val queryIndex: Int? =
            item.objectID?.lowercase()?.indexOf(this.query.lowercase())

        // The position just past the match. In the example above this is 0 + 4 = 4.
        val endIndex: Int? =
            if (queryIndex == null || queryIndex < 0) null else queryIndex + this.query.length

        // The part of objectID after the match, which is "ne 13" in the example. For objectID
        // "apple iphone" and query "iph" the index is 6 and the end is 9, giving "one". Any text
        // before the match is not shown.
        val suggestionEnd =
            if (!item.objectID.isNullOrEmpty() && endIndex != null && endIndex <= item.objectID!!.length)
                item.objectID!!.substring(endIndex)
            else ""

        // The prefix is built from the query as typed, not from objectID's own letters, so its
        // casing follows the user's input.
        val suggestionBuilder = SpannableStringBuilder()
            .append(FormatUtils.capitalizeFirst(query))

        val start = suggestionBuilder.length
        suggestionBuilder.append(suggestionEnd)
        // Only the appended remainder is bold. SPAN_INCLUSIVE_EXCLUSIVE would also embolden text
        // inserted at the span's start, but not text inserted at its end.
        suggestionBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            suggestionBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val suggestion = suggestionBuilder.toString()

        // With a blank query, or one the objectID does not contain, the whole objectID is shown,
        // capitalised and without bold.
        if (query.isBlank() || queryIndex == -1) {
            view.findViewById<AppCompatTextView>(ViewIds.suggestion_item_name).text =
                FormatUtils.capitalizeFirst(item.objectID)
        } else {
            // A null objectID gives a null queryIndex rather than -1, so it lands here and shows
            // only the capitalised query with an empty bold part.
            view.findViewById<AppCompatTextView>(ViewIds.suggestion_item_name).text =
                suggestionBuilder
        }


        // When any level of the category chain is null, the text is set to null and the line is
        // cleared.
        view.findViewById<AppCompatTextView>(ViewIds.suggestion_item_category).text =
            item.categorySuggestion?.bestOption?.name


        view.findViewById<AppCompatImageView>(ViewIds.suggestion_item_arrow).setOnClickListener {
            onArrowClick(
                item,
                holder,
                view,
                it
            )
        }
        view.setOnClickListener { onItemClick(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_suggestion, parent, false)
        )

    private fun onArrowClick(
        item: SuggestionAlgoliaResultDTO,
        holder: ItemViewHolder,
        view: View,
        it: View
    ) {
        // The event carries the current query and the category name, and the category name may be
        // null.
        AnalyticsHelper.sendEvent(
            AnalyticsHelper.serp.quickTypeSuggestionClick(
                query, item.categorySuggestion?.bestOption?.name
            ),
            holder.mView.context
        )
        // The value passed on is the displayed text, which can differ from objectID: for "apple
        // iphone" and query "iph" it is the capitalised query plus "one".
        clickArrow(view.findViewById<AppCompatTextView>(ViewIds.suggestion_item_name).text.toString())
    }

    private fun onItemClick(item: SuggestionAlgoliaResultDTO, v: View) {
        // A null objectID becomes the string "null" through toString.
        clickItem(item.objectID.toString())
    }
}
