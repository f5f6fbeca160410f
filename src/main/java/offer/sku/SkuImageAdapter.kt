/*
 * Binds SKU option values to image tiles showing a picture and a description, styled as disabled
 * when out of stock and otherwise as selected or unselected. selectedView holds the tile last
 * shown as selected. Binding a selected item sets it, and clicking a different in-stock tile moves
 * the selected style there, unstyles the old tile and passes the item to the listener. The three
 * style methods set the same background, image alpha, text colour and, when a typeface loaded,
 * text weight, so each one fully overwrites the look a recycled view had.
 */
package offer.sku

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.TypefaceCache
import app.image.ImageLoader
import app.resources7.ColorIds
import app.resources7.DrawableIds
import app.resources7.LayoutIds
import app.resources7.MiscRes
import app.resources7.ViewIds
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferSkuOptionValueDTO
import product.holders.ItemViewHolder

class SkuImageAdapter(
    private val items: List<OfferSkuOptionValueDTO>,
    private val listener: OfferSelectionListener
) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * Tile view currently styled as selected, or null until a selected item is bound or an
     * in-stock tile is clicked.
     */
    private var selectedView: View?

    companion object {
        private fun onItemClicked(
            skuImageAdapter: SkuImageAdapter,
            item: OfferSkuOptionValueDTO,
            typeface: Typeface?,
            view: View,
            view2: View
        ) {
            // Clicks on out-of-stock items do nothing: no restyle, no listener call, and
            // selectedView stays unchanged.
            if (item.isStockExists) {
                val selectedView = view
                // Restyling happens even when the same tile is clicked again. The listener call
                // and the previous tile's restyle run only when the clicked tile differs from the
                // tracked one.
                skuImageAdapter.applySelectedStyle(selectedView, typeface)
                if (selectedView != skuImageAdapter.selectedView) {
                    val selectedView2 = skuImageAdapter.selectedView
                    if (selectedView2 != null) {
                        skuImageAdapter.applyUnselectedStyle(selectedView2, typeface)
                    }
                    skuImageAdapter.listener.onOfferSelected(item)
                }
                skuImageAdapter.selectedView = selectedView
            }
        }
    }

    init {
        selectedView = null
    }

    public override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val view = holder.view
        val item = getItem(position)
        ImageLoader.loadImage(view.context, item.imageUrl, view.findViewById<ImageView>(ViewIds.checkout_sku_1_item_image))
        view.findViewById<TextView>(ViewIds.sku_description).text = item.description
        // The typeface is looked up on every bind, and a null result leaves the text typeface as
        // it was.
        val loadTypeface = TypefaceCache.loadTypeface(view.context, MiscRes.roboto)
        if (!item.isStockExists) {
            applyDisabledStyle(view, loadTypeface)
        } else if (item.isSelected) {
            applySelectedStyle(view, loadTypeface)
            // Binding a selected item makes its view the tracked selection, so a later click on
            // another tile unstyles it.
            selectedView = view
        } else {
            applyUnselectedStyle(view, loadTypeface)
        }
        // The click handler captures this bind's item and view, so a recycled view always reports
        // the item it was last bound to.
        view.findViewById<RelativeLayout>(ViewIds.sku_image_item_layout).setOnClickListener { onItemClicked(this, item, loadTypeface, view, it) }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.sku_image_item, parent, false) as View)
    }

    fun getItem(position: Int): OfferSkuOptionValueDTO = items.get(position)

    public override fun getItemCount(): Int = items.size

    /**
     * Out-of-stock look: disabled background, image at half opacity and normal-weight text.
     */
    private fun applyDisabledStyle(view: View, typeface: Typeface?) {
        view.findViewById<ImageView>(ViewIds.checkout_sku_1_item_bg).setImageDrawable(view.getContext().getResources().getDrawable(DrawableIds.ic_retangulo_image_disabled))
        view.findViewById<ImageView>(ViewIds.checkout_sku_1_item_image).setAlpha(0.5f)
        val textView = view.findViewById<TextView>(ViewIds.sku_description)
        textView.setTextColor(textView.getResources().getColor(ColorIds.light_grey_ef))
        if (typeface != null) {
            view.findViewById<TextView>(ViewIds.sku_description).setTypeface(typeface, Typeface.NORMAL)
        }
    }

    private fun applySelectedStyle(view: View, typeface: Typeface?) {
        view.findViewById<ImageView>(ViewIds.checkout_sku_1_item_bg).setImageDrawable(view.getContext().getResources().getDrawable(DrawableIds.shape_corner_stroke_blue))
        view.findViewById<ImageView>(ViewIds.checkout_sku_1_item_image).setAlpha(1.0f)
        val textView = view.findViewById<TextView>(ViewIds.sku_description)
        textView.setTextColor(textView.getResources().getColor(ColorIds.light_grey_7c))
        if (typeface != null) {
            view.findViewById<TextView>(ViewIds.sku_description).setTypeface(typeface, Typeface.BOLD)
        }
    }

    private fun applyUnselectedStyle(view: View, typeface: Typeface?) {
        view.findViewById<ImageView>(ViewIds.checkout_sku_1_item_bg).setImageDrawable(view.getContext().getResources().getDrawable(DrawableIds.shape_corner_stroke_grey))
        view.findViewById<ImageView>(ViewIds.checkout_sku_1_item_image).setAlpha(1.0f)
        val textView = view.findViewById<TextView>(ViewIds.sku_description)
        textView.setTextColor(textView.getResources().getColor(ColorIds.light_grey_7e))
        if (typeface != null) {
            view.findViewById<TextView>(ViewIds.sku_description).setTypeface(typeface, Typeface.NORMAL)
        }
    }
}
