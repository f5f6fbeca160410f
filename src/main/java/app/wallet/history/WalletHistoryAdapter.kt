/*
 * Lists wallet account activity in a RecyclerView, with each row inflated from one layout that
 * holds a WalletHistoryCell. Items arrive through setItems, which appends them to the list. For
 * each row, onBindViewHolder maps the item's status onto a cell state. It then fills in the
 * summary, amount, id and creation date. Finally it wires a click that records an analytics event
 * before the cell opens the item's details.
 */
package app.wallet.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.resources8.LayoutIds
import app.resources8.StringIds
import com.galsalin.wallet.history.cell.WalletHistoryCell
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import kotlinx.android.synthetic.main.wallet_extract_item_impl.view.*
import product.holders.ItemViewHolder

class WalletHistoryAdapter(
    private val context: Context?
) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * This list only grows: setItems appends and nothing here removes, so getItemCount counts
     * every non-empty list received so far.
     */
    private val items = mutableListOf<AccountActivityDTO>()

    /**
     * Runs when a row is tapped. The analytics labels are read through the nullable context, so
     * with no context they are passed as null. The cell then opens the details for the tapped
     * item.
     */
    private fun onHistoryItemClick(item: AccountActivityDTO, view: View) {
        AnalyticsHelper.instance.trackEvent(
            context,
            context?.getString(StringIds.ga_category_wallet),
            context?.getString(StringIds.ga_event_action_click_purchase_activity)
        )
        view.wallet_history_item.openDetails(item)
    }

    /**
     * A null or empty list is ignored and no redraw happens. Otherwise the new items follow the
     * old ones and every row is redrawn, e.g. 10 items and then 5 more give a count of 15.
     */
    fun setItems(list: List<AccountActivityDTO>?) {
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.wallet_extract_item_impl, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val activityItem = items[position]

        // A status outside these five cases makes no state call, so the cell keeps whatever state
        // it already had.
        when(activityItem.status) {
            AccountActivityStatus.CANCELED -> {
                holder.view.wallet_history_item.setStateCanceled()
            }
            AccountActivityStatus.COMPLETED -> {
                holder.view.wallet_history_item.setStateApproved()
                // The expiry date is shown only for completed items whose expiredAt is non-empty
                // and for which daysUntil gives 90 or less. An item with 30 days left shows it;
                // one with 120 days left does not.
                activityItem.expiredAt?.run {
                    if (isNotEmpty() && FormatUtils.instance.daysUntil(this)!! <= 90) {
                        holder.view.wallet_history_item.setDateExpirate(FormatUtils.instance.formatExpiration(this))
                    }
                }
            }
            AccountActivityStatus.PENDING -> {
                holder.view.wallet_history_item.setStatePending()
            }
            AccountActivityStatus.PENDING_APPROVAL -> {
                holder.view.wallet_history_item.setStateIdentified()
            }
            AccountActivityStatus.REDEEMED -> {
                if (activityItem.isAutomaticRedeemed) {
                    holder.view.wallet_history_item.setStateAutoRedeemed()
                } else {
                    holder.view.wallet_history_item.setStateRedeemed()
                }
            }
        }

        // Content is set for every status, after the status-specific call. The summary goes into
        // the parameter named expires100.
        holder.view.wallet_history_item.setContent(
            expires100 = activityItem.summary,
            paid = activityItem.amount,
            orderId = activityItem.id,
            date = activityItem.createdAt
        )
        // The listener is replaced on every bind, so a recycled row opens the item now bound at
        // this position rather than an earlier one.
        holder.view.wallet_history_item.setOnClickListener { onHistoryItemClick(activityItem, holder.view) }
    }

}
