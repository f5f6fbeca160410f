/*
 * Shows category names in a RecyclerView and reports the tapped row's name and id to a callback
 * supplied by the caller. onCreateViewHolder inflates one row layout per holder. onBindViewHolder
 * fills in the name text and sets the click listener. getItemCount follows the size of the list.
 */
package app.algolia.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.api.categories.responsemodel.CategoriesDTO.CategoryDTO
import app.resources13.ViewIds
import product.holders.ItemViewHolder

class AlgoliaCategoryAdapter(
    private var list: List<CategoryDTO>,
    private val clickItem: (category: String, categoryId: Int?) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    private fun onItemClicked(c: CategoryDTO, v: View) {
        clickItem.invoke(c.name, c.id)
    }

    /**
     * A new click listener is set on every bind and captures that row's category, so a recycled
     * holder reports the category it currently shows.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.mView.run {
        val category = list[position]
        findViewById<TextView>(ViewIds.algolia_category_name).text = category.name
        setOnClickListener { onItemClicked(category, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.algolia_category_item, parent, false)
    )

    override fun getItemCount(): Int = list.size
}
