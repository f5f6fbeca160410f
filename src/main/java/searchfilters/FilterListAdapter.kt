/*
 * Binds a list of refinement values to checkbox rows and shows at most five of them until showAll
 * is set. Binding a selected value that has a label and id registers a category filter through
 * SearchFiltersHelper and fires onFilterApplied. Tapping a row flips its checkbox and passes the
 * value and the new checked state to onItemClick. When applyFilters is false, no filter is added
 * and checkboxes always bind unchecked.
 */
package searchfilters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper
import product.holders.ItemViewHolder
import app.ids5.LayoutIds
import searchres.ViewIds

/**
 * Rows beyond the first five are hidden until setShowAll(true), and the list is refreshed. Each
 * entry in items must be a RefinementValueDTO, or binding fails on the cast.
 */
class FilterListAdapter(
    private val items: List<*>,
    private val key: String,
    private val applyFilters: Boolean = true,
    private val onItemClick: (RefinementValueDTO, Boolean) -> Unit,
    private var onFilterApplied: (() -> Unit)? = null
) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * View types only steer binding, because onCreateViewHolder inflates the same layout for both.
     */
    private var visibleViewType = 0
    private val hiddenViewType = 1
    private val maxVisible = 5
    private var showAll: Boolean = false

    /**
     * With 8 items and showAll false the count is 5, so only positions 0 to 4 are ever bound.
     */
    override fun getItemCount(): Int = when (showAll) {
        false -> Math.min(items.size, maxVisible)
        true -> items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val view = holder.view
        items[position].let { dto ->

            dto as RefinementValueDTO
            // Hidden-type rows collapse to zero size; other rows get full width and wrap height,
            // since a recycled holder may still carry the zero-size params.
            if (showAll || holder.itemViewType != hiddenViewType) {
                holder.view.visibility = View.VISIBLE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                view.findViewById<AppCompatCheckBox>(ViewIds.search_dynamic_checkbox_item).text = dto.label.toString()
            } else {
                view.visibility = View.GONE
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
            // Filters are added during binding, so every rebind of a selected row calls
            // addCategoryFilter and onFilterApplied again.
            if (dto.selected && dto.label != null && dto.id != null) {
                if (applyFilters) {
                    try {
                        SearchFiltersHelper.addCategoryFilter(
                            SearchFiltersHelper.createCategoryFilter(dto.label!!, dto.id?.toInt())
                        )
                        onFilterApplied?.invoke()
                    } catch (ignore: Exception) {
                    }
                }
            }
            // Checked state is set on every bind, so a recycled checkbox never keeps the previous
            // row's state.
            if (!applyFilters) {
                view.findViewById<AppCompatCheckBox>(ViewIds.search_dynamic_checkbox_item).isChecked = false
            } else {
                view.findViewById<AppCompatCheckBox>(ViewIds.search_dynamic_checkbox_item).isChecked = dto.selected
            }
            // Each bind replaces the listener, so a tap reports the dto of the row's current
            // position.
            view.findViewById<RelativeLayout>(ViewIds.search_dynamic_filter_container).setOnClickListener {
                view.findViewById<AppCompatCheckBox>(ViewIds.search_dynamic_checkbox_item).isChecked =
                    !view.findViewById<AppCompatCheckBox>(ViewIds.search_dynamic_checkbox_item).isChecked
                onItemClick(dto, view.findViewById<AppCompatCheckBox>(ViewIds.search_dynamic_checkbox_item).isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.filter_checkbox_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Only stores the flag; getItemCount reflects it once the adapter is notified of the change.
     */
    fun setShowAll(show: Boolean) {
        showAll = show
    }

    /**
     * Position 5 is still the visible type; only positions 6 and above are hidden.
     */
    override fun getItemViewType(position: Int): Int =
        if (position > maxVisible) hiddenViewType else visibleViewType
}
