package product.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the inflated row view so adapters can look up its child views.
 */
class ItemViewHolder(var mView: View) : RecyclerView.ViewHolder(mView)
