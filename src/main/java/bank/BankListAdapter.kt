/*
 * Lists banks in a RecyclerView, one row per bank showing its code and name, and reports the bank
 * of a tapped row to the onClickItem function. setItems swaps the whole list and redraws every
 * row; a null list shows no rows.
 */
package bank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO
import product.holders.ItemViewHolder

class BankListAdapter(private val context: Context?, private var items: List<BankInformationDTO>?, private var onClickItem: (bank: BankInformationDTO) -> Unit) : RecyclerView.Adapter<ItemViewHolder>() {
    private fun onItemClicked(bank: BankInformationDTO, view: View) {
        onClickItem(bank)
    }

    fun setItems(newItems: List<BankInformationDTO>?) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        items?.let {
            it[position]?.let { bank ->

                var code: String? = bank.code

                // Numeric codes are zero-padded to four digits, so "1" becomes "0001" and "237"
                // becomes "0237", giving the row text "0237  -  " followed by the name. A code
                // that toInt cannot parse keeps its raw text.
                try {
                    code = String.format("%04d", bank.code?.toInt())
                } catch (ex: Exception) {
                    // code is not numeric: show it unformatted
                }

                holder.view.findViewById<AppCompatTextView>(ViewIds.bank_name_item).text = "${code}  -  ${bank.name}"
                // The listener is set on every bind, so a recycled row reports the bank it
                // currently shows.
                holder.view.findViewById<AppCompatTextView>(ViewIds.bank_name_item).setOnClickListener {
                    onItemClicked(bank, it)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.bank_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }
}
