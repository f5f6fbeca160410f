/*
 * Lists account activity updates as timeline rows. Each row shows a formatted date and a
 * description placed into a string resource that is parsed as HTML. A null list counts as empty.
 * The first row is highlighted with a darker text color and an animated dot in place of the gray
 * one.
 */
package app.wallet.activity2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityUpdate
import app.format.AppUtils
import app.format.FormatUtils
import app.resources8.ColorIds
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.ui.makeGone
import app.ui.showView
import product.holders.ItemViewHolder

class WalletActivityAdapter(private var items: List<AccountActivityUpdate>?) :
    RecyclerView.Adapter<ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items?.get(position)

        // Highlights the first row: darker text, and the animated dot shown instead of the gray
        // dot.
        if (position == 0) {
            holder.mView.findViewById<TextView>(ResourceIds.wallet_purchase_details_timeline_item_text).setTextColor(
                holder.mView.context.resources.getColor(ColorIds.neutral_low)
            )
            holder.mView.findViewById<LottieAnimationView>(ResourceIds.lottie_dot_wallet).showView()
            holder.mView.findViewById<View>(ResourceIds.lottie_dot_wallet_gray).makeGone()
        }

        // The date uses the dd/MM/yyyy pattern. doubleRecordDescription is used when it is
        // non-null, otherwise summary. The date and the description fill the resource's
        // placeholders in that order.
        holder.mView.findViewById<TextView>(ResourceIds.wallet_purchase_details_timeline_item_text).text =
            AppUtils.fromHtml(
                holder.mView.context.getString(
                    StringIds.wallet_activity_update,
                    FormatUtils
                        .formatWithPattern(
                            item?.createdAt,
                            "dd/MM/yyyy",
                        ),
                    item?.doubleRecordDescription ?: item?.summary,
                )
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.wallet_activity_details_timeline_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Returns 0 when the list is null, so onBindViewHolder is never called with a null list.
     */
    override fun getItemCount(): Int = items?.size ?: 0
}
