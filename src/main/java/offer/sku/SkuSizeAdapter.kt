/*
 * Binds SKU option values to size chips that show each description. A chip is styled as disabled
 * when its item is out of stock or has no offer ids, and otherwise as selected or unselected. The
 * last selected chip view is kept in selectedView, set when a selected item is bound and when an
 * available chip is clicked. Clicking another available chip moves the selected style to it and
 * unstyles the old one. Reporting to the listener follows a looser rule than the restyling, as
 * onItemClicked shows.
 */
package offer.sku

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources7.ColorIds
import app.resources7.DrawableIds
import app.resources7.LayoutIds
import app.resources7.ViewIds
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferSkuOptionValueDTO
import product.holders.ItemViewHolder

class SkuSizeAdapter(
    private val items: List<OfferSkuOptionValueDTO>,
    private val listener: OfferSelectionListener
) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * Chip view currently styled as selected, or null until a selected item is bound or an
     * available chip is clicked.
     */
    private var selectedView: View?

    companion object {
        @JvmStatic
        private fun onItemClicked(skuSizeAdapter: SkuSizeAdapter, view: View, item: OfferSkuOptionValueDTO, view2: View) {
            val selectedView = skuSizeAdapter.selectedView
            // The listener is told whenever the clicked chip is not the tracked one, before the
            // stock check, so out-of-stock or offer-less items are reported too.
            if (selectedView == null || selectedView != view) {
                skuSizeAdapter.listener.onOfferSelected(item)
            }
            // Only in-stock items with offer ids change styling or become the tracked selection.
            if (item.isStockExists && !item.offerIds!!.isEmpty()) {
                skuSizeAdapter.applySelectedStyle(view)
                val selectedView2 = skuSizeAdapter.selectedView
                if (selectedView2 != null && selectedView2 != view) {
                    skuSizeAdapter.applyUnselectedStyle(selectedView2)
                }
                skuSizeAdapter.selectedView = view
            }
        }
    }

    init {
        selectedView = null
    }

    /**
     * Unavailable look: disabled background image, grey text backing and colour, and the text at
     * 20% opacity.
     */
    fun applyDisabledStyle(view: View) {
        view.findViewById<ImageView>(ViewIds.sku_size_image).setImageDrawable(view.getContext().getResources().getDrawable(DrawableIds.ic_retangulo_disabled))
        val textView = view.findViewById<TextView>(ViewIds.sku_size)
        textView.setBackgroundColor(textView.getResources().getColor(ColorIds.light_grey_e5))
        val textView2 = view.findViewById<TextView>(ViewIds.sku_size)
        textView2.setTextColor(textView2.getResources().getColor(ColorIds.light_grey_7c))
        view.findViewById<TextView>(ViewIds.sku_size).setAlpha(0.2f)
    }

    /**
     * Selected and unselected both reset the text backing to transparent and the opacity to 1,
     * which undoes the disabled look on a recycled view.
     */
    fun applySelectedStyle(view: View) {
        view.findViewById<ImageView>(ViewIds.sku_size_image).setImageDrawable(view.getContext().getResources().getDrawable(DrawableIds.shape_corner_solid_blue))
        val textView = view.findViewById<TextView>(ViewIds.sku_size)
        textView.setBackgroundColor(textView.getResources().getColor(android.R.color.transparent))
        val textView2 = view.findViewById<TextView>(ViewIds.sku_size)
        textView2.setTextColor(textView2.getResources().getColor(ColorIds.neutral_high))
        view.findViewById<TextView>(ViewIds.sku_size).setAlpha(1.0f)
    }

    fun applyUnselectedStyle(view: View) {
        view.findViewById<ImageView>(ViewIds.sku_size_image).setImageDrawable(view.getContext().getResources().getDrawable(DrawableIds.shape_corner_stroke_grey))
        val textView = view.findViewById<TextView>(ViewIds.sku_size)
        textView.setBackgroundColor(textView.getResources().getColor(android.R.color.transparent))
        val textView2 = view.findViewById<TextView>(ViewIds.sku_size)
        textView2.setTextColor(textView2.getResources().getColor(ColorIds.highlight))
        view.findViewById<TextView>(ViewIds.sku_size).setAlpha(1.0f)
    }

    public override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val view = holder.view
        val item = getItem(position)
        view.findViewById<TextView>(ViewIds.sku_size).setText(item.description)
        // offerIds is read only when the item is in stock, and it must be non-null then. An empty
        // list styles the chip as disabled.
        if (!item.isStockExists || item.offerIds!!.isEmpty()) {
            applyDisabledStyle(view)
        } else if (item.isSelected) {
            applySelectedStyle(view)
            // Records the bound selected chip so that the next click on another chip unstyles it.
            selectedView = view
        } else {
            applyUnselectedStyle(view)
        }
        // Each rebind replaces the click listener with one bound to the current item and view.
        view.findViewById<RelativeLayout>(ViewIds.sku_size_item_layout).setOnClickListener { onItemClicked(this, view, item, it) }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.sku_size_item, parent, false) as View)
    }

    fun getItem(position: Int): OfferSkuOptionValueDTO = items.get(position)

    public override fun getItemCount(): Int = items.size
}
