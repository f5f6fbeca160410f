/*
 * Shows banks as tappable rows, each labelled with a padded code and the bank name, and passes the
 * tapped bank to the callback given at construction. The list may be null, which shows no rows;
 * updateItems replaces it and redraws everything.
 */
package bank.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO
import cashbackresources.LayoutIds
import cashbackresources.ResourceIds
import product.holders.ItemViewHolder

class BankAdapter(
    private val context: Context?,
    private var items: MutableList<BankInformationDTO?>?,
    private var onClickItem: (bank: BankInformationDTO) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null entry is skipped, so nothing is bound for that row.
        items?.get(position)?.let {
            var code = it.code
            try {
                // Pads numeric codes to four digits, so a code of 12 shows as 0012. A code that
                // fails toInt throws, and the raw code is kept.
                code = String.format("%04d", it.code?.toInt())
            } catch (_: Exception) {
            }
            with(holder.view) {
                findViewById<AppCompatTextView>(ResourceIds.bank_name_item)!!.text = "$code  -  ${it.name}"
                // Only the label reacts to taps, and it hands back the bank bound to that row.
                findViewById<AppCompatTextView>(ResourceIds.bank_name_item)!!.setOnClickListener { v -> onBankClick(it, v) }
            }
        }
    }

    private fun onBankClick(bank: BankInformationDTO, v: View) = onClickItem(bank)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(LayoutIds.bank_item, parent, false))
    }

    fun updateItems(items: MutableList<BankInformationDTO?>?) {
        this.items = items
        // Stores the passed list by reference and rebinds every row.
        notifyDataSetChanged()
    }

}
