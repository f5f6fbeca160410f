/*
 * Shows saved search history entries as rows that hold the capitalised search terms and a remove
 * button. Tapping a row hands its terms to HistoryListener.onQueryClick. Tapping remove deletes
 * the entry from the list, reports it through onItemRemoved and redraws every row. The adapter
 * changes the list it was given, so the caller's list reflects both removals and clear().
 */
package search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import app.ids5.LayoutIds
import ids.ViewIds
import com.galsalin.zoomnetwork.localstorage.search.entity.SearchHistory
import product.holders.ItemViewHolder

class HistoryAdapter(
    private val list: MutableList<SearchHistory>,
    private val callback: HistoryListener
) :
    RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Empties the caller's list and redraws all rows, without calling onItemRemoved for each
     * entry.
     */
    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = list[position]
        val view = holder.mView

        view.findViewById<AppCompatTextView>(ViewIds.history_item_text).text =
            FormatUtils.capitalizeFirst(item.searchTerms)

        view.findViewById<AppCompatImageView>(ViewIds.remove_button).setOnClickListener {
            // The position is read when the row is tapped. It is skipped while the rows are
            // waiting to be redrawn after a change.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            removeItem(currentPosition, list[currentPosition], it)
        }

        // The row click uses the item captured at bind time, while the remove button looks up its
        // position only at tap time.
        view.setOnClickListener { openItem(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.history_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun removeItem(position: Int, item: SearchHistory, view: View) {
        // The entry leaves the list before the listener is told, so the listener already sees the
        // shortened list. The full redraw that follows rebinds the remaining rows, which keeps the
        // positions their remove buttons read up to date.
        list.removeAt(position)
        callback.onItemRemoved(item)
        notifyDataSetChanged()
    }

    private fun openItem(item: SearchHistory, view: View) {
        // searchTerms is force-unwrapped, so tapping an entry whose terms are null throws a
        // NullPointerException.
        val query = item.searchTerms!!
        callback.onQueryClick(query)
    }

    interface HistoryListener {
        fun onQueryClick(query: String)
        fun onItemRemoved(item: SearchHistory)
    }
}
