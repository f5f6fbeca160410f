/*
 * Supplies a RecyclerView with rows inflated from the indication item layout and wraps each row in
 * an ItemViewHolder; the row count follows the size of the items list.
 */
package app.indications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import product.holders.ItemViewHolder
import app.resources.LayoutIds

class IndicationAdapter(onClickIndication: () -> Unit) : RecyclerView.Adapter<ItemViewHolder>() {
    private var items: MutableList<Any> = mutableListOf<Any>()

    override fun getItemCount(): Int = items.size
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Passing false with the parent lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.mgm_indication_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // No-op
    }
}
