package product.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the inflated row view so adapters can look up its child views.
 */
class ItemViewHolder(var mView: View) : RecyclerView.ViewHolder(mView) {
    // Adapters read the row view under both names.
    val view: View
        get() = mView
}
